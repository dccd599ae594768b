/*
 * Contract for one alert violation shown in the message center. Some of its texts are localized
 * through a Context, and violations sort via Comparable.
 */
package de.tellero.carnet.oldapp.alerts.base.model;

import android.content.Context;

public interface Violation extends Comparable<Violation> {

    ViolationType getViolationType();

    String getDefinitionName(Context context);
    String getAlertReason();
    String getTimestamp(Context context);
    /**
     * May return null; ViolationBase sorts such entries last.
     */
    Long getTimestampForComparison();
    String getAdditionalInfo(Context context);
    boolean alertVisible();
}
