/*
 * Holds one reverse-geocoding result as public fields that a parser fills in one at a time. The
 * constructor gives every string an empty value, every number 0, and sets Status and MatchLevel to
 * -1. getLocationAddress then builds a display address from the city, the district and one detail
 * field picked by MatchLevel.
 */
package com.qualatra.nimap.core;

/**
 * 
 * 根据坐标获取逆地址
 */
public class NILocationData {
	/**
	 * Strings start empty rather than null, so getLocationAddress never appends the text "null"
	 * for a field the response left out; -1 matches no MATCHLEVEL constant.
	 */
	public NILocationData() {
		Status = -1;
		MatchLevel = -1;
		Address = "";
		LongDescription = "";
		ShortDescription = "";
		CountryCode = "";
		ProvCode = "";
		ProvName = "";
		CityCode = "";
		CityName = "";
		DisCode = "";
		DisName = "";
		RoadName = "";
		RoadDistance = 0;
		LandName = "";
		LandDistance = 0;
		LandDirection = "";
		LandLongitude = 0;
		LandLatitude = 0;
		PoiName = "";
		PoiDirection = "";
		PoiDistance = 0;
	}
	
	/**
	 * The parts are joined with no separator. Example: CityName "A", DisName "B", MatchLevel 3 and
	 * RoadName "C" give "ABC". Levels 0 and 1, -1 or any other unmatched value add nothing after
	 * the district.
	 */
	public String getLocationAddress() {
		StringBuffer locationAddress = new StringBuffer();
		locationAddress.append(CityName);
		locationAddress.append(DisName);
		switch(MatchLevel){
		case MATCHLEVEL_ROAD:
			locationAddress.append(RoadName);
			break;
		case MATCHLEVEL_LANDMARK:
			locationAddress.append(LandName);
			break;
		case MATCHLEVEL_POI:
			locationAddress.append(PoiName);
			break;
		case MATCHLEVEL_ADDRESS:
			locationAddress.append(Address);
			break;
		}
		return locationAddress.toString();
	}
	
	/**
	 * These are per-instance constants whose values follow the MatchLevel codes listed on that
	 * field, and they are only used by the switch in getLocationAddress.
	 */
	final int MATCHLEVEL_COUNTRY = 0;
	final int MATCHLEVEL_PREFECTURE = 1;
	final int MATCHLEVEL_LANDMARK = 2;
	final int MATCHLEVEL_ROAD = 3;
	final int MATCHLEVEL_POI = 4;
	final int MATCHLEVEL_ADDRESS = 5;
	
	/**
	 * 查询结果状态
	 */
	public int Status;
	
	/**
	 * 匹配级别 0：国别 1：省级，2：地标，3：道路，4：POI，5：addr
	 */
	public int MatchLevel;
	
	/**
	 * 详细地址
	 */
	public String Address;
	
	/**
	 * 详细地址描述 长描述
	 */
	public String LongDescription;
	
	/**
	 * 详细地址描述 短描述
	 */
	public String ShortDescription;
	
	/**
	 * 国别码
	 */
	public String CountryCode;
	
	/**
	 * 省级行政区域编码
	 */
	public String ProvCode;
	
	/**
	 * 省级行政区域名称
	 */
	public String ProvName;
	
	/**
	 * 市级行政区域编码
	 */
	public String CityCode;
	
	/**
	 * 市级行政区域名称
	 */
	public String CityName;
	
	/**
	 * 区/县级行政区域码
	 */
	public String DisCode;
	
	/**
	 * 区/县级行政区域名称
	 */
	public String DisName;
	
	/**
	 * 最近道路名称
	 */
	public String RoadName;
	
	/**
	 * 离参考道路的距离
	 */
	public float RoadDistance;
	
	/**
	 * 最近地标名称
	 */
	public String LandName;
	
	/**
	 * 离参考地标的距离
	 */
	public float LandDistance;
	
	/**
	 * 地标方位
	 */
	public String LandDirection;
	
	/**
	 * 返回计算地标经度
	 */
	public double LandLongitude;
	
	/**
	 * 返回计算地标纬度
	 */
	public double LandLatitude;
	
	/**
	 * 最近POI名称
	 */
	public String PoiName;
	
	/**
	 * POI的方位
	 */
	public String PoiDirection;
	
	/**
	 * POI离参考点的距离
	 */
	public float PoiDistance;
	
}
