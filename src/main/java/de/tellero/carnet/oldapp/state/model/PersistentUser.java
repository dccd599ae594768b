/*
 * Holds one stored user account for DBFlow: the email, the encrypted password, the endpoint URLs,
 * client id and mock flag of its stage, and the user's vehicles. A user is built from a User with
 * from, or read from the database. After that, getStage reassembles a Stage from the flat URL
 * fields, and getUserVehicles loads the vehicles by this user's id on demand. The vehicles' active
 * flags decide isActive and isLoggedIn, and markActive and markInactive change those flags. logout
 * drops the password and the in-memory vehicle list without saving, and clone gives a copy with
 * its own list of cloned vehicles.
 */
package de.tellero.carnet.oldapp.state.model;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.List;

public class PersistentUser extends BaseModel implements Cloneable { //NOSONAR

  /**
   * Row key. It stays 0 until the adapter's updateAutoIncrement sets it after insert, and
   * loadUserVehicles matches vehicles on it.
   */
  int id;

  String email;

  String backendBaseUrl;

  String mbbOAuthBaseUrl;

  String vwProfileBaseUrl;

  String enrollmentBaseUrl;

  String mbbClientId;

  boolean mockStage;

  String encryptedPassword;

  /**
   * Cached Stage. It is null after a database load until getStage builds one from the URL fields.
   */
  Stage stage;

  /**
   * The vehicles are not a column of the user row; loadUserVehicles fetches them separately by
   * user id.
   */
  List<PersistentVehicleMetadata> userVehicles;
  Boolean is_old = false;

  String clientUserId;

  private String htdid;

  public PersistentUser() {
    userVehicles = new ArrayList<>();
  }

  /**
   * Copies the email, the password and the stage's URLs, client id and mock flag. The id stays 0
   * and the Stage object itself is not kept, so getStage later rebuilds one from these fields.
   */
  public static PersistentUser from(User user) {
    PersistentUser persistentUser = new PersistentUser();
    persistentUser.email = user.getEmail();
    persistentUser.encryptedPassword = user.getEncryptedPassword();
    persistentUser.backendBaseUrl = user.getStage().getBackendBaseUrl();
    Stage stage = user.getStage();
    persistentUser.backendBaseUrl = stage.getBackendBaseUrl();
    persistentUser.mbbOAuthBaseUrl = stage.getMbboauthBaseUrl();
    persistentUser.vwProfileBaseUrl = stage.getVwProfileBaseUrl();
    persistentUser.enrollmentBaseUrl = stage.getEnrollmentBaseUrl();
    persistentUser.mbbClientId = stage.getMbbClientId();
    persistentUser.mockStage = stage.isMockStage();
    return persistentUser;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getMbbOAuthBaseUrl() {
    return mbbOAuthBaseUrl;
  }

  public void setMbbOAuthBaseUrl(String mbbOAuthBaseUrl) {
    this.mbbOAuthBaseUrl = mbbOAuthBaseUrl;
  }

  public String getVwProfileBaseUrl() {
    return vwProfileBaseUrl;
  }

  public void setVwProfileBaseUrl(String vwProfileBaseUrl) {
    this.vwProfileBaseUrl = vwProfileBaseUrl;
  }

  public String getEnrollmentBaseUrl() {
    return enrollmentBaseUrl;
  }

  public void setEnrollmentBaseUrl(String enrollmentBaseUrl) {
    this.enrollmentBaseUrl = enrollmentBaseUrl;
  }

  public String getMbbClientId() {
    return mbbClientId;
  }

  public void setMbbClientId(String mbbClientId) {
    this.mbbClientId = mbbClientId;
  }

  public boolean isMockStage() {
    return mockStage;
  }

  public void setMockStage(boolean mockStage) {
    this.mockStage = mockStage;
  }

  public void setStage(Stage stage) {
    this.stage = stage;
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

  public void setUserVehicles(List<PersistentVehicleMetadata> userVehicles) {
    this.userVehicles = userVehicles;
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
   * The Stage is built once and cached, so changing a URL field with its setter after the first
   * call does not change the returned Stage.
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

  public void setEncryptedPassword(String encryptedPassword) {
    this.encryptedPassword = encryptedPassword;
  }

  /**
   * An empty string counts as no password here, while isLoggedIn only checks for null.
   */
  public boolean hasEncryptedPassword() {
    return encryptedPassword != null && encryptedPassword.length() > 0;
  }

  public List<PersistentVehicleMetadata> getUserVehicles() {
    // An empty list also triggers the query, so a user with no vehicles queries the database on
    // every call.
    if (userVehicles == null || userVehicles.isEmpty()) {
      // This happens when only PersistentUser was fetched from db
      loadUserVehicles();
    }

    return userVehicles;
  }

  /**
   * Returns the first vehicle whose active flag is set, or null when none is set or the list is
   * empty.
   */
  public PersistentVehicleMetadata getActiveVehicle() {
    List<PersistentVehicleMetadata> vehicles = getUserVehicles();

    if (vehicles != null) {
      for (PersistentVehicleMetadata vehicleMetadata : vehicles) {
        if (vehicleMetadata.isActiveVehicle()) {
          return vehicleMetadata;
        }
      }
    }
    return null;
  }

  /**
   * Fetches the list first so that a loaded user keeps its stored vehicles, and sets the back
   * reference before adding. Nothing is saved here.
   */
  public void addUserVehicle(PersistentVehicleMetadata vehicleMetadata) {
    List<PersistentVehicleMetadata> vehicles = getUserVehicles();
    vehicleMetadata.setUser(this);
    vehicles.add(vehicleMetadata);
  }

  /**
   * A null email or a stored password without any active vehicle still counts as logged in, as
   * long as the password is not null.
   */
  public boolean isLoggedIn() {
    return isActive() || encryptedPassword != null;
  }

  public boolean isActive() {
    return getActiveVehicle() != null;
  }

  /**
   * The match ignores case, and a null stored email never matches.
   */
  public boolean hasEmail(String email) {
    return this.email != null && this.email.equalsIgnoreCase(email);
  }

  /**
   * Only the first vehicle is flagged and the others keep their flags, so call markInactive first
   * if only one vehicle should be active.
   */
  public void markActive() {
    List<PersistentVehicleMetadata> vehicles = getUserVehicles();
    if (vehicles.size() > 0) {
      vehicles.get(0).markActive();
    }
  }

  public void markInactive() {
    List<PersistentVehicleMetadata> vehicles = getUserVehicles();
    for (PersistentVehicleMetadata vehicleMetadata : vehicles) {
      vehicleMetadata.markInactive();
    }
  }

  /**
   * Only in-memory state changes; the stored row keeps its password until the model is saved.
   */
  public void logout() {
    encryptedPassword = null;
    userVehicles = new ArrayList<>();
  }

  /**
   * Replaces the list with the rows whose user_id equals this id, so a user still at id 0 gets
   * only rows stored with user_id 0.
   */
  public void loadUserVehicles() {
    this.userVehicles = SQLite.select()
        .from(PersistentVehicleMetadata.class)
        .where(PersistentVehicleMetadata_Table.user_id.eq(this.id))
        .queryList();
  }

  /**
   * super.clone shares the Stage and the other references with this user. Only the vehicle list is
   * replaced with clones, and reading that list may query the database first.
   */
  @Override
  public PersistentUser clone() {
    PersistentUser user;
    try {
      user = (PersistentUser) super.clone();
    } catch (CloneNotSupportedException e) {
      user = new PersistentUser();
      user.id = this.id;
      user.encryptedPassword = this.encryptedPassword;
      user.email = this.email;
      user.backendBaseUrl = this.backendBaseUrl;
      L.e(e);
    }

    List<PersistentVehicleMetadata> vehicles = getUserVehicles();
    if (vehicles != null) {
      user.userVehicles = new ArrayList<>();
      for (PersistentVehicleMetadata vehicle : vehicles) {
        user.userVehicles.add(vehicle.clone());
      }
    }

    return user;
  }
}
