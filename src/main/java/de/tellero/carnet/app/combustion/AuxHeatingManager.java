/*
 * Starts and stops the auxiliary heating of the current vehicle, allowing only one start or stop
 * at a time. Each request is logged with its source (watch or server) and then tries to claim a
 * shared busy flag. If it gets the flag, it calls the heating service with the current vehicle's
 * VIN and hands the returned status to the data sync manager. The flag is claimed under a lock and
 * released in a finally block. Feature state and the current status are read straight from the
 * sync manager's current vehicle.
 */
package de.tellero.carnet.app.combustion;

import android.content.Context;

import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.combustion.service.AuxHeatingService;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.sync.AuxHeatingStatusUpdateRequest;
import de.tellero.carnet.app.sync.DataSyncManager;

import javax.inject.Inject;

public class AuxHeatingManager {

   DataSyncManager dataSyncManager;
   @Inject AuxHeatingService auxHeatingService;
   @Inject DebugLogManager debugLogManager;
   Context context;

   /**
    * Start and stop share this flag. It is set only under the lock in tryBeginHeatingAction and
    * cleared after the service call. Because it is volatile, isHeatingActionRunning can read it
    * from any thread without locking.
    */
   private volatile boolean heatingActionRunning;

   void init() {
      Injector.INSTANCE.getBackendComponent().inject(this);
   }

   public boolean isDeactivated() {
      return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureAuxHeating()
            .isDeactivated();
   }

   public InAppNotification.Creator getDeactivatedInAppNotification() {
      return dataSyncManager.getCurrentVehicle()
                            .getMetadata()
                            .getFeatureAuxHeating()
                            .getDeactivatedInAppNotification();
   }

   /**
    * Runs on the caller's thread and reports whether the request was accepted; false means another
    * start or stop was still in progress.
    */
   public boolean startHeatingTriggeredByWatch(final String spin) {
      return startHeating(spin, LogObjectData.Interface.WATCH);
   }

   public void startHeating(final String spin) {
      startHeating(spin, LogObjectData.Interface.SERVER);
   }

   private boolean startHeating(final String spin, final LogObjectData.Interface source) {
      debugLogManager.logNewAction("START_RAH", source);
      if (tryBeginHeatingAction()) {
         final AuxHeatingStatus result;
         try {
            final AuxHeatingService service = auxHeatingService;
            final String currentVin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
            result = service.startAuxHeating(currentVin, spin);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
         } finally {
            // The flag is cleared even when the service throws; the exception then propagates and
            // updateData is skipped.
            this.heatingActionRunning = false;
         }
         dataSyncManager.updateData(new AuxHeatingStatusUpdateRequest(result));
         return true;
      } else {
         // A rejected request is logged as an error without contacting the service.
         debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
         return false;
      }
   }

   public boolean stopHeatingTriggeredByWatch() {
      return stopHeating(LogObjectData.Interface.WATCH);
   }

   public void stopHeating() {
      stopHeating(LogObjectData.Interface.SERVER);
   }

   private boolean stopHeating(final LogObjectData.Interface source) {
      debugLogManager.logNewAction("STOP_RAH", source);
      if (tryBeginHeatingAction()) {
         final AuxHeatingStatus result;
         try {
            final AuxHeatingService service = auxHeatingService;
            final String currentVin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
            result = service.stopAuxHeating(currentVin);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
         } finally {
            this.heatingActionRunning = false;
         }
         dataSyncManager.updateData(new AuxHeatingStatusUpdateRequest(result));
         return true;
      } else {
         debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
         return false;
      }
   }

   public AuxHeatingStatus getAuxHeatingState() {
      return dataSyncManager.getCurrentVehicle().getAuxHeatingStatus();
   }

   public boolean isHeatingActionRunning() {
      return heatingActionRunning;
   }

   /**
    * Check and set happen under one lock, so two callers cannot both see false and both proceed.
    */
   private synchronized boolean tryBeginHeatingAction() {
      if (heatingActionRunning) {
         return false;
      }
      heatingActionRunning = true;
      return true;
   }
}
