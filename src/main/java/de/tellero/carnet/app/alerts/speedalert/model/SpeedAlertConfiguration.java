package de.tellero.carnet.app.alerts.speedalert.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
    The class SpeedAlertConfiguration defines the attributes of a speedAlertConfiguration
 */
@Root(name = "speedAlertConfiguration" , strict = false)
public class SpeedAlertConfiguration implements Cloneable {

    /**
     * List Property (required) maximal number of active definitions
     */
    public static final String MAX_NUM_ACTIVE_DEF = "maximalNumberActiveDefinitions";
    /**
     * List Property (required) maximal number of definitions
     */
    public static final String MAX_NUM_DEF = "maximalNumberDefinitions";
    /**
     * List Property (required) maximal speed limit
     */
    public static final String MAX_SPEED_LIMIT = "maximumSpeedLimit";
    /**
     * List Property (required) minimal speed limit
     */
    public static final String MIN_SPEED_LIMIT = "minimumSpeedLimit";
    /**
     * List Property (required) persistence time for history entries
     */
    public static final String PERSIST_TIME_HIST = "persistenceTimeHistoryEntries";
    /**
     * List Property (required) limit for history list: 	number of history entries in a speedAlerts list
     */
    public static final String MAX_NUM_HIST = "maximalNumberHistoryEntries";
    /**
     * List Property (required) debounce pre-time
     */
    public static final String DEBOUNCE_PRE_TIME = "debouncePreTime";
    /**
     * List Property (required) debounce post-time
     */
    public static final String DEBOUNCE_POST_TIME = "debouncePostTime";
    /**
     * List Property (required) time for processing (not for request)
     */
    public static final String TIMEOUT_JOB_PROCESSING = "timeoutJobProcessing";
    /**
     * List Property (required) time for job delivery
     */
    public static final String TIMEOUT_JOB_DELIVERY = "timeoutJobDelivery";
    /**
     * List Property (required) review location flag
     */
    public static final String REVIEW_LOCATION = "reviewLocation";

    // maximal number of active definitions, defaults to 3
    @Element(name=MAX_NUM_ACTIVE_DEF)
    private int maximalNumberActiveDefinitions = 3;

    // maximal number of definitions, defaults to 10
    @Element(name=MAX_NUM_DEF)
    private int maximalNumberDefinitions = 10;

    // maximum speed limit
    @Element(name= MAX_SPEED_LIMIT)
    private int maximumSpeedLimit;

    // minimum speed limit
    @Element(name=MIN_SPEED_LIMIT)
    private int minimumSpeedLimit;

    // persistence time for history entries
    @Element(name=PERSIST_TIME_HIST)
    private int persistenceTimeHistoryEntries;

    // limit for history list: number of history entries in a speedAlerts list
    @Element(name=MAX_NUM_HIST)
    private int maximalNumberHistoryEntries;

    // debounce pre-time
    @Element(name=DEBOUNCE_PRE_TIME)
    private int debouncePreTime;

    // debounce post-time
    @Element(name=DEBOUNCE_POST_TIME)
    private int debouncePostTime;

    // time for processing (not for request)
    @Element(name=TIMEOUT_JOB_PROCESSING)
    private int timeoutJobProcessing;

    // time for job delivery
    @Element(name=TIMEOUT_JOB_DELIVERY)
    private int timeoutJobDelivery;

    /**
     * Like every element in this class, this one is required, so XML without it fails to parse.
     * The field initializers, such as 3 and 10 above, therefore only apply to instances created
     * with new. On such an instance the speed limits, timeouts and debounce times are all 0 and
     * reviewLocation is false.
     */
    @Element(name=REVIEW_LOCATION)
    private boolean reviewLocation;

    /**
     *
     * @return debouncePostTime
     */
    public int getDebouncePostTime() {
        return debouncePostTime;
    }

    /**
     *
     * @return debouncePreTime
     */
    public int getDebouncePreTime() {
        return debouncePreTime;
    }

    /**
     * SpeedAlertDefinitionList compares active definitions against this value minus one.
     */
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

    /**
     * All fields are primitives, so super.clone already yields an independent copy.
     */
    @Override
    public SpeedAlertConfiguration clone() {
        SpeedAlertConfiguration clone;

        try {
            clone = (SpeedAlertConfiguration) super.clone();
        } catch (Exception e) {
            // This fallback copies each field by hand, so any field added to the class must also
            // be added here.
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
