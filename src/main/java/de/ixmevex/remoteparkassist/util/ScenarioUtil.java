package de.ixmevex.remoteparkassist.util;

import android.content.Context;

import de.ixmevex.remoteparkassist.generated.GeneratedScenarioListEntryType;

/**
 * contains scenario helper methods
 */

public class ScenarioUtil {

    private static final String drawableType = "drawable";
    private static final String stringType = "string";


    /**
     * Get drawable resource id for scenario item with passed in scenarioItemName and itemIndex
     * @param scenarioItemName name of scenario item (resource names without indices)
     * @param itemIndex index of current item
     * @return resource id of item
     */
    public static int getScenarioDrawableResourceIDeForPosition(Context context, String scenarioItemName, int itemIndex){
        return getResourceId(context, scenarioItemName, itemIndex, drawableType);
    }

    /**
     * Maps six pull-out types to fixed indices 0 to 5. Any other type returns -1, which callers
     * must check before using the result as an index or resource suffix. A null argument throws in
     * the switch.
     */
    public static int getScenarioItemIDForPosition(GeneratedScenarioListEntryType genType){
        int id = -1;
        switch (genType){
            case PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT: id = 3; break;
            case PULLOUT_FORWARD_PERPENDICULAR_LEFT: id = 1; break;
            case PULLOUT_FORWARD_PERPENDICULAR_RIGHT: id = 2; break;
            case PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT: id = 0; break;
            case PULLOUT_FORWARD_PARALLEL_LEFT: id = 4; break;
            case PULLOUT_FORWARD_PARALLEL_RIGHT: id = 5; break;
            default: break;
        }
        return id;
    }
    /**
     * Get string resource id matching passed in scenarioItemName and itemIndex
     * @param scenarioItemName name of scenario item string
     * @param itemIndex index of current item
     * @return string resource id of item
     */
    public static int getScenarioStringResourceIDeForPosition(Context context,String scenarioItemName, int itemIndex){
        return getResourceId(context,scenarioItemName, itemIndex, stringType);
    }

    private static int getResourceId(Context context, String resourceName, int itemIndex, String resourceType){
        // The index is appended directly to the name, e.g. "item_" with 2 becomes "item_2"; there
        // is no separator unless the name ends with one.
        String resourceID = resourceName  + itemIndex;
        // getIdentifier returns 0 when no resource of that type and name exists in the app
        // package.
        return context.getResources().getIdentifier(resourceID, resourceType, context.getPackageName());
    }
}
