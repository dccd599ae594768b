/*
 * UserDAO keeps an in-memory list of PersistentUser rows, loaded from DBFlow with the most recent
 * login first, and answers its lookups from that list. loadPersistentUsers or getUsers must run
 * before any method that reads the list, because it stays null until then. storeOrUpdateUser
 * changes the list and then calls saveUsers, which copies the list and rewrites every user and
 * vehicle row in an asynchronous transaction. createUsers and deleteUser work directly on the
 * database and leave the list alone.
 */
package de.tellero.carnet.app.state.persistence;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import de.tellero.carnet.app.state.UserVehicles;
import de.tellero.carnet.app.state.model.PersistentUser;
import de.tellero.carnet.app.state.model.PersistentUser_Table;
import de.tellero.carnet.app.state.model.PersistentVehicleMetadata;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class UserDAO
{
	/**
	 * Null until a load assigns it; the synchronized methods read and change it while holding this
	 * object's lock.
	 */
	private List<PersistentUser> persistentUsers;

	public List<PersistentUser> getPersistentUsers()
	{
		return persistentUsers;
	}

	public synchronized void loadPersistentUsers()
	{
		L.d("Load known users");
		// Passing false to orderBy sorts in descending order, so users with the newest login come
		// first. findUserWithActiveVehicle therefore returns the most recently logged-in active
		// user.
		persistentUsers = SQLite.select().from(PersistentUser.class).where().orderBy(PersistentUser_Table.loginTime, false).queryList();
		for (PersistentUser persistentUser : persistentUsers)
		{
			persistentUser.loadUserVehicles();
			L.d("Found stored user: %s with %s vehicles", persistentUser.getEmail(), persistentUser.getUserVehicles().size());
		}
	}

	public synchronized boolean hasUsers()
	{
		L.d("Check for known users");
		return persistentUsers.size() > 0;
	}

	public synchronized boolean hasLoggedInUsers()
	{
		L.d("Check for logged in users");
		for (PersistentUser persistentUser : persistentUsers)
		{
			if (persistentUser.isLoggedIn())
			{
				return true;
			}
		}
		return false;
	}

	public synchronized List<PersistentUser> getUsers()
	{
		// Replaces the list without calling loadUserVehicles. The returned view is backed by that
		// same list.
		persistentUsers = SQLite.select().from(PersistentUser.class).where().orderBy(PersistentUser_Table.loginTime, false).queryList();
		return Collections.unmodifiableList(persistentUsers);
	}

	/**
	 * Removal uses PersistentUser.equals. The full rewrite in saveUsers then removes those users
	 * from the database once its transaction runs.
	 */
	public synchronized void deleteUsers(PersistentUser... users)
	{
		L.d("Delete known %s users", users.length);
		for (PersistentUser user : users)
		{
			persistentUsers.remove(user);
		}
		saveUsers();
	}

	public synchronized PersistentUser findUserWithActiveVehicle()
	{
		L.d("Find user with active vehicle");
		for (PersistentUser persistentUser : persistentUsers)
		{
			if (persistentUser.isActive())
			{
				return persistentUser;
			}
		}
		return null;
	}

	/**
	 * Runs asynchronously. It inserts a user only when no stored row has both the same email and
	 * the same stage, and it does not add anything to the in-memory list.
	 */
	public void createUsers(final Collection<User> usersToAdd)
	{
		FlowManager.getDatabase(PersistenceConfiguration.class).beginTransactionAsync(new ITransaction()
		{
			@Override
			public void execute(DatabaseWrapper databaseWrapper)
			{
				for (User user : usersToAdd)
				{
					final PersistentUser persistentUser = findUserWithEMail(user, databaseWrapper);
					if (persistentUser == null)
					{
						PersistentUser.from(user).insert(databaseWrapper);
					}
				}
			}
		}).error(new Transaction.Error()
		{
			@Override
			public void onError(Transaction transaction, Throwable error)
			{
				L.e(error, "Could not create users: %s", usersToAdd);
			}
		}).build().execute();
	}

	/**
	 * The lookup here matches on email alone, unlike createUsers, which also matches the stage.
	 */
	public synchronized void storeOrUpdateUser(User user)
	{
		L.d("Store known user: %s", user.getEmail());
		PersistentUser persistentUser = findUserWithEMail(user.getEmail());
		if (persistentUser != null)
		{
			updateUser(user, persistentUser);
		}
		else
		{
			saveNewUser(user);
		}
		saveUsers();
	}

	public synchronized void saveUsers()
	{
		L.d("Store known users into database");
		// The transaction runs later on another thread, so it works on clones taken now. Changes
		// made to the list after this method returns do not reach this write.
		final List<PersistentUser> clonedUsers = new ArrayList<>();
		for (PersistentUser persistentUser : persistentUsers)
		{
			clonedUsers.add(persistentUser.clone());
		}
		FlowManager.getDatabase(PersistenceConfiguration.class).beginTransactionAsync(new ITransaction()
		{
			@Override
			public void execute(DatabaseWrapper databaseWrapper)
			{
				//replace all stored rows: vehicle metadata is deleted before the users
				SQLite.delete(PersistentVehicleMetadata.class).execute(databaseWrapper);
				SQLite.delete(PersistentUser.class).execute(databaseWrapper);

				// Each vehicle row gets its owner set before it is inserted, so every vehicle
				// links to the user row written just before it.
				for (PersistentUser persistentUser : clonedUsers)
				{
					persistentUser.insert(databaseWrapper);
					final List<PersistentVehicleMetadata> userVehicles = persistentUser.getUserVehicles();
					for (PersistentVehicleMetadata userVehicle : userVehicles)
					{
						userVehicle.setUser(persistentUser);
						userVehicle.insert(databaseWrapper);
					}
				}
			}
		}).error(new Transaction.Error()
		{
			@Override
			public void onError(Transaction transaction, Throwable error)
			{
				L.e(error, "Could not save known users into database.");
			}
		}).build().execute();
	}

	/**
	 * Does the same as storeOrUpdateUser.
	 */
	public synchronized void updateActiveVehicleInfo(User user)
	{
		L.d("Update active vehicle info. User: %s", user.getEmail());
		storeOrUpdateUser(user);
	}

	public synchronized PersistentUser findUserWithEMail(String email)
	{
		L.d("Try to find persistent user with email '%s'", email);
		for (PersistentUser persistentUser : persistentUsers)
		{
			if (persistentUser.hasEmail(email))
			{
				return persistentUser;
			}
		}
		return null;
	}

	/**
	 * The stored vehicle list is always cleared. If the new user has no vehicles available, the
	 * stored user ends up with none. Only the password and login time are copied, so the stored
	 * email, stage and PIN flag stay as they were.
	 */
	private void updateUser(User user, PersistentUser persistentUser)
	{
		persistentUser.getUserVehicles().clear();
		final UserVehicles userVehicles = user.getUserVehicles();
		if (userVehicles.areAvailable())
		{
			addUserVehicles(persistentUser, userVehicles);
		}
		persistentUser.setEncryptedPassword(user.getEncryptedPassword());
		persistentUser.setLoginTime(user.getLoginTime());
	}

	/**
	 * The new user goes at the end of the list, so the newest-login-first order holds again only
	 * after the next load.
	 */
	private void saveNewUser(User user)
	{
		final UserVehicles userVehicles = user.getUserVehicles();
		final PersistentUser persistentUser = PersistentUser.from(user);
		if (userVehicles.areAvailable())
		{
			addUserVehicles(persistentUser, userVehicles);
		}
		persistentUsers.add(persistentUser);
	}

	private void addUserVehicles(PersistentUser persistentUser, UserVehicles userVehicles)
	{
		final List<VehicleMetadata> vehicles = userVehicles.getVehicles();
		for (VehicleMetadata vehicle : vehicles)
		{
			PersistentVehicleMetadata vehicleMetadata = PersistentVehicleMetadata.from(vehicle);
			persistentUser.addUserVehicle(vehicleMetadata);
		}
	}

	/**
	 * Runs on the caller's transaction wrapper. querySingle returns null when no row has both this
	 * email and this stage.
	 */
	private PersistentUser findUserWithEMail(User user, DatabaseWrapper databaseWrapper)
	{
		final String email = user.getEmail();
		final String stage = user.getStage().getBackendBaseUrl();
		L.d("Try to load user with email '%s' and stage '%s'", email, stage);
		return SQLite.select().from(PersistentUser.class).where(PersistentUser_Table.email.eq(email)).and(PersistentUser_Table.backendBaseUrl.eq(stage)).querySingle(databaseWrapper);
	}

	/**
	 * Runs synchronously: the user's vehicle rows are deleted first and then the user row. The
	 * in-memory list is not changed, so a later saveUsers writes back any user the list still
	 * holds.
	 */
	public void deleteUser(final PersistentUser user)
	{
		L.d("Delete known user '%s' with stage '%s'", user.getEmail(), user.getStage());
		FlowManager.getDatabase(PersistenceConfiguration.class).executeTransaction(new ITransaction()
		{
			@Override
			public void execute(DatabaseWrapper databaseWrapper)
			{
				final List<PersistentVehicleMetadata> userVehicles = user.getUserVehicles();
				for (PersistentVehicleMetadata userVehicle : userVehicles)
				{
					userVehicle.delete(databaseWrapper);
				}
				user.delete(databaseWrapper);
			}
		});

	}
}
