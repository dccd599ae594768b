/*
 * Keeps every stored user in an in-memory list and mirrors it into the database.
 * loadPersistentUsers fills the list, and most other synchronized methods iterate it with no null
 * check, so it must run first. Changes made through storeOrUpdateUser, deleteUsers or
 * updateActiveVehicleInfo edit the list and then call saveUsers. saveUsers snapshots the list and
 * rewrites all user and vehicle rows in an async transaction. createUsers and deleteUser instead
 * work on the database directly and leave the in-memory list untouched.
 */
package de.tellero.carnet.oldapp.state.persistence;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import de.tellero.carnet.oldapp.state.UserVehicles;
import de.tellero.carnet.oldapp.state.model.PersistentUser;
import de.tellero.carnet.oldapp.state.model.PersistentUser_Table;
import de.tellero.carnet.oldapp.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.utils.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class UserDAO {


    /**
     * Null until loadPersistentUsers runs; saveUsers treats it as the full contents the tables
     * should hold.
     */
    private List<PersistentUser> persistentUsers;

    /**
     * Replaces the list as a whole with every PersistentUser row, so in-memory edits not yet
     * written are dropped, and each user's vehicles are loaded too.
     */
    public synchronized void loadPersistentUsers() {
        L.d("Load known users");
        List<PersistentUser> persistentUsers = SQLite.select()
                .from(PersistentUser.class)
                .queryList();

        this.persistentUsers = persistentUsers;

        for (PersistentUser persistentUser : persistentUsers) {
            persistentUser.loadUserVehicles();
            L.d("Found stored user: %s with %s vehicles",
                    persistentUser.getEmail(),
                    persistentUser.getUserVehicles().size());
        }
    }

    /**
     * The only reader that tolerates a list that was never loaded: it answers false in that case.
     */
    public synchronized boolean hasUsers() {
        L.d("Check for known users");
        return persistentUsers == null ? false : persistentUsers.size() > 0;
    }

    public synchronized boolean hasLoggedInUsers() {
        L.d("Check for logged in users");
        for (PersistentUser persistentUser : persistentUsers) {
            if (persistentUser.isLoggedIn()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The view wraps the live list, so later adds and removes through this DAO show through it,
     * but callers cannot modify it.
     */
    public synchronized List<PersistentUser> getUsers() {
        return Collections.unmodifiableList(persistentUsers);
    }


    /**
     * List.remove matches by equals, and users not in the list are ignored. saveUsers then
     * rewrites the tables, which is how the removal reaches the database; even a call with no
     * arguments triggers a full rewrite.
     */
    public synchronized void deleteUsers(PersistentUser... users) {
        L.d("Delete known %s users", users.length);

        for (PersistentUser user : users) {
            persistentUsers.remove(user);
        }

        saveUsers();
    }

    /**
     * Returns the first user in list order whose isActive is true, or null when none is.
     */
    public synchronized PersistentUser findUserWithActiveVehicle() {
        L.d("Find user with active vehicle");
        for (PersistentUser user : persistentUsers) {
            if (user.isActive()) {
                return user;
            }
        }
        return null;
    }

    /**
     * Creates persistent users for the provided {@link User}s in the Database.
     * This will cause an asynchronous task to be created and executed.
     *
     * @param usersToAdd The users to add to the database.
     */
    public void createUsers(final Collection<User> usersToAdd) {
        // Duplicates are detected against database rows by email and stage, not against the
        // in-memory list. The new rows appear in getUsers only after a later loadPersistentUsers,
        // and a saveUsers that runs before that reload deletes them again, because it rewrites the
        // tables from the list.
        FlowManager.getDatabase(PersistenceConfiguration.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        for (User user : usersToAdd) {
                            PersistentUser persistentUser = findUserWithEMail(user, databaseWrapper);
                            // Persist the user only if it is not already persisted.
                            if (persistentUser == null) {
                                // A user is inserted only when no row exists with the same email
                                // and backend base URL.
                                PersistentUser.from(user).insert(databaseWrapper);
                            }

                        }

                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        // A failure is only logged, and the caller, having already returned, is
                        // never told.
                        L.e(error, "Could not create users: %s", usersToAdd);
                    }
                })
                .build()
                .execute();
    }

    /**
     * The in-memory lookup matches by email alone, so the same email on another stage counts as
     * the same user here. Both branches only change memory, and the final saveUsers persists the
     * result.
     */
    public synchronized void storeOrUpdateUser(User user) {
        L.d("Store known user: %s", user.getEmail());
        PersistentUser persistentUser = findUserWithEMail(user.getEmail());

        if (persistentUser != null) {
            updateUser(user, persistentUser);
        } else {
            saveNewUser(user);
        }
        saveUsers();
    }

    public synchronized void saveUsers() {
        L.d("Store known users into database");
        // The snapshot is taken while the lock is held; the async transaction iterates this
        // separate list, so list changes made after this method returns don't reach it.
        final List<PersistentUser> clonedUsers = new ArrayList<>();
        for (PersistentUser persistentUser : persistentUsers) {
            clonedUsers.add(persistentUser.clone());
        }

        FlowManager
                .getDatabase(PersistenceConfiguration.class)
                .beginTransactionAsync(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // Every vehicle row and user row is deleted, then each snapshot user is
                        // inserted with its vehicles. The tables therefore end up as an exact copy
                        // of the list; for example, a list of two users with three vehicles yields
                        // two user rows and three vehicle rows.
                        SQLite.delete(PersistentVehicleMetadata.class).execute(databaseWrapper);
                        SQLite.delete(PersistentUser.class).execute(databaseWrapper);

                        for (PersistentUser persistentUser : clonedUsers) {
                            persistentUser.insert(databaseWrapper);

                            List<PersistentVehicleMetadata> userVehicles = persistentUser.getUserVehicles();
                            for (PersistentVehicleMetadata userVehicle : userVehicles) {
                                // Each vehicle is linked to its just-inserted owner before its own
                                // insert, so the vehicle row references that user.
                                userVehicle.setUser(persistentUser);
                                userVehicle.insert(databaseWrapper);
                            }
                        }
                    }
                })
                .error(new Transaction.Error() {
                    @Override
                    public void onError(Transaction transaction, Throwable error) {
                        // Only logged: the in-memory list stays as it is, so memory and database
                        // can differ until a later save succeeds.
                        L.e(error, "Could not save known users into database.");
                    }
                })
                .build()
                .execute();

    }

    /**
     * Every stored user is marked inactive first. storeOrUpdateUser then copies this user's data,
     * and its single saveUsers also writes the cleared flags of all the other users.
     */
    public synchronized void updateActiveVehicleInfo(User user) {
        L.d("Update active vehicle info. User: %s", user.getEmail());
        for (PersistentUser persistentUser : persistentUsers) {
            persistentUser.markInactive();
        }
        storeOrUpdateUser(user);
    }

    /**
     * Returns the first user whose email matches, whatever their stage, or null when none does.
     */
    public synchronized PersistentUser findUserWithEMail(String email) {
        L.d("Try to find persistent user with email '%s'", email);

        for (PersistentUser persistentUser : persistentUsers) {
            if (persistentUser.hasEmail(email)) {
                return persistentUser;
            }
        }

        return null;
    }

    /**
     * Existing vehicles are cleared even when the new ones are unavailable, so such an update
     * leaves the user with no vehicles. The stored password is always replaced.
     */
    private void updateUser(User user, PersistentUser persistentUser) {
        persistentUser.getUserVehicles().clear();

        UserVehicles userVehicles = user.getUserVehicles();
        if (userVehicles.areAvailable()) {
            addUserVehicles(persistentUser, userVehicles);
        }
        persistentUser.setEncryptedPassword(user.getEncryptedPassword());
    }

    /**
     * The new user is only appended to the list; it reaches the database through the saveUsers
     * call that follows in storeOrUpdateUser.
     */
    private void saveNewUser(User user) {
        UserVehicles userVehicles = user.getUserVehicles();
        PersistentUser persistentUser = PersistentUser.from(user);

        if (userVehicles.areAvailable()) {
            addUserVehicles(persistentUser, userVehicles);
        }

        persistentUsers.add(persistentUser);
    }

    /**
     * Each vehicle is converted and appended in order, and no duplicate check is made against
     * vehicles already attached.
     */
    private void addUserVehicles(PersistentUser persistentUser, UserVehicles userVehicles) {
        List<VehicleMetadata> vehicles = userVehicles.getVehicles();
        for (VehicleMetadata vehicle : vehicles) {
            PersistentVehicleMetadata vehicleMetadata = PersistentVehicleMetadata.from(vehicle);
            persistentUser.addUserVehicle(vehicleMetadata);
        }
    }

    /**
     * Runs inside the caller's transaction and matches both email and the stage's backend base
     * URL; querySingle gives null when no row matches.
     */
    private PersistentUser findUserWithEMail(User user, DatabaseWrapper databaseWrapper) {
        String email = user.getEmail();
        String stage = user.getStage().getBackendBaseUrl();
        L.d("Try to load user with email '%s' and stage '%s'", email, stage);

        return SQLite
                        .select()
                        .from(PersistentUser.class)
                        .where(PersistentUser_Table.email.eq(email))
                        .and(PersistentUser_Table.backendBaseUrl.eq(stage))
                .querySingle(databaseWrapper);
    }

    /**
     * Deletes the vehicle rows and then the user row in a transaction that finishes before
     * returning. The user stays in persistentUsers, so a later saveUsers inserts it again unless
     * it is also removed from the list.
     */
    public void deleteUser(final PersistentUser user) {
        L.d("Delete known user '%s' with stage '%s'", user.getEmail(), user.getStage());
        FlowManager.getDatabase(PersistenceConfiguration.class)
                .executeTransaction(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        List<PersistentVehicleMetadata> userVehicles = user.getUserVehicles();
                        for (PersistentVehicleMetadata userVehicle : userVehicles) {
                            userVehicle.delete(databaseWrapper);
                        }
                        user.delete(databaseWrapper);
                    }
                });
    }

}
