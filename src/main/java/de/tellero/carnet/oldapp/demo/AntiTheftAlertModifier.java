/*
 * Rewrites the timestamps of a canned anti-theft alert history so the alerts appear recent in demo
 * mode.
 */
package de.tellero.carnet.oldapp.demo;

import de.tellero.carnet.oldapp.alerts.antitheft.model.AntiTheftAlert;
import de.tellero.carnet.oldapp.alerts.antitheft.model.AntiTheftAlerts;

class AntiTheftAlertModifier
        extends DateOffsetBasedCollectionModifier<AntiTheftAlerts> {

    /**
     * The offset pairs place alert 0 one day before today and alert 1 one day and one month before
     * today, each keeping its time of day. Offsets are read by alert position, so only two alerts
     * are covered.
     */
    AntiTheftAlertModifier() {
        super(
                "bs_dwap_v1_VW_DE_vehicles_",
                "_history",
                AntiTheftAlerts.class,
                new int[]{-1, -1}, new int[]{0, -1});
    }

    @Override
    int getSize(final AntiTheftAlerts collectionModel) {
        return collectionModel.getAlerts().size();
    }

    @Override
    String getTimestamp(final AntiTheftAlerts collectionModel, final int index) {
        // Supplies and replaces the occurrence time strings that the base class parses and
        // rewrites.
        return this.getAntiTheftAlert(collectionModel, index).getOccurenceDateTime();
    }

    @Override
    void setTimestamp(final AntiTheftAlerts collectionModel, final int index,
                      final String timeStamp) {
        final AntiTheftAlert antiTheftAlert = this.getAntiTheftAlert(collectionModel, index);
        antiTheftAlert.setOccurenceDateTime(timeStamp);
    }

    private AntiTheftAlert getAntiTheftAlert(final AntiTheftAlerts collectionModel,
                                             final int index) {
        return (AntiTheftAlert) collectionModel.getAlerts().get(index);
    }
}
