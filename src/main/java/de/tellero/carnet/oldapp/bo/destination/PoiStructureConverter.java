/*
 * Converts between the POI beans used by address search, reverse geocoding, POI records, community
 * sharing, favorites and navigation. Inputs are turned into either NINaviPoi or the submit format
 * NIPOI. Most paths to NIPOI go through convertNINaviPoiToNIPOI, and the NINaviPoi copies go
 * through copyNINaviPoi. A null input gives a null result in every public method. Both conversions
 * that build NIPOI by hand stamp the current account's ID from AppUserManager, or an empty string
 * when there is no current account.
 */
package de.tellero.carnet.oldapp.bo.destination;

import com.qualatra.vw.net.business.base.vo.NINaviCommunityPoi;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIRecordsResultPoi;
import com.qualatra.vw.net.business.fal.poirecords.bean.NIRecordsResultPoiAddress;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPOI;
import com.qualatra.vw.net.business.fal.poisubmit.bean.NIPOIAddress;
import com.qualatra.vw.net.business.fal.searchaddress.bean.NIAddressComponent;
import com.qualatra.vw.net.business.fal.searchaddress.bean.NIResultObj;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.net.business.poisharing.search.bean.NISerachResult;
import com.qualatra.vw.net.business.reverseaddress.bean.NIAdminregion;
import com.qualatra.vw.net.business.reverseaddress.bean.NILand;
import com.qualatra.vw.net.business.reverseaddress.bean.NIReverseAddressResponse;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.utils.OldCommonUtils;

/**
 * POI结构转换类，用于POI各种信息间的转换
 * 
 */
public final class PoiStructureConverter {
	
	
	//末级行政区单位标识
	private static final int GCADDRESS_SIGN_PROV = 1;
	/**
	 * These codes are matched against the parsed type of each NIAddressComponent in
	 * convertNIResultObjToNINaviPoi.
	 */
	private static final int GCADDRESS_SIGN_CITY = 2;
	private static final int GCADDRESS_SIGN_DIS = 3;
	
	private PoiStructureConverter(){};

	//NIResultObj -> NINaviPoi
	public static NINaviPoi convertNIResultObjToNINaviPoi(final NIResultObj poiResult){
		if(poiResult == null){
			return null;
		}
		
		NINaviPoi poi = new NINaviPoi();
		
		// Float.parseFloat throws NumberFormatException for text that is not numeric and
		// NullPointerException for null, so the coordinates must be present.
		poi.setLon(Float.parseFloat(poiResult.getPointLon()));
		poi.setLat(Float.parseFloat(poiResult.getPointLat()));
		
		poi.setPoiName(poiResult.getName());
		poi.setAddress(poiResult.getAddress());
		
		//行政区信息
		if(poiResult.getAddressComponentList() != null){
			for(NIAddressComponent item:poiResult.getAddressComponentList()){
				// Integer.parseInt throws on a type that is not numeric. Types 1 to 3 fill
				// province, city and district, others are ignored, and a later component of the
				// same type overwrites an earlier one.
				int type = Integer.parseInt(item.getType());
				switch(type){
					case GCADDRESS_SIGN_PROV:{
						poi.setProvinceCode(item.getCode());
						poi.setProvinceName(item.getName());
						break;
					}
					case GCADDRESS_SIGN_CITY:{
						poi.setCityCode(item.getCode());
						poi.setCityName(item.getName());
						break;
					}
					case GCADDRESS_SIGN_DIS:{
						poi.setRegionCode(item.getCode());
						poi.setRegionName(item.getName());
						break;
					}
					default:
						break;
				}
			}
		}
		
		return poi;
	}

	//NINaviPoi -> NIPOI
	public static NIPOI convertNINaviPoiToNIPOI(final NINaviPoi poi){
		if(poi == null){
			return null;
		}
		
		NIPOI result = new NIPOI();
		
		//poi名称
		result.setPoiName(OldCommonUtils.trimNull(poi.getPoiName()));
		
		//poi经纬度
		String sPoiLat = String.valueOf(poi.getLat());
		// The coordinates are written to NIPOI as decimal strings, for example a latitude of 39.9
		// becomes "39.9".
		String sPoiLon = String.valueOf(poi.getLon());
		sPoiLat = OldCommonUtils.trimNull(sPoiLat);
		sPoiLon = OldCommonUtils.trimNull(sPoiLon);
		result.setLatitude(sPoiLat);
		result.setLongitude(sPoiLon);
		
		//poi地址
		NIPOIAddress poiAddress = new NIPOIAddress();
		
		//一级行政区：省
		poiAddress.setState(OldCommonUtils.trimNull(poi.getProvinceName()));
		//二级行政区：市
		poiAddress.setCity(OldCommonUtils.trimNull(poi.getCityName()));
		//街道名称
		String poiStreetName = OldCommonUtils.getPoiStreetName(poi);
		// The street name is built by OldCommonUtils.getPoiStreetName from the whole POI rather
		// than copied from one field.
		poiAddress.setStreetName(poiStreetName);
		//街道门牌号暂时不用
		poiAddress.setStreetNumber("");
		//电话号码
		poiAddress.setPhoneNumber(OldCommonUtils.trimNull(poi.getConatctsNumber()));
		//邮编
		poiAddress.setZipCode(OldCommonUtils.trimNull(poi.getPostCode()));
		result.setPoiAddress(poiAddress);
		
		//POI记录类型（单点固定值“SinglePointOfInterest”）
		result.setPoiType("SinglePointOfInterest");
		
		//该POI为目的地（固定值FALSE）
		result.setImmediateDestination("false");
		
		//POI的原ID
		result.setExternalPoiId(OldCommonUtils.trimNull(poi.getPoiPubId()));
		
		// With no current account or account info, the user ID stays empty instead of failing.
		NIAccount currAccount = AppUserManager.getInstance().getCurrAccount();
		String userId = ""; 
		if(currAccount == null || currAccount.getAccountInfo() == null){
			userId = "";
		}else{
			userId = currAccount.getAccountInfo().getAccountId();
		}
		result.setUserID(userId);
		
		//添加NIPOI中没有，但POI中存在的category字段，新增字段vipCategory
		result.setVipCategory(poi.getCategory());
		
		return result;
	}


	//NISerachResult -> NIPOI
	public static NIPOI convertNISerachResultToNIPOI(final NISerachResult poiRecord){
		if(poiRecord == null){
			return null;
		}
		
		// A search result with no embedded POI also gives null, because the inner conversion
		// returns null for a null POI.
		NIPOI result = convertNINaviPoiToNIPOI(poiRecord.getPoi());
		
		return result;
	}
	
	//NINaviCommunityPoi -> NIPOI
	public static NIPOI convertNINaviCommunityPoiToNIPOI(final NINaviCommunityPoi poi){
		if(poi == null){
			return null;
		}
		
		// The community POI is passed as its NINaviPoi supertype, so only the fields that
		// conversion reads reach the NIPOI.
		return convertNINaviPoiToNIPOI(poi);
	}

	//NIReverseAddressResponse -> NIPOI
	public static NIPOI convertNIReverseAddressResponseToNIPOI(final NIReverseAddressResponse response){
		if(response == null){
			return null;
		}
		
		NIPOI result = new NIPOI();
		
		//POI名称
		if(response.getPoi() != null){	
			// The POI name is set only when the response carries a POI, and it is left unset
			// otherwise.
			result.setPoiName(OldCommonUtils.trimNull(response.getPoi().getName()));
		}
		
		
		NILand land = response.getLand();
		
		//POI经纬度
		if(land != null){
			// Land coordinates are copied as given, with no parsing or trimming, unlike the name
			// and region fields.
			result.setLongitude(land.getLon());
			result.setLatitude(land.getLat());
		}
		
		//POI地址
		NIPOIAddress poiAddress = new NIPOIAddress();
		
		NIAdminregion adminregion = response.getAdminregion();
		// Without admin region data, state, city and street name are not set on the address.
		if(adminregion != null){
			//一级行政区：省
			poiAddress.setState(OldCommonUtils.trimNull(adminregion.getProvname()));
			//二级行政区：市
			poiAddress.setCity(OldCommonUtils.trimNull(adminregion.getCityname()));
			//街道名称
			poiAddress.setStreetName(OldCommonUtils.trimNull(adminregion.getDistname()));
		}
		
		if(poiAddress.getStreetName() != null){
			// The street name is the district name with the response address appended and no
			// separator, for example "A" and "B" give "AB".
			poiAddress.setStreetName(poiAddress.getStreetName() + response.getAddress());
		}
		
		result.setPoiAddress(poiAddress);
		
		//POI记录类型（单点固定值“SinglePointOfInterest”）
		result.setPoiType("SinglePointOfInterest");
		
		//该POI为目的地（固定值FALSE）
		result.setImmediateDestination("false");
		
		// Unlike convertNINaviPoiToNIPOI, this path sets no external POI ID or vipCategory.
		NIAccount currAccount = AppUserManager.getInstance().getCurrAccount();
		String userId = ""; 
		if(currAccount == null || currAccount.getAccountInfo() == null){
			userId = "";
		}else{
			userId = currAccount.getAccountInfo().getAccountId();
		}
		result.setUserID(userId);
		
		return result;
	}
	
	//NINaviCommunityPoi -> NINaviPoi
	public static NINaviPoi convertNINaviCommunityPoiToNINaviPoi(final NINaviCommunityPoi poi){
		
		if(poi == null){
			return null;
		}
		
		// The copy is a new plain NINaviPoi, so the result carries only the fields copyNINaviPoi
		// lists.
		NINaviPoi result = copyNINaviPoi(poi);
		
		return result;
	}
	
	//NIRecordsResultPoi -> NINaviPoi
	public static NINaviPoi convertNIRecordsResultPoiToNINaviPoi(final NIRecordsResultPoi poiRecord){
		if(poiRecord == null){
			return null;
		}
		
		NINaviPoi result = new NINaviPoi();
		
		// Both coordinates are parsed with Float.parseFloat, so missing or non-numeric strings
		// throw here.
		result.setLon(Float.parseFloat(poiRecord.getLongitude()));
		result.setLat(Float.parseFloat(poiRecord.getLatitude()));
		
		result.setPoiName(poiRecord.getPoiName());
		
		NIRecordsResultPoiAddress poiAddress = poiRecord.getPoiAddress();
		if(poiAddress != null){
			result.setProvinceName(poiAddress.getState());
			result.setCityName(poiAddress.getCity());
			// The record's street name goes into the NINaviPoi address field. No province, city or
			// region codes are set, because records only carry names.
			result.setAddress(poiAddress.getStreetName());
			result.setConatctsNumber(poiAddress.getPhoneNumber());
		}
		
		//添加NIRecordsResultPoi中没有，但POI中存在的category字段
		result.setCategory(poiRecord.getVipCategory());
		
		return result;
	}
	
	//SerachResult -> NiNaviPoi
	public static NINaviPoi convertNISerachResultToNINaviPoi(final NISerachResult poiRecord){
		if(poiRecord == null){
			return null;
		}
		
		// A search result without a POI gives null through copyNINaviPoi's own null check.
		NINaviPoi result = copyNINaviPoi(poiRecord.getPoi());
		
		return result;
	}
	
	//FavoritePoi -> NINaviPoi
	public static NINaviPoi convertNIFavoritePoiToNINaviPoi(final NIFavoritePoi favoritePoi){
		if(favoritePoi == null){
			return null;
		}
		
		NINaviPoi result = copyNINaviPoi(favoritePoi.getPoi());
		
		return result;
	}
	
	/**
	 * Copies field by field into a new NINaviPoi, and any field not listed here is dropped. A
	 * field added to NINaviPoi must also be added here, or converted search results, favorites and
	 * community POIs will lose it.
	 */
	private static NINaviPoi copyNINaviPoi(final NINaviPoi sourcePoi){
		
		if(sourcePoi == null){
			return null;
		}
		
		NINaviPoi result = new NINaviPoi();

		//poiId
		result.setPoiId(sourcePoi.getPoiId());
		//poiPubId
		result.setPoiPubId(sourcePoi.getPoiPubId());
		//ownerId
		result.setOwnerId(sourcePoi.getOwnerId());
		//poiName
		result.setPoiName(sourcePoi.getPoiName());
		//aliasName
		result.setAliasName(sourcePoi.getAliasName());
		//openLevel
		result.setOpenLevel(sourcePoi.getOpenLevel());
		//favorite
		result.setFavorite(sourcePoi.getFavorite());
		//photoId
		result.setPhotoId(sourcePoi.getPhotoId());
		//provinceCode
		result.setProvinceCode(sourcePoi.getProvinceCode());
		//provinceName
		result.setProvinceName(sourcePoi.getProvinceName());
		//cityCode
		result.setCityCode(sourcePoi.getCityCode());
		//cityName
		result.setCityName(sourcePoi.getCityName());
		//regionCode
		result.setRegionCode(sourcePoi.getRegionCode());
		//regionName
		result.setRegionName(sourcePoi.getRegionName());
		//address
		result.setAddress(sourcePoi.getAddress());
		//lon
		result.setLon(sourcePoi.getLon());
		//lat
		result.setLat(sourcePoi.getLat());
		//kind
		result.setKind(sourcePoi.getKind());
		//category
		result.setCategory(sourcePoi.getCategory());
		//contactsNumber
		result.setConatctsNumber(sourcePoi.getConatctsNumber());
		//postCode
		result.setPostCode(sourcePoi.getPostCode());
		//email
		result.setEmail(sourcePoi.getEmail());
		//description
		result.setDescription(sourcePoi.getDescription());
		//link
		result.setLink(sourcePoi.getLink());
		//rateArg
		result.setRateArg(sourcePoi.getRateArg());
		//rate1Sum
		result.setRate1Sum(sourcePoi.getRate1Sum());
		//rate2Sum
		result.setRate2Sum(sourcePoi.getRate2Sum());
		//rate3Sum
		result.setRate3Sum(sourcePoi.getRate3Sum());
		//rate4Sum
		result.setRate4Sum(sourcePoi.getRate4Sum());
		//rate5Sum
		result.setRate5Sum(sourcePoi.getRate5Sum());
		//currentUserRate
		result.setCurrentUserRate(sourcePoi.getCurrentUserRate());
		//isMyPoi
		result.setIsMyPoi(sourcePoi.getIsMyPoi());
		//isUserReported
		result.setIsUserReported(sourcePoi.getIsUserReported());
		//createTime
		result.setCreateTime(sourcePoi.getCreateTime());
		//sts
		result.setSts(sourcePoi.getSts());
        //Electricity_fee
        result.setElectricity_fee(sourcePoi.getElectricity_fee());
        //service_fee
        result.setService_fee(sourcePoi.getService_fee());
        //isparkfree
        result.setIsparkfree(sourcePoi.getIsparkfree());
        //fulltimeopening
        result.setFulltimeopening(sourcePoi.getFulltimeopening());
        //charging_sp
        result.setCharging_sp(sourcePoi.getCharging_sp());
        //ac_num
        result.setAc_num(sourcePoi.getAc_num());
        //dc_num
        result.setDc_num(sourcePoi.getDc_num());

		return result;
	}

}
