/*
 * Holds the server-side limits for speed alerts: how many definitions may exist and be active,
 * history size and retention, speed limit bounds, debounce times and job timeouts. Values are
 * filled by Simple XML from a speedAlertConfiguration element and exposed read-only. The public
 * String constants repeat the element names. clone yields an independent copy, since every field
 * is a primitive.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "speedAlertConfiguration", strict = false)
public class SpeedAlertConfiguration implements Cloneable {

	public static final String PERSIST_TIME_HIST = "persistenceTimeHistoryEntries";
	public static final String MAX_NUM_HIST = "maximalNumberHistoryEntries";
	public static final String MAX_NUM_DEF = "maximalNumberDefinitions";
	public static final String MAX_NUM_ACTIVE_DEF = "maximalNumberActiveDefinitions";
	public static final String REVIEW_LOCATION = "reviewLocation";
	public static final String MAX_SPEED_LIMIT = "maximumSpeedLimit";
	public static final String MIN_SPEED_LIMIT = "minimumSpeedLimit";
	public static final String DEBOUNCE_PRE_TIME = "debouncePreTime";
	public static final String DEBOUNCE_POST_TIME = "debouncePostTime";
	public static final String TIMEOUT_JOB_PROCESSING = "timeoutJobProcessing";
	public static final String TIMEOUT_JOB_DELIVERY = "timeoutJobDelivery";

	/**
	 * Every element here uses Simple XML's default required = true, so parsing fails if any is
	 * missing from the XML.
	 */
	@Element(name = "maximalNumberActiveDefinitions")
	private int maximalNumberActiveDefinitions = 3;
	@Element(name = "maximalNumberDefinitions")
	private int maximalNumberDefinitions = 10;
	@Element(name = "persistenceTimeHistoryEntries")
	private int persistenceTimeHistoryEntries;
	@Element(name = "maximalNumberHistoryEntries")
	private int maximalNumberHistoryEntries;
	@Element(name = "reviewLocation")
	private boolean reviewLocation;
	@Element(name = "maximumSpeedLimit")
	private int maximumSpeedLimit;
	@Element(name = "minimumSpeedLimit")
	private int minimumSpeedLimit;
	@Element(name = "debouncePreTime")
	private int debouncePreTime;
	@Element(name = "debouncePostTime")
	private int debouncePostTime;
	@Element(name = "timeoutJobProcessing")
	private int timeoutJobProcessing;
	@Element(name = "timeoutJobDelivery")
	private int timeoutJobDelivery;

	public int getDebouncePostTime() {
		return debouncePostTime;
	}

	public int getDebouncePreTime() {
		return debouncePreTime;
	}

	public int getMaximalNumberActiveDefinitions() {
		return maximalNumberActiveDefinitions;
	}

	public int getMaximalNumberDefinitions() {
		return maximalNumberDefinitions;
	}

	public int getMaximalNumberHistoryEntries() {
		return maximalNumberHistoryEntries;
	}

	public int getPersistenceTimeHistoryEntries() {
		return persistenceTimeHistoryEntries;
	}

	public boolean isReviewLocation() {
		return reviewLocation;
	}

	public int getMaximumSpeedLimit() {
		return maximumSpeedLimit;
	}

	public int getMinimumSpeedLimit() {
		return minimumSpeedLimit;
	}

	public int getTimeoutJobProcessing() {
		return timeoutJobProcessing;
	}

	public int getTimeoutJobDelivery() {
		return timeoutJobDelivery;
	}

    @Override
    public SpeedAlertConfiguration clone() {
        SpeedAlertConfiguration clone;
        try {
            // Object.clone already copies all primitive fields.
            clone = (SpeedAlertConfiguration) super.clone();
        } catch (final Exception e) {
            // The fallback copies each field by hand, so a field added to the class must also be
            // added to this list or the copy keeps its default.
            clone = new SpeedAlertConfiguration();
            clone.debouncePostTime = debouncePostTime;
            clone.debouncePreTime = debouncePreTime;
            clone.maximalNumberActiveDefinitions = maximalNumberActiveDefinitions;
            clone.maximalNumberDefinitions = maximalNumberDefinitions;
            clone.maximalNumberHistoryEntries = maximalNumberHistoryEntries;
            clone.maximumSpeedLimit = maximumSpeedLimit;
            clone.minimumSpeedLimit = minimumSpeedLimit;
            clone.persistenceTimeHistoryEntries = persistenceTimeHistoryEntries;
            clone.reviewLocation = reviewLocation;
            clone.timeoutJobDelivery = timeoutJobDelivery;
            clone.timeoutJobProcessing = timeoutJobProcessing;
            L.e(e);
        }

        return clone;
    }
}
