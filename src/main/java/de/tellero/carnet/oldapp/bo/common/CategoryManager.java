/*
 * Holds the fixed POI category ID strings used by other modules and static lookups keyed by those
 * IDs. A lookup turns an ID into an int resource, and another call lists the selectable IDs in
 * insertion order. All state lives in static maps, and the private constructor leaves the class
 * usable only through its static members.
 */
package de.tellero.carnet.oldapp.bo.common;

import com.qualatra.common.tool.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POI分类管理类，用于维护POI各种分类信息，如名称、图标等。
 * 
 */
public final class CategoryManager {
	
	//POI类型ID，提供给其它模块调用
	public static final String SELECT_NO_CATEGORY_NAME = "NoCat_00";
	/**
	 * The full string is the ID, and suffixes repeat across categories: VEHICLE, CHARGING_PILE and
	 * CHARGING all end in 01.
	 */
	public static final String VEHICLE_CATEGORY_NAME = "Vehicle_01";
	public static final String COMRES_CATEGORY_NAME = "ComRes_07";
	public static final String FININS_CATEGORY_NAME = "FinIns_06";
	public static final String LODGING_CATEGORY_NAME ="Lodging_03";
	public static final String REST_CATEGORY_NAME = "Rest_04";
	public static final String TOURISM_CATEGORY_NAME = "Tourism_05";
	public static final String MARSHO_CATEGORY_NAME = "MarSho_08";
	public static final String TRAFFIC_CATEGORY_NAME =  "Traffic_02";
	public static final String GOVCOM_CATEGORY_NAME = "GovCom_09";	
	public static final String LIFE_CATEGORY_NAME = "Life_0A";
	public static final String MEDICAL_CATEGORY_NAME = "Medical_0B";  
	public static final String SCICUL_CATEGORY_NAME = "SciCul_0C";  
	public static final String SPOENT_CATEGORY_NAME = "SpoEnt_0D";
	public static final String CHARGING_PILE_CATEGORY_NAME = "Charging_pile_01"; 
	public static final String CHARGING_NAME ="Charging_01";

	/** 图标 */
	private static final Map<String, String> CATEGORY_ICON_MAP = new HashMap<String, String>();
	
	
	/** 名称 */
	private static final Map<String, Integer> CATEGORY_NAME_MAP = new LinkedHashMap<String, Integer>();
	/**
	 * The list of selectable names is read from this map, while the name lookup reads
	 * CATEGORY_NAME_MAP, so the two can hold different keys.
	 */
	private static final Map<String, Integer> CATEGORY_NAME_MAP_WITH_NO = new LinkedHashMap<String, Integer>();

	
	private CategoryManager() {}
	
	/**
	 * Returns a fixed-size snapshot of the keys from Arrays.asList, in insertion order. Adding or
	 * removing elements throws UnsupportedOperationException, and later map changes are not
	 * reflected.
	 */
	public static List<String> getCategoryNameList(){
		
		// A zero-length array lets toArray allocate a String array of the right size.
		String[] array = new String[0];

		return Arrays.asList(CATEGORY_NAME_MAP_WITH_NO.keySet().toArray(array));
	}
	
	public static int getCategoryNameStringRes(String categoryName){
		int result;
		
		String tempCategoryName = categoryName;
		
		// A null or empty name, or one that is not a key, is replaced by SELECT_NO_CATEGORY_NAME,
		// so unknown categories resolve to the no-category entry.
		if(StringUtils.isEmpty(tempCategoryName)){
			tempCategoryName = SELECT_NO_CATEGORY_NAME;
		}else if(!CATEGORY_NAME_MAP.containsKey(tempCategoryName)){
			tempCategoryName = SELECT_NO_CATEGORY_NAME;
		}
		
		// The Integer from the map is auto-unboxed into the int result.
		result = CATEGORY_NAME_MAP.get(tempCategoryName);
		
		return result;
	}
}
