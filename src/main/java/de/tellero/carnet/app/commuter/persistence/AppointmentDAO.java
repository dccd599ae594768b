/*
 * Stores and removes appointments in the local DBFlow database configured by
 * PersistenceConfiguration. Each write runs inside its own transaction on that database, and the
 * only read returns every appointment row. Clearing the data also empties the destination-address
 * and participant tables.
 */
package de.tellero.carnet.app.commuter.persistence;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import de.tellero.carnet.app.commuter.model.PersistableAppointment;
import de.tellero.carnet.app.commuter.model.PersistableDestinationAddress;
import de.tellero.carnet.app.commuter.model.PersistableParticipant;
import de.tellero.carnet.app.state.persistence.PersistenceConfiguration;
import de.tellero.carnet.app.utils.L;

import java.util.List;

public class AppointmentDAO {

    public List<PersistableAppointment> loadAppointments() {
        L.d("Load appointments");
        return SQLite.select().from(PersistableAppointment.class).queryList();
    }

    /**
     * The three deletes share one transaction, so appointments, destination addresses and
     * participants are cleared together or not at all if one of them throws.
     */
    public void deleteAllAppointments() {
        FlowManager.getDatabase(PersistenceConfiguration.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                SQLite.delete(PersistableAppointment.class).query(databaseWrapper);
                SQLite.delete(PersistableDestinationAddress.class).query(databaseWrapper);
                SQLite.delete(PersistableParticipant.class).query(databaseWrapper);
            }
        });
    }

    /**
     * The whole list is written in a single transaction instead of one per row. save inserts a new
     * row or overwrites an existing one, and an empty list commits nothing.
     */
    public void saveAppointments(final List<PersistableAppointment> appointments) {
        FlowManager.getDatabase(PersistenceConfiguration.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (PersistableAppointment appointmentGeoModel : appointments) {
                    appointmentGeoModel.save(databaseWrapper);
                }
            }
        });
    }

    /**
     * update only changes a row that already exists, unlike save, and it runs in a transaction on
     * the same database as the other writes.
     */
    public void updateAppointment(final PersistableAppointment appointment) {
        FlowManager.getDatabase(PersistenceConfiguration.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                appointment.update(databaseWrapper);
            }
        });
    }
}
