// Stands in for DBFlow's com.raizlabs.android.dbflow.config.DatabaseDefinition (DBFlow is not served by any registry): one SQLite database: its tables, migrations, opening, transactions and reset (the generated *_Database classes fill it in).
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {
    /** Migrations by the version they upgrade to. */
    protected final Map<Integer, List<Migration>> migrationMap = new HashMap<Integer, List<Migration>>();
    protected final List<Class<?>> models = new ArrayList<Class<?>>();
    protected final Map<String, Class<?>> modelTableNames = new HashMap<String, Class<?>>();
    protected final Map<Class<?>, ModelAdapter> modelAdapters = new HashMap<Class<?>, ModelAdapter>();

    private OpenHelper helper;
    private AndroidDatabase database;

    public abstract Class getAssociatedDatabaseClassFile();

    public abstract boolean isForeignKeysSupported();

    public abstract boolean isInMemory();

    /**
     * The backup and consistency-check flags are never consulted in this stub, so no backup copy
     * or integrity check is made, as DBFlow does when they are true.
     */
    public abstract boolean backupEnabled();

    public abstract boolean areConsistencyChecksEnabled();

    public abstract int getDatabaseVersion();

    public abstract String getDatabaseName();

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return modelAdapters.get(table);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            helper = new OpenHelper(FlowManager.getContext());
            database = new AndroidDatabase(helper.getWritableDatabase());
        }
        return database;
    }

    /** Runs the work in one transaction on this thread; any exception rolls it back and is rethrown. */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper wrapper = getWritableDatabase();
        wrapper.beginTransaction();
        try {
            transaction.execute(wrapper);
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }

    /** Closes and deletes the database file; it is made anew on next use. */
    public synchronized void reset(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        database = null;
        context.deleteDatabase(getDatabaseFileName());
    }

    private String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    private void createTables(SQLiteDatabase db) {
        for (Class<?> model : models) {
            db.execSQL(modelAdapters.get(model).getCreationQuery());
        }
    }

    private final class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, isInMemory() ? null : getDatabaseFileName(), null, getDatabaseVersion());
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            db.setForeignKeyConstraintsEnabled(isForeignKeysSupported());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        /** Creates tables that are new, then runs the migrations of each version passed. */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only the Migration objects run; DBFlow's helper would also run SQL migration files
            // kept in the app's assets.
            createTables(db);
            AndroidDatabase wrapper = new AndroidDatabase(db);
            for (int version = oldVersion + 1; version <= newVersion; version++) {
                List<Migration> migrations = migrationMap.get(version);
                if (migrations == null) {
                    continue;
                }
                for (Migration migration : migrations) {
                    migration.onPreMigrate();
                    migration.migrate(wrapper);
                    migration.onPostMigrate();
                }
            }
        }
    }
}
