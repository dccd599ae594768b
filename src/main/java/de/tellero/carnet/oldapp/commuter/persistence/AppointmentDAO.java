/*
 * Reads and writes the stored appointments through DBFlow, using the database that
 * PersistenceConfiguration selects. Loading is a plain select of every appointment row. Deleting,
 * saving and updating each run inside a database transaction, so a batch is written as a whole or
 * not at all. Deletion also clears the destination address and participant tables, which are
 * stored beside the appointments.
 */
package de.tellero.carnet.oldapp.commuter.persistence;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import de.tellero.carnet.oldapp.commuter.model.PersistableAppointment;
import de.tellero.carnet.oldapp.commuter.model.PersistableDestinationAddress;
import de.tellero.carnet.oldapp.commuter.model.PersistableParticipant;
import de.tellero.carnet.oldapp.state.persistence.PersistenceConfiguration;
import de.tellero.carnet.oldapp.utils.L;

import java.util.List;

public class AppointmentDAO {

    public List<PersistableAppointment> loadAppointments() {

        L.d("Load appointments");

        // Returns every row with no filter or ordering; an empty table gives an empty list.
        return SQLite.select().from(PersistableAppointment.class).queryList();

    }

    public void deleteAllAppointments() {
        FlowManager.getDatabase(PersistenceConfiguration.class)
                .executeTransaction(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // All three tables are cleared in the same transaction, so an exception
                        // part way through leaves none of them emptied.
                        SQLite.delete(PersistableAppointment.class).query(databaseWrapper);
                        SQLite.delete(PersistableDestinationAddress.class).query(databaseWrapper);
                        SQLite.delete(PersistableParticipant.class).query(databaseWrapper);

                    }
                });
    }

    public void saveAppointments(final List<PersistableAppointment> appointments) {

        FlowManager.getDatabase(PersistenceConfiguration.class)
                .executeTransaction(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        // Each appointment is saved through the transaction's wrapper, so the
                        // whole list commits together; an empty list commits nothing.
                        for(PersistableAppointment appointmentGeoModel : appointments) {
                            appointmentGeoModel.save(databaseWrapper);
                        }
                    }
                });

    }

    public void updateAppointment(final PersistableAppointment appointment) {

        FlowManager.getDatabase(PersistenceConfiguration.class)
                .executeTransaction(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper) {
                        appointment.update(databaseWrapper);
                    }
                });

    }

}
