/*
 * Turns a search result object into an NILocationData. It walks the result's address components
 * and copies province, city, district and point-of-interest names and codes according to each
 * component's numeric level. It then copies the result's address, name and coordinates. Fields the
 * result lacks keep NILocationData's own defaults, and a null result gives an empty location
 * object rather than null.
 */
package com.qualatra.vw.bo.navigate;

import com.qualatra.nimap.core.NILocationData;
import com.qualatra.vw.business.fal.searchaddress.bean.NIAddressComponent;
import com.qualatra.vw.business.fal.searchaddress.bean.NIResultObj;
import com.qualatra.vw.common.CommonUtils;

import java.util.List;

public class GeoInfo {

	/*
	 *	行政区划信息
	value , 地址类型
	0 , 国家
	1 , 省
	2 , 市
	3 , 区县
	4 , 乡镇
	5 , 道路
	6 , 街区
	7 , 门牌号
	8 , 兴趣点
	*/ 
	/*
	 * 国家地址节点级别
	 */
	private static final int GCADDRESS_SIGN_COUNTRY = 0;
	/*
	 * 省份地址节点级别
	 */
	private static final int GCADDRESS_SIGN_PROV = 1;
	/*
	 * 城市地址节点级别
	 */
	private static final int GCADDRESS_SIGN_CITY = 2;
	/*
	 * 区县地址节点级别
	 */
	private static final int GCADDRESS_SIGN_DIS = 3;
	/*
	 * 乡镇地址节点级别
	 */
	private static final int GCADDRESS_SIGN_SUBDIS = 4;
	/*
	 * 道路地址节点级别
	 */
	private static final int GCADDRESS_SIGN_ROAD = 5;
	/*
	 * 街区地址节点级别
	 */
	private static final int GCADDRESS_SIGN_COMM = 6;
	/*
	 * 门牌号地址节点级别
	 */
	private static final int GCADDRESS_SIGN_BUILD = 7;
	/*
	 * 兴趣点地址节点级别
	 */
	private static final int GCADDRESS_SIGN_POINAME = 8;

	/**
	 * Never returns null. Components are read in list order, so when two share a level, the later
	 * one's non-null name or code wins.
	 */
	public static NILocationData getGeoValue(NIResultObj bo){
		NILocationData locInfo = new  NILocationData();

		if(bo != null){
			if(bo.getAddressComponentList() !=null){
				List<NIAddressComponent>  inlist = bo.getAddressComponentList();
				for(int i = 0;i<inlist.size();i++){
					if(inlist.get(i).getType()==null){
						continue;				
					}else{
						String idx = inlist.get(i).getType();
						// The type string becomes a level number. Levels 0, 4 and 5 match no case,
						// and 6 and 7 match but copy nothing, so those components add nothing.
						int j = CommonUtils.toInt(idx);
						switch(j){
						case GCADDRESS_SIGN_PROV:		
							if(inlist.get(i).getName()!=null){
								locInfo.ProvName = inlist.get(i).getName();
							}
							if(inlist.get(i).getCode()!=null){
								locInfo.ProvCode = inlist.get(i).getCode();
							}
							break;
						case GCADDRESS_SIGN_CITY:
							if(inlist.get(i).getName()!=null){
								locInfo.CityName = inlist.get(i).getName();
							}
							if(inlist.get(i).getCode()!=null){
								locInfo.CityCode = inlist.get(i).getCode();
							}
							break;
						case GCADDRESS_SIGN_DIS: 
							if(inlist.get(i).getName()!=null){
								locInfo.DisName = inlist.get(i).getName();
							}
							if(inlist.get(i).getCode()!=null){
								locInfo.DisCode = inlist.get(i).getCode();
							}
							break;
						case GCADDRESS_SIGN_COMM:
							break;
						case GCADDRESS_SIGN_BUILD:
							break;
						case GCADDRESS_SIGN_POINAME:
							if(inlist.get(i).getName()!=null){
								locInfo.PoiName = inlist.get(i).getName();
							}
							break;
						}
					}
				}
			}
			if(bo.getAddress() !=null){
				locInfo.Address = bo.getAddress();
			}
			// This runs after the component loop, so a non-null result name replaces any PoiName
			// taken from a level-8 component.
			if(bo.getName() !=null){
				locInfo.PoiName = bo.getName();
			}
			// Coordinates are set only as a pair; if either string is null, both keep their
			// defaults.
			if(bo.getPointLat() != null && bo.getPointLon() != null){
				locInfo.LandLatitude = CommonUtils.toDouble(bo.getPointLat());
				locInfo.LandLongitude = CommonUtils.toDouble(bo.getPointLon());
			}

		}
		return locInfo;
	}
}
