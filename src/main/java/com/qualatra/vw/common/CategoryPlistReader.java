/*
 * Holds a static category tree parsed from a plist asset, plus three parallel 14-slot tables
 * (category ID strings, normal icons and "_a" icons) indexed by top-level category index 0..13,
 * where the last slot, 13, is the no-category entry with null bitmaps. getInstance creates one
 * shared instance and stores the Context statically on every call; the constructor runs init,
 * which builds the tables first and then parses the plist into org_hash. A code is looked up by
 * walking org_hash up to three levels deep to find the entry whose comma-separated id list
 * contains it. That entry's level, top-level index and icon name are turned into an asset path,
 * and the image is decoded from that path. Several lookups fall back to the fixed tables or the
 * no-category slot when nothing matches.
 */
package com.qualatra.vw.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualatra.common.log.LoggingInfo;
import com.qualatra.common.log.LoggingManager;
import com.qualatra.vw.R;
import com.qualatra.vw.bo.category.CategoryBO;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class CategoryPlistReader {
    /**
     * Type tags passed as the type argument of getCategoryBOById. They are public static and not
     * final, so any caller can reassign them, and the equals tests in getIconImgWithType compare
     * against the current values.
     */
    public static String TYPE_KINDCODE = "KindCode";
    public static String TYPE_CHAINCODE = "ChainCode";
    public static String TYPE_FOODTYPE = "FOODTYPE";

    /**
     * Result of parsing categoryList.plist. It stays null until a parse in init completes, and the
     * static lookups test it for null before searching. In each top-level key, the text from
     * position 8 onward is read as the level-1 category index.
     */
    private static HashMap<String, Object> org_hash;
    private static final int LEVEL_1 = 1;
    private static final int LEVEL_2 = 2;
    private static final int LEVEL_3 = 3;

    /**
     * Shared by every instance method and static helper for resources and assets. getInstance
     * overwrites it on each call, so lookups use the Context passed most recently.
     */
    private static Context mContext;
    /**
     * These three arrays are parallel: slot i in each describes the same top-level category, and
     * that order must match getIconResIdByLevel1, getIconFileName and getCategorySpinnerArray.
     * They stay null until initPoiIcon runs with a non-null Context.
     */
    private Bitmap[] ICONARRAY_ARRAY_LIST = null;
    private Bitmap[] ICONARRAY_ARRAY_LIST_ALPHA = null;
    private String[] VWID_ARRAY_LIST = null;
    
    private static CategoryPlistReader itSelf;
    
    
    
    /**
     * init catches most failures itself, and this block swallows any IOException, so construction
     * goes on with org_hash possibly still null.
     */
    private CategoryPlistReader() {
        try {
            init();
        } catch (IOException e) {

        }

    }

    /**
     * Fills the tables lazily on first use. initPoiIcon does nothing without a Context, and in
     * that case the array is still null when its length is read.
     */
    public int getVWIDListLenth() {
        if (VWID_ARRAY_LIST == null)
            initPoiIcon();
        return VWID_ARRAY_LIST.length;
    }

    /**
     * Only the upper bound is tested. Any idx at or past the end maps to the no-category slot,
     * whose bitmap is null, so idx 20 returns null. A negative idx goes straight to the array
     * access.
     */
    public Bitmap getIconByIdx(int idx) {

        if (ICONARRAY_ARRAY_LIST == null)
            initPoiIcon();
        if (idx < ICONARRAY_ARRAY_LIST.length)
            return ICONARRAY_ARRAY_LIST[idx];
        return ICONARRAY_ARRAY_LIST[getNoCategoryIdx()];
    }

    /**
     * Same fallback as getIconByIdx: idx 20 resolves to slot 13, which is "NoCat_00".
     */
    public String getVWCategoryIdByIdx(int idx) {
        if (VWID_ARRAY_LIST == null)
            initPoiIcon();
        if (idx < VWID_ARRAY_LIST.length)
            return VWID_ARRAY_LIST[idx];
        return VWID_ARRAY_LIST[getNoCategoryIdx()];
    }
    

    /**
     * Synchronized, so concurrent first calls cannot build two instances. The Context is replaced
     * even when the instance already exists.
     */
    public static synchronized CategoryPlistReader getInstance(Context inContext){
        mContext = inContext;
        if(itSelf == null){
            itSelf = new CategoryPlistReader();
        }
        return itSelf;
    }


    /**
     * Icons are built before the parse, so the tables are ready even when the asset or the XML
     * fails. Every exception is printed and absorbed, and on failure org_hash keeps its previous
     * value (null on the first run).
     */
    public void init() throws IOException {
        initPoiIcon();

        InputStream fis = null;
        try {
            fis = mContext.getAssets().open("CategoryIcon/categoryList.plist");
            SAXParserFactory factorys = SAXParserFactory.newInstance();
            try {
                SAXParser saxparser = factorys.newSAXParser();
                PlistHandler plistHandler = new PlistHandler();
                try {
                    // 解析xml文件
                    saxparser.parse(fis, plistHandler);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Reached after a parse IOException is caught, which stores whatever the handler
                // collected. A SAXException jumps to the outer catch and skips this assignment.
                org_hash = plistHandler.getMapResult();

            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The asset stream is closed on every path once it was opened, including after parse
            // errors.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Decodes thirteen normal and thirteen "_a" drawables, leaving the no-category slot null in
     * both arrays. Each call decodes everything again and replaces all three arrays, and the lazy
     * getters only call it while an array is still null.
     */
    private void initPoiIcon() {

        if (mContext != null) {
            Bitmap Government = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_government_office_and_community_group);
            Bitmap Vehicle = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_vehicleservice_ic);
            Bitmap traffic = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_traffic_facilities);
            Bitmap science = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_science_and_culture);
            Bitmap finance = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_finance_and_insurance);
            Bitmap tourism = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_tourism);
            Bitmap sports = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_sports_and_entertainment);
            Bitmap hotels = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_hotels);
            Bitmap restaurant = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_restaurant);
            Bitmap market = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_market_and_shopping);
            Bitmap medical = BitmapFactory
                    .decodeResource(mContext.getResources(),
                            R.drawable.vw_category_medical_service);
            Bitmap life = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.vw_category_life_service);
            Bitmap commercial = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_commercial_residential_building);
            Bitmap noCat = null;

            Bitmap Government_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_government_office_and_community_group_a);
            Bitmap Vehicle_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_vehicleservice_ic_a);
            Bitmap traffic_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_traffic_facilities_a);
            Bitmap science_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_science_and_culture_a);
            Bitmap finance_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_finance_and_insurance_a);
            Bitmap tourism_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_tourism_a);
            Bitmap sports_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_sports_and_entertainment_a);
            Bitmap hotels_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_hotels_a);
            Bitmap restaurant_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_restaurant_a);
            Bitmap market_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_market_and_shopping_a);
            Bitmap medical_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_medical_service_a);
            Bitmap life_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_life_service_a);
            Bitmap commercial_a = BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.vw_category_commercial_residential_building_a);
            Bitmap noCat_a = null;

            // Position here is the top-level index used everywhere else in this class, for example
            // 8 for the restaurant drawable and 13 for the null no-category slot.
            ICONARRAY_ARRAY_LIST = new Bitmap[] { Government, Vehicle,
                    traffic, science, finance, tourism, sports, hotels,
                    restaurant, market, medical, life, commercial, noCat };
            ICONARRAY_ARRAY_LIST_ALPHA = new Bitmap[] { Government_a,
                    Vehicle_a, traffic_a, science_a, finance_a, tourism_a,
                    sports_a, hotels_a, restaurant_a, market_a, medical_a,
                    life_a, commercial_a, noCat_a };

            // Same order as the bitmap arrays. Comparisons elsewhere ignore case, and the last
            // entry is treated as the no-category ID by getIconImgWithType and
            // getIconImgByKindCode.
            VWID_ARRAY_LIST = new String[] { "GovCom_09",
                    "Vehicle_01", "Traffic_02",
                    "SciCul_0C",
                    "FinIns_06",
                    "Tourism_05",
                    "SpoEnt_0D",
                    "Lodging_03", "Rest_04",
                    "MarSho_08",
                    "Medical_0B", "Life_0A",
                    "ComRes_07",
                    "NoCat_00" };
        }

    }

    // 给subCategory 直接取出categoryBO
    private static CategoryBO getCategoryBOById(String id,String type) {
        // Searches depth first, top-level entry by top-level entry. It tests the entry itself
        // (level 1), then each key containing "sub" under its "nextClass" map (level 2), then each
        // "sub" key under that entry's own "nextClass" map (level 3). The first match is returned.
        // HashMap iteration order is unspecified, so when a code sits in several entries, which
        // one wins is not fixed. Callers must make sure org_hash is non-null first.
        CategoryBO categoryBO = null;
        // lvl1
        Iterator<String> orgIterator = org_hash.keySet().iterator();
        while (orgIterator.hasNext()) {
            String orgkey = orgIterator.next();
            // The top-level key is kept for every deeper match, so a level-3 hit still reports the
            // index of the top-level branch it sits under.
            String categoryIdx = orgkey;
            categoryBO = changeObject2CategoryBO(org_hash.get(orgkey), id,
                    categoryIdx, 1,type);
            if (categoryBO.id != null) {
                return categoryBO;
            } else {
                HashMap<String, Object> category1Map = (HashMap<String, Object>) org_hash
                        .get(orgkey);
                Iterator<String> category1Iterator = category1Map.keySet()
                        .iterator();
                while (category1Iterator.hasNext()) {
                    String category1key = category1Iterator.next();
                    // The test uses contains, but the value read is always the one under the exact
                    // key "nextClass".
                    if (category1key.contains("nextClass")) {
                        // lvl2
                        HashMap<String, Object> category2Map = (HashMap<String, Object>) category1Map
                                .get("nextClass");
                        Iterator<String> category2Iterator = category2Map
                                .keySet().iterator();
                        while (category2Iterator.hasNext()) {
                            String category2key = category2Iterator
                                    .next();
                            if (category2key.contains("sub")) {
                                categoryBO = changeObject2CategoryBO(
                                        category2Map.get(category2key), id,
                                        categoryIdx, 2,type);
                                if (categoryBO.id != null) {
                                    return categoryBO;
                                }

                                // A level-2 "sub" entry is used twice: as a leaf record just
                                // above, and here as the container of its own "nextClass" map.
                                HashMap<String, Object> category3Map = (HashMap<String, Object>) category2Map
                                        .get(category2key);

                                Iterator<String> category3Iterator = category3Map
                                        .keySet().iterator();
                                while (category3Iterator.hasNext()) {
                                    String category3key = category3Iterator
                                            .next();

                                    if (category3key.contains("nextClass")) {
                                        HashMap<String, Object> category4Map = (HashMap<String, Object>) category3Map
                                                .get("nextClass");
                                        // lvl3
                                        Iterator<String> category4Iterator = category4Map
                                                .keySet().iterator();
                                        while (category4Iterator.hasNext()) {
                                            String category4key = category4Iterator
                                                    .next();
                                            if (category4key.contains("sub")) {
                                                categoryBO = changeObject2CategoryBO(
                                                        category4Map
                                                                .get(category4key),
                                                        id, categoryIdx, 3,type);
                                                if (categoryBO.id != null) {
                                                    return categoryBO;
                                                }
                                            }
                                        }

                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
        // On a miss, the last CategoryBO tried is returned with a null id and a null iconRes,
        // after one error entry is logged with the code that was searched for.
        if (categoryBO.id == null) {
            LoggingInfo info = getLoggingInfo();
            info.setFunctionName("getCategoryBOById");
            info.setContent("cant find icon, CategoryId: " + id);
            LoggingManager.saveLoggingInfo(info);
        }
        return categoryBO;
    }

    
    /**
     * Returns a fresh CategoryBO and fills it only when keyString exactly and case-sensitively
     * equals one of the comma-separated parts of the entry's "id". For example, an id of "A,B"
     * matches key "B", and the stored id is the whole "A,B". When nothing matches, every field
     * keeps its default, and callers read a null id as "not found".
     */
    private static CategoryBO changeObject2CategoryBO(
            Object ob, String keyString, String categoryIdx, int categoryLevel,
            String type) {
        CategoryBO returnValue = new CategoryBO();
        HashMap<String, String> hashMap = (HashMap<String, String>) ob;
        if (hashMap.containsKey("id")) {
            String[] tempStrings = hashMap.get("id").split(",");
            for (int i = 0; i < tempStrings.length; i++) {
                if (tempStrings[i].equals(keyString)) {
                    returnValue.iconName = hashMap.get("icon");
                    returnValue.name1 = hashMap.get("name1");
                    returnValue.name2 = hashMap.get("name2");
                    returnValue.id = hashMap.get("id");
                    returnValue.type = hashMap.get("Type");
                    // The level-1 index comes from the top-level key, not from this entry, so it
                    // is the same at every depth of one branch.
                    returnValue.categoryIndex_level1 = (CommonUtils.toInt(categoryIdx
                            .substring(8)));
                    returnValue.categoryLevel = categoryLevel;
                    // Computed last because it reads categoryLevel, categoryIndex_level1 and
                    // iconName, which are set above.
                    returnValue.iconRes = getIconFileName(returnValue);
                    break;
                }
            }
        }
        return returnValue;
    }

    /**
     * Builds the asset path from three parts: level folder, top-level folder, and icon name plus
     * ".png". For example, level 2, index 8 and icon "x" give "CategoryIcon/Category_02_PNGs
     * 96px/Restaurant/x.png". An index outside 0..12 leaves sourceIdx null, and string
     * concatenation writes it as "null".
     */
    private static String getIconFileName(CategoryBO bo) {
        String iconRes = "CategoryIcon/";
        String sourceLevel = "Category_0" + bo.categoryLevel + "_PNGs 96px/";
        String sourceIdx = null;
        String sourceName = bo.iconName;
        switch (bo.categoryIndex_level1) {
            case 0:
                sourceIdx = "Government Office and Community Group";
                break;
            case 1:
                sourceIdx = "Vehicle Service";
                break;
            case 2:
                sourceIdx = "Traffic Facilities";
                break;
            case 3:
                sourceIdx = "Science and Culture";
                break;
            case 4:
                sourceIdx = "Finance and Insurance";
                break;
            case 5:
                sourceIdx = "Tourism";
                break;
            case 6:
                sourceIdx = "Sports and Entertainment";
                break;
            case 7:
                sourceIdx = "Hotels";
                break;
            case 8:
                sourceIdx = "Restaurant";
                break;
            case 9:
                sourceIdx = "Market and Shopping";
                break;
            case 10:
                sourceIdx = "Medical Service";
                break;
            case 11:
                sourceIdx = "Life Service";
                break;
            case 12:
                sourceIdx = "Commercial Residential Building";
                break;
            default:
                break;
        }
        iconRes = iconRes + sourceLevel + sourceIdx + "/" + sourceName + ".png";
        return iconRes;
    }


    /**
     * Returns null for an empty name or when opening the asset throws. It can also return null
     * when BitmapFactory cannot decode the stream. Each caller falls through to its next choice on
     * null.
     */
    private static Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        if (!CommonUtils.isEmpty(fileName)) {
            AssetManager am = mContext.getResources().getAssets();
            try {
                InputStream is = am.open(fileName);
                image = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }

    /**
     * Both bounds are checked here, so -1 or 14 return the last label, the no-category name.
     */
    public String getCategoryNameEngString(int position) {
        String[] array = getCategorySpinnerArray();
        if (position >= array.length || position < 0)
            return array[getNoCategoryIdx()];
        return array[position];
    }

    /**
     * With the current table this is 13, and the no-category entry must stay last for it to hold.
     */
    public int getNoCategoryIdx() {
        if (VWID_ARRAY_LIST == null)
            initPoiIcon();
        return VWID_ARRAY_LIST.length - 1;

    }

    /**
     * Uses localized strings when a Context is set, otherwise the English defaults. Both arrays
     * follow the VWID_ARRAY_LIST order, so one position indexes both.
     */
    public String[] getCategorySpinnerArray() {
        if (mContext != null) {
            return new String[] { 
                    mContext.getResources().getString(R.string.app_poi_category_govcom),
                    mContext.getResources().getString(R.string.app_poi_category_vehicle),
                    mContext.getResources().getString(R.string.app_poi_category_traffic),
                    mContext.getResources().getString(R.string.app_poi_category_scicul),
                    mContext.getResources().getString(R.string.app_poi_category_finins),
                    mContext.getResources().getString(R.string.app_poi_category_tourism),
                    mContext.getResources().getString(R.string.app_poi_category_spoent),
                    mContext.getResources().getString(R.string.app_poi_category_lodging),
                    mContext.getResources().getString(R.string.app_poi_category_rest),
                    mContext.getResources().getString(R.string.app_poi_category_marsho),
                    mContext.getResources().getString(R.string.app_poi_category_medical),
                    mContext.getResources().getString(R.string.app_poi_category_life),
                    mContext.getResources().getString(R.string.app_poi_category_comres),
                    mContext.getResources().getString(R.string.app_poi_category_nocat),
            };
        }
        return new String[] { "Government Office And Community Group",
                "Vehicle Service", "Traffic Facilities",
                "Science and Culture", "Finance and insurance", "Tourism",
                "Sports and Entertainment", "Lodging", "Restaurant",
                "Market and Shopping", "Medical service", "Life Service",
                "Commercial Residential Building", "No Category" };
    }

    /**
     * <p>
     * Description: 1级分类的icon资源对应的Idx resId
     * </p>
     * 
     * @param inCateIdx 1级分类idx
     */
    public static int getIconResIdByLevel1(int inCateIdx) {
        // Drawable resource IDs in the table order. Index 13 and every value outside 0..12 return
        // 0, which is not a real drawable.
        int returnValue = 0;

        switch (inCateIdx) {
            case 0:
                returnValue = R.drawable.vw_category_government_office_and_community_group;
                break;
            case 1:
                returnValue = R.drawable.vw_category_vehicleservice_ic;
                break;
            case 2:
                returnValue = R.drawable.vw_category_traffic_facilities;
                break;
            case 3:
                returnValue = R.drawable.vw_category_science_and_culture;
                break;
            case 4:
                returnValue = R.drawable.vw_category_finance_and_insurance;
                break;
            case 5:
                returnValue = R.drawable.vw_category_tourism;
                break;
            case 6:
                returnValue = R.drawable.vw_category_sports_and_entertainment;
                break;
            case 7:
                returnValue = R.drawable.vw_category_hotels;
                break;
            case 8:
                returnValue = R.drawable.vw_category_restaurant;
                break;
            case 9:
                returnValue = R.drawable.vw_category_market_and_shopping;
                break;
            case 10:
                returnValue = R.drawable.vw_category_medical_service;
                break;
            case 11:
                returnValue = R.drawable.vw_category_life_service;
                break;
            case 12:
                returnValue = R.drawable.vw_category_commercial_residential_building;
                break;
            case 13:
                returnValue = 0;
                break;

            default:
                break;
        }

        return returnValue;
    }
    
    /**
     * Same mapping as getIconResIdByLevel1, but to the "_a" drawables that fill
     * ICONARRAY_ARRAY_LIST_ALPHA.
     */
    public static int getIconResIdByLevel1_alpha(int inCateIdx) {
        int returnValue = 0;

        switch (inCateIdx) {
            case 0:
                returnValue = R.drawable.vw_category_government_office_and_community_group_a;
                break;
            case 1:
                returnValue = R.drawable.vw_category_vehicleservice_ic_a;
                break;
            case 2:
                returnValue = R.drawable.vw_category_traffic_facilities_a;
                break;
            case 3:
                returnValue = R.drawable.vw_category_science_and_culture_a;
                break;
            case 4:
                returnValue = R.drawable.vw_category_finance_and_insurance_a;
                break;
            case 5:
                returnValue = R.drawable.vw_category_tourism_a;
                break;
            case 6:
                returnValue = R.drawable.vw_category_sports_and_entertainment_a;
                break;
            case 7:
                returnValue = R.drawable.vw_category_hotels_a;
                break;
            case 8:
                returnValue = R.drawable.vw_category_restaurant_a;
                break;
            case 9:
                returnValue = R.drawable.vw_category_market_and_shopping_a;
                break;
            case 10:
                returnValue = R.drawable.vw_category_medical_service_a;
                break;
            case 11:
                returnValue = R.drawable.vw_category_life_service_a;
                break;
            case 12:
                returnValue = R.drawable.vw_category_commercial_residential_building_a;
                break;
            case 13:
                returnValue = 0;
                break;

            default:
                break;
        }

        return returnValue;
    }
    

    /**
     * <p>
     * Description: 1级分类的Icon Bitmap,(skin为半透明)
     * </p>
     * 
     * @param inCateIdx
     */
    public Bitmap getIconImgByLevel1(int inCateIdx) {
        // Reads the "_a" table directly, with no lazy build, so the tables must already exist.
        // Out-of-range input and index 13 both give null.
        Bitmap returnValue = null;

        if (inCateIdx < ICONARRAY_ARRAY_LIST_ALPHA.length && inCateIdx >= 0) {
            returnValue = ICONARRAY_ARRAY_LIST_ALPHA[inCateIdx];
        }

        return returnValue;
    }

    /**
     * <p>
     * Description: 1级分类黑色背景 Icon
     * </p>
     * 
     * @param inCateIdx
     */
    public Bitmap getIconImgByLevel1_blackBk(int inCateIdx) {
        // Same contract as getIconImgByLevel1, but for the normal-drawable table.
        Bitmap returnValue = null;

        if (inCateIdx < ICONARRAY_ARRAY_LIST.length && inCateIdx >= 0) {
            returnValue = ICONARRAY_ARRAY_LIST[inCateIdx];
        }

        return returnValue;
    }


    /**
     * Tries sources in a fixed order: subCategory with its own type tag (only when both are
     * non-empty), then the food type, then the chain code, then the kind code, and finally the
     * drawable for poiCategory. Each step runs only when its input is non-empty, and it falls
     * through when the image comes back null. The whole method returns null while org_hash is
     * null, even for a valid poiCategory.
     */
    private static Bitmap getIconImgAndSetSubCategory(String kindCodeId,String chainCodeId,String foodTypeId,String subCategory,String subCategorytype,int poiCategory) {
        if (org_hash !=null) {
            CategoryBO categoryBO;
            Bitmap imageFromAssetsFile;
            if(!CommonUtils.isEmpty(subCategorytype) &&  !CommonUtils.isEmpty(subCategory)){
                categoryBO = getCategoryBOById(subCategory,subCategorytype);
                imageFromAssetsFile = getImageFromAssetsFile(categoryBO.iconRes);
                if (imageFromAssetsFile != null) {
                    CommonUtils.println("-----geticon: exsit subCategory-----" + subCategory);
                    return imageFromAssetsFile;
                }
            }
            if (!CommonUtils.isEmpty(foodTypeId)) {
                CommonUtils.println("-----geticon: foodTypeId-----" + foodTypeId);
                categoryBO = getCategoryBOById(foodTypeId,TYPE_FOODTYPE);
                imageFromAssetsFile = getImageFromAssetsFile(categoryBO.iconRes);
                if (imageFromAssetsFile != null) {
                    return imageFromAssetsFile;
                }
            }
            if (!CommonUtils.isEmpty(chainCodeId)) {
                CommonUtils.println("-----geticon: chainCodeId-----" + chainCodeId);

                categoryBO = getCategoryBOById(chainCodeId,TYPE_CHAINCODE);
                imageFromAssetsFile = getImageFromAssetsFile(categoryBO.iconRes);
                if (imageFromAssetsFile != null) {
                    return imageFromAssetsFile;
                }
            }
            if (!CommonUtils.isEmpty(kindCodeId)) {
                CommonUtils.println("-----geticon: kindcode-----" + kindCodeId);

                categoryBO = getCategoryBOById(kindCodeId,TYPE_KINDCODE);
                imageFromAssetsFile = getImageFromAssetsFile(categoryBO.iconRes);
                if (imageFromAssetsFile != null) {
                    return imageFromAssetsFile;
                }
            }
            // Values 13 and below pass this test. For 13 or any negative value,
            // getIconResIdByLevel1 returns 0, which reaches decodeResource.
            if (poiCategory<=13) {
                CommonUtils.println("-----++++++!!!!!!geticon: poiCategory!!!!!!++++++-----" + kindCodeId);
                imageFromAssetsFile = BitmapFactory.decodeResource(mContext.getResources(),getIconResIdByLevel1(poiCategory));
                if (imageFromAssetsFile!=null) {
                    return imageFromAssetsFile;
                }

            }
        }
        return null;
    }


    /**
     * A poiCategory of 0..12 returns its "_a" icon straight away. For 13, the null slot falls
     * through, and poiSubCategory is looked up as a kind code; its top-level index then picks the
     * icon. For example, 13 with a code found under branch 8 gives the restaurant icon.
     */
    public Bitmap getIconImgByCategoryAndSubCategory(String poiSubCategory,
            int poiCategory) {
        Bitmap iconBitmap;
        if (poiCategory <= 13) {
            iconBitmap = getIconImgByLevel1(poiCategory);
            if (iconBitmap!=null) {
                return iconBitmap;
            }
        }
        if (org_hash != null && !CommonUtils.isEmpty(poiSubCategory)) {
            CommonUtils.println("-----++++++!!!!!!geticon: subCategory!!!!!!++++++-----" + poiSubCategory);
            CategoryBO categoryBO = getCategoryBOById(poiSubCategory,TYPE_KINDCODE);
            // When the code is not found, the index used is whatever the unfilled CategoryBO
            // holds.
            iconBitmap = getIconImgByLevel1(categoryBO.categoryIndex_level1);
            if (iconBitmap != null) {
                return iconBitmap;
            }
        }
        return null;
    }

    
    /**
     * Same two-step lookup as getIconImgByCategoryAndSubCategory, but it returns icons from the
     * normal table through getIconImgByLevel1_blackBk.
     */
    public Bitmap getIconImgByCategoryAndSubCategory_Contact(String poiSubCategory,
            int poiCategory) {
        Bitmap iconBitmap;
        if (poiCategory <= 13) {
            iconBitmap = getIconImgByLevel1_blackBk(poiCategory);
            if (iconBitmap!=null) {
                return iconBitmap;
            }
        }
        if (org_hash != null && !CommonUtils.isEmpty(poiSubCategory)) {
            CommonUtils.println("-----++++++!!!!!!geticon: subCategory!!!!!!++++++-----" + poiSubCategory);
            CategoryBO categoryBO = getCategoryBOById(poiSubCategory,TYPE_KINDCODE);
            iconBitmap = getIconImgByLevel1_blackBk(categoryBO.categoryIndex_level1);
            if (iconBitmap != null) {
                return iconBitmap;
            }
        }
        return null;
    }
    
    /**
     * Skips the no-category ID and accepts only the three type tags. The ID table is read
     * directly, so the tables must already be built.
     */
    private Bitmap getIconImgWithType(String id,String type) {
        if (id != null
                && !id.equals(VWID_ARRAY_LIST[VWID_ARRAY_LIST.length - 1])
                && (type.equals(TYPE_CHAINCODE) || type.equals(TYPE_FOODTYPE) || type.equals(TYPE_KINDCODE))
                && org_hash != null) {
            CategoryBO categoryBO = getCategoryBOById(id,type);
            return getImageFromAssetsFile(categoryBO.iconRes);
        }
        return null;
    }
    
    /**
     * Kind-code-only variant of getIconImgWithType. It reads VWID_ARRAY_LIST without building it,
     * so the tables must already exist.
     */
    private Bitmap getIconImgByKindCode(String id) {
        if (id != null
                && !id.equals(VWID_ARRAY_LIST[VWID_ARRAY_LIST.length - 1])
                ) {
            String type = TYPE_KINDCODE;
            if (org_hash != null) {
                CategoryBO categoryBO = getCategoryBOById(id,type);
                return getImageFromAssetsFile(categoryBO.iconRes);
            }
        }
        return null;
    }
    
    /**
     * Clamps the result to 13 or lower. For example, a found index of 8 is kept, 15 becomes 13,
     * and a null org_hash gives 13.
     */
    public static int getCategoryLevel1BySubId(String id) {
        int categoryIndex_level1;
        if (org_hash != null) {
            CategoryBO categoryBO = getCategoryBOById(id,TYPE_KINDCODE);
            categoryIndex_level1 = categoryBO.categoryIndex_level1;
            if (categoryIndex_level1>=13) {
                categoryIndex_level1 = 13;
            }
        }else {
            categoryIndex_level1 = 13;
        }
        return categoryIndex_level1;
    }
    
    /**
     * Matches without regard to case. An unknown or null value returns the no-category index, and
     * the -1 start value is always overwritten before return.
     */
    public int getCategoryIdxByVWID(String val) {
        if (VWID_ARRAY_LIST == null)
            initPoiIcon();
        int returnValue = -1;
        for (int i = 0; i < VWID_ARRAY_LIST.length; i++) {
            if (VWID_ARRAY_LIST[i].equalsIgnoreCase(val)) {
                return i;
            }
        }
        returnValue = getNoCategoryIdx();
        return returnValue;
    }
    
    /**
     * Creates a LoggingInfo with the shared error, job, module and class fields already set;
     * callers add the function name and content before saving it.
     */
    public static LoggingInfo getLoggingInfo() {
        LoggingInfo info = new LoggingInfo();
        info.setType("error");
        info.setContentType("job");
        info.setModuleName("GET CATEGORY ICON");
        info.setClassName("CategoryPlistReader");
        return info;
    }

    
    /**
     * Only the upper bound is checked, so 14 gives "NoCat_00". The table is not built lazily here.
     */
    public String poiCategoryToVipCategory(int poiCategory) {
        String returnValue;
        if (poiCategory < VWID_ARRAY_LIST.length) {
            returnValue = VWID_ARRAY_LIST[poiCategory];    
            return returnValue;
        }else {
            returnValue = VWID_ARRAY_LIST[(VWID_ARRAY_LIST.length - 1)];    
            return returnValue;
        }
        
    }
    
    /**
     * Keeps scanning after a hit, so a later match would win. It returns 13 when nothing matches.
     */
    public int vipCategoryTopoiCategory(String vipCategory) {
        int returnValue = 13;
        for (int i = 0; i < VWID_ARRAY_LIST.length; i++) {
            if (VWID_ARRAY_LIST[i].equalsIgnoreCase(vipCategory)) {
                returnValue = i;
            }
        }
        return returnValue;
    }
    
    /**
     * A null or unknown string gives the no-category index, unlike getVWIDString, which gives -1.
     */
    public int judgementVWIDString(String string){
        if (string != null) {
            for (int i = 0; i < VWID_ARRAY_LIST.length; i++) {
                if (string.equalsIgnoreCase(VWID_ARRAY_LIST[i])) {
                    return i;
                }
            }
        }
        return getNoCategoryIdx();
    }
    
    /**
     * Returns -1 when the string is absent, so callers can tell "unknown" apart from the
     * no-category slot.
     */
    public int getVWIDString (String string){
        for (int i = 0; i < VWID_ARRAY_LIST.length; i++) {
            if (VWID_ARRAY_LIST[i].equalsIgnoreCase(string)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the "_a" bitmap at the matched slot. Both "NoCat_00" and an unknown string give
     * null.
     */
    public Bitmap getBitMapByVWIDString_alpha(String string) {

        for (int i = 0; i < VWID_ARRAY_LIST.length; i++) {
            if (VWID_ARRAY_LIST[i].equalsIgnoreCase(string))
                return ICONARRAY_ARRAY_LIST_ALPHA[i];
        }
        return null;
    }

}
