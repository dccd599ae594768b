/*
 * Persists a signed-in account as one database row and rebuilds runtime objects from it. `from`
 * copies a User's email, password, login time and Stage endpoints into flat fields, and `getStage`
 * later reassembles a Stage from those same fields. Vehicle metadata rows are linked through the
 * user id and loaded lazily. The lookup, activation and clone methods all share that loaded list.
 * Login state is derived rather than stored: an active vehicle or a non-null encrypted password
 * counts as logged in.
 */
package de.tellero.carnet.app.state.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

public class PersistentUser extends BaseModel implements Cloneable {
    /**
     * Values for `type`; new instances start as MBB_USER, and setType does not check the range.
     */
    public static final int MBB_USER = 1;
    public static final int VZT_USER = 2;

    // Surrogate primary key; email and backendBaseUrl together form the unique group
    int id;
    String email;
    String backendBaseUrl;
    String mbbOAuthBaseUrl;
    String vwProfileBaseUrl;
    String enrollmentBaseUrl;
    String mbbClientId;
    /**
     * Stored by the adapter as an INTEGER column holding 1 or 0.
     */
    boolean mockStage;

    /**
     * Cache filled by getStage from the flat URL fields; the adapter neither writes nor reads it.
     */
    Stage stage;

    String encryptedPassword;

    /**
     * clientUserId, htdid, type, userName and is_old are not bound or loaded by the adapter, so
     * objects read from the database carry their field defaults.
     */
    String clientUserId;

    private String htdid;

    private int type = MBB_USER;

    private String userName;

    /**
     * Stored with bindLong; loads as 0 when the column is null or absent.
     */
    long loginTime;

    Boolean is_old=false;

    /**
     * Copies only credentials, login time and Stage endpoints. id stays 0, so the adapter's exists
     * check reports the row as new until an auto-increment id is written back, and no vehicles are
     * copied.
     */
    public static PersistentUser from(final User user) {
        final PersistentUser pu = new PersistentUser();
        pu.email = user.getEmail();
        pu.encryptedPassword = user.getEncryptedPassword();
        pu.backendBaseUrl = user.getStage().getBackendBaseUrl();
        pu.loginTime = user.getLoginTime();

        final Stage s = user.getStage();
        pu.backendBaseUrl = s.getBackendBaseUrl();
        pu.mbbOAuthBaseUrl = s.getMbboauthBaseUrl();
        pu.vwProfileBaseUrl = s.getVwProfileBaseUrl();
        pu.enrollmentBaseUrl = s.getEnrollmentBaseUrl();
        pu.mbbClientId = s.getMbbClientId();
        pu.mockStage = s.isMockStage();

        return pu;
    }

    public Boolean getIs_old() {
        return is_old;
    }

    public void setIs_old(Boolean is_old) {
        this.is_old = is_old;
    }
    public String getClientUserId() {
        return clientUserId;
    }

    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    public String getHtdid() {
        return htdid;
    }

    public void setHtdid(String htdid) {
        this.htdid = htdid;
    }

    /**
     * Filled from the database on demand; an empty list is treated the same as an unloaded one.
     */
    List<PersistentVehicleMetadata> userVehicles = new ArrayList<PersistentVehicleMetadata>();


    public void setEmail(String mEmail) {
        email = mEmail;
    }


    /**
     * Null becomes a new empty list so later add calls work; a non-null list is kept by reference.
     */
    public void setUserVehicles(List<PersistentVehicleMetadata> mUserVehicles) {
        if (mUserVehicles == null) {
            userVehicles = new ArrayList<>();
        } else {
            userVehicles = mUserVehicles;
        }
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getBackendBaseUrl() {
        return backendBaseUrl;
    }

    public void setBackendBaseUrl(String backendBaseUrl) {
        this.backendBaseUrl = backendBaseUrl;
    }

    /**
     * Built only on the first call; later changes to the URL fields or mockStage do not reach the
     * cached Stage.
     */
    public Stage getStage() {
        if (stage == null) {
            stage = new Stage("");
            stage.setBackendBaseUrl(backendBaseUrl);
            stage.setMbboauthBaseUrl(mbbOAuthBaseUrl);
            stage.setVwProfileBaseUrl(vwProfileBaseUrl);
            stage.setEnrollmentBaseUrl(enrollmentBaseUrl);
            stage.setMbbClientId(mbbClientId);
            stage.setMockStage(mockStage);
        }
        return stage;
    }

    public String getEncryptedPassword() {
        return encryptedPassword;
    }

    public void setEncryptedPassword(final String encryptedPassword) {
        this.encryptedPassword = encryptedPassword;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(final long loginTime) {
        this.loginTime = loginTime;
    }

    /**
     * Requires a non-null, non-empty password, while isLoggedIn checks only for non-null.
     */
    public boolean hasEncryptedPassword() {
        return encryptedPassword != null && encryptedPassword.length() > 0;
    }

    /**
     * Queries vehicle rows whose user_id equals this id whenever the cached list is null or empty,
     * so a user with no vehicles queries again on every call. A non-empty list is returned as the
     * same mutable instance.
     */
    public List<PersistentVehicleMetadata> getUserVehicles() {
        if (userVehicles == null || userVehicles.isEmpty()) {
            userVehicles = SQLite.select()
                    .from(PersistentVehicleMetadata.class)
                    .where(PersistentVehicleMetadata_Table.user_id.eq(id))
                    .queryList();
        }
        return userVehicles;
    }

    /**
     * Returns the first vehicle, in list order, that reports itself active, or null if there is
     * none.
     */
    public PersistentVehicleMetadata getActiveVehicle() {
        final List<PersistentVehicleMetadata> list = getUserVehicles();
        if (list != null) {
            for (PersistentVehicleMetadata metadata : list) {
                if (metadata.isActiveVehicle()) {
                    return metadata;
                }
            }
        }
        return null;
    }


    /**
     * Get vehicle metadata by vin.
     *
     * @param vin vehicle identification number
     * @return vehicle metadata or null if vin is unknown for this user
     */
    public PersistentVehicleMetadata getVehicleByVin(final String vin) {
        final List<PersistentVehicleMetadata> list = getUserVehicles();
        if (list != null) {
            for (PersistentVehicleMetadata metadata : list) {
                // vin must be non-null because equals is called on it; a null vin in metadata
                // simply does not match.
                if (vin.equals(metadata.getVin())) {
                    return metadata;
                }
            }
        }
        return null;
    }

    /**
     * Changes only the in-memory list and sets the vehicle's owner first; nothing is saved here.
     * If the list was empty, getUserVehicles reloads it before the add.
     */
    public void addUserVehicle(final PersistentVehicleMetadata m) {
        final List<PersistentVehicleMetadata> l = getUserVehicles();
        m.setUser(this);
        l.add(m);
    }

    /**
     * A user with an active vehicle still counts as logged in after logout has cleared the
     * password.
     */
    public boolean isLoggedIn() {
        return isActive() || encryptedPassword != null;
    }

    public boolean isActive() {
        return getActiveVehicle() != null;
    }

    public boolean hasEmail(final String email) {
        return this.email != null && this.email.equalsIgnoreCase(email);
    }

    /**
     * Activates only the first vehicle in list order; the other vehicles are left unchanged.
     */
    public void markActive() {
        final List<PersistentVehicleMetadata> l = getUserVehicles();
        if (l.size() > 0) {
            l.get(0).markActive();
        }
    }

    public void markInactive() {
        final List<PersistentVehicleMetadata> l = getUserVehicles();
        for (PersistentVehicleMetadata vmd : l) {
            vmd.markInactive();
        }
    }

    /**
     * Clears the password in memory only; the row keeps it until the model is saved.
     */
    public void logout() {
        encryptedPassword = null;
    }

    /**
     * Unlike getUserVehicles, always replaces the list with a fresh query, which drops vehicles
     * added but not yet saved.
     */
    public void loadUserVehicles() {
        userVehicles = SQLite.select()
                .from(PersistentVehicleMetadata.class)
                .where(PersistentVehicleMetadata_Table.user_id.eq(id))
                .queryList();
    }

    @Override
    public PersistentUser clone() {
        PersistentUser u;
        try {
            // super.clone gives a field-by-field copy that shares the cached Stage; the fallback
            // copies only id, password, email and backendBaseUrl and logs the exception.
            u = (PersistentUser) super.clone();
        } catch (CloneNotSupportedException e) {
            u = new PersistentUser();
            u.id = id;
            u.encryptedPassword = encryptedPassword;
            u.email = email;
            u.backendBaseUrl = backendBaseUrl;
            L.e(e);
        }
        // The vehicle list is replaced with element clones so that the copy's list can change
        // without affecting this one. This may trigger a database query first.
        final List<PersistentVehicleMetadata> l = getUserVehicles();
        if (l != null) {
            u.userVehicles = new ArrayList<>();
            for (PersistentVehicleMetadata vmd : l) {
                u.userVehicles.add(vmd.clone());
            }
        }
        return u;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
