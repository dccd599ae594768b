/*
 * Carries one POI's address, contact and rating values as a Parcelable and converts them to and
 * from the map layer's PoiInfo. The CREATOR reads values in exactly the order writeToParcel writes
 * them, with strings and ints interleaved, so adding or moving a field means changing both methods
 * together. parsePoiInfo and conversToPoiInfo copy the coordinates, names, address and contact
 * fields but not the three codes, poiLastSentId, the rating counts, isRated or isFav, so those
 * values do not survive a round trip through PoiInfo.
 */
package com.qualatra.vw.bo.navigate;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.map.PoiInfo;

public class NavigateMyPoiBO implements Parcelable{
    public String poiId;
    /**
     * Most string fields start as "" rather than null, but createFromParcel and parsePoiInfo
     * overwrite them with whatever they read, which may be null.
     */
    public String poiName = "";
    public String stateCode;// 所属省市编码
    public String stateName = "";// 所属省市名称
    public String cityCode;// 所属城市编码
    public String cityName = "";// 所属城市名称
    public String streetCode;// 所属区县编码
    public String streetName = "";// 所属区县名称
    public String postCode = "";// 邮编
    public String detailAddr = "";// 详细地址
    public String allAddr = "";// 全地址
    /**
     * Defaults to 13 until a parcel or parsePoiInfo supplies a value.
     */
    public int poiCategory = 13;// POI分类
    /**
     * Coordinates are kept as strings; conversToPoiInfo passes them to CommonUtils.converseToWgs84
     * to build the map position.
     */
    public String poiLng = "";// 经度
    public String poiLat = "";// 纬度
    public String poiTime = "";// 营业时间
    public String poiSubCategory = "";// POI子分类
    public String poiDescription = "";// POI描述
    public String poiTel = "";// 电话
    public String poiWeb = "";// 网站
    public String poiEmail = "";// 电子邮件
    public String poiLastSentId;// 我的位置--POI信息返回的最新的poiId
    public int poiRating5Num;// 5星数
    public int poiRating4Num;// 4星数
    public int poiRating3Num;// 3星数
    public int poiRating2Num;// 2星数
    public int poiRating1Num;// 1星数
    public int isRated;// 是否提交过评论
    public int isFav;

	/**
	 * Rebuilds an object field by field from a Parcel written by writeToParcel.
	 */
	public static final Parcelable.Creator<NavigateMyPoiBO> CREATOR = new Parcelable.Creator<NavigateMyPoiBO>(){
		@Override
		public NavigateMyPoiBO[] newArray(int size) {
			return new NavigateMyPoiBO[size];
		}

		@Override
		public NavigateMyPoiBO createFromParcel(Parcel source) {
			// Each read must match the write at the same position, because a mismatch shifts every
			// later value, e.g. reading an int where a string was written.
			String temppoiId = source.readString();
			String temppoiName = source.readString();
			String tempproadcode = source.readString();
			String tempproadname = source.readString();
			String tempcitycode = source.readString();
			String tempcityname = source.readString();
			String tempcode = source.readString();
			String tempname = source.readString();
			String temppostcode = source.readString();
			String tempdetailAddr = source.readString();
	        String tempallAddr = source.readString();
	        String temppoiLng = source.readString();
	        String temppoiLat = source.readString();
	        String temppoiTime = source.readString();
	        // Read as an int at this point because writeToParcel writes poiCategory between
	        // poiTime and poiSubCategory.
	        int temppoiCategory = source.readInt();
	        String temppoiSubCategory = source.readString();
	        String temppoiDescription = source.readString();
	        String temppoiTel = source.readString();
	        String temppoiWeb = source.readString();
	        String temppoiEmail = source.readString();
	        String temppoiLastSentId = source.readString();
	        int temppoiRating5Num = source.readInt();
	        int temppoiRating4Num = source.readInt();
	        int temppoiRating3Num = source.readInt();
	        int temppoiRating2Num = source.readInt();
	        int temppoiRating1Num = source.readInt();
	        int tempisRated = source.readInt();
	        int tempisFav = source.readInt();
			// Starts from the default constructor, so every default is replaced by the value read,
			// including null strings.
			NavigateMyPoiBO tempNavigateMyPoiBO = new NavigateMyPoiBO();
			tempNavigateMyPoiBO.poiId = temppoiId;
			tempNavigateMyPoiBO.poiName = temppoiName;
			tempNavigateMyPoiBO.stateCode = tempproadcode;
			tempNavigateMyPoiBO.stateName = tempproadname;
			tempNavigateMyPoiBO.cityCode = tempcitycode;
			tempNavigateMyPoiBO.cityName = tempcityname;
			tempNavigateMyPoiBO.streetCode = tempcode;
			tempNavigateMyPoiBO.streetName = tempname;
			tempNavigateMyPoiBO.postCode = temppostcode;
			// The order of these assignments does not matter; only the read order above defines
			// the layout.
			tempNavigateMyPoiBO.allAddr = tempallAddr;
			tempNavigateMyPoiBO.detailAddr = tempdetailAddr;
			tempNavigateMyPoiBO.poiLng = temppoiLng;
			tempNavigateMyPoiBO.poiLat = temppoiLat;
			 tempNavigateMyPoiBO.poiTime = temppoiTime;
			 tempNavigateMyPoiBO.poiCategory = temppoiCategory;
			 tempNavigateMyPoiBO.poiSubCategory = temppoiSubCategory;
			 tempNavigateMyPoiBO.poiDescription = temppoiDescription;
			 tempNavigateMyPoiBO.poiTel = temppoiTel;
			 tempNavigateMyPoiBO.poiWeb = temppoiWeb;
			 tempNavigateMyPoiBO.poiEmail = temppoiEmail;
			 tempNavigateMyPoiBO.poiLastSentId = temppoiLastSentId;
			 tempNavigateMyPoiBO.poiRating5Num = temppoiRating5Num;
			 tempNavigateMyPoiBO.poiRating4Num = temppoiRating4Num;
			 tempNavigateMyPoiBO.poiRating3Num = temppoiRating3Num;
			 tempNavigateMyPoiBO.poiRating2Num = temppoiRating2Num;
			 tempNavigateMyPoiBO.poiRating1Num = temppoiRating1Num;
			 tempNavigateMyPoiBO.isRated = tempisRated;
			 tempNavigateMyPoiBO.isFav = tempisFav;
			return tempNavigateMyPoiBO;
		}
	};


	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This write sequence is the layout that createFromParcel reads back, so both must change
		// together.
		parcel.writeString(poiId);
		parcel.writeString(poiName);
		parcel.writeString(stateCode);
		parcel.writeString(stateName);
		parcel.writeString(cityCode);
		parcel.writeString(cityName);
		parcel.writeString(streetCode);
		parcel.writeString(streetName);
		parcel.writeString(postCode);
		parcel.writeString(detailAddr);
		parcel.writeString(allAddr);
		parcel.writeString(poiLng);
		parcel.writeString(poiLat);
		parcel.writeString(poiTime);
		parcel.writeInt(poiCategory);
		parcel.writeString(poiSubCategory);
		parcel.writeString(poiDescription);
		parcel.writeString(poiTel);
		parcel.writeString(poiWeb);
		parcel.writeString(poiEmail);
		parcel.writeString(poiLastSentId);
		parcel.writeInt(poiRating5Num);
		parcel.writeInt(poiRating4Num);
		parcel.writeInt(poiRating3Num);
		parcel.writeInt(poiRating2Num);
		parcel.writeInt(poiRating1Num);
		parcel.writeInt(isRated);
		parcel.writeInt(isFav);
	}
	
	/**
	 * Picks the coordinates and then copies the descriptive fields; poiInfo must be non-null and
	 * is itself modified.
	 */
	public static NavigateMyPoiBO parsePoiInfo(PoiInfo poiInfo){
		NavigateMyPoiBO myPoiBO = new NavigateMyPoiBO();
		
        // String coordinates on poiInfo take priority, and poiInfo's WGS84 position is recomputed
        // from them.
        if (!CommonUtils.isEmpty(poiInfo.poiLng) && !CommonUtils.isEmpty(poiInfo.poiLat)) {
            myPoiBO.poiLng = poiInfo.poiLng;
            myPoiBO.poiLat = poiInfo.poiLat;
            poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(poiInfo.poiLng, poiInfo.poiLat));
        }else if(poiInfo.getWgs84Pos().longitude != 0 && poiInfo.getWgs84Pos().latitude != 0) {
            myPoiBO.poiLng = poiInfo.getWgs84Pos().longitude+"";
            myPoiBO.poiLat = poiInfo.getWgs84Pos().latitude+"";
            poiInfo.poiLng = poiInfo.getWgs84Pos().longitude+"";
            poiInfo.poiLat = poiInfo.getWgs84Pos().latitude+"";
        }
        
        // Reading back from poiInfo works for both branches, because each leaves the chosen
        // coordinates in poiInfo.poiLng/poiLat; when neither branch runs, poiInfo's original
        // strings are copied unchanged.
        myPoiBO.poiLng = poiInfo.poiLng;
        myPoiBO.poiLat = poiInfo.poiLat;
        
        myPoiBO.poiId = poiInfo.poiId;
        myPoiBO.allAddr = poiInfo.allAddr;
        myPoiBO.detailAddr = poiInfo.detailAddr;
        myPoiBO.poiName = poiInfo.poiName;
        myPoiBO.stateName = poiInfo.stateName;
        myPoiBO.cityName = poiInfo.cityName;
        myPoiBO.streetName = poiInfo.streetName;
        myPoiBO.postCode = poiInfo.postCode;
        myPoiBO.poiTime = poiInfo.poiTime;
        myPoiBO.poiCategory = poiInfo.poiCategory;
        myPoiBO.poiSubCategory = poiInfo.poiSubCategory;
        myPoiBO.poiDescription = poiInfo.poiDescription;
        myPoiBO.poiTel = poiInfo.poiTel;
        myPoiBO.poiWeb = poiInfo.poiWeb;
        myPoiBO.poiEmail = poiInfo.poiEmail;
        
        return myPoiBO;
	}
	
	/**
	 * Builds a new PoiInfo whose WGS84 position is derived from poiBo's string coordinates; poiBo
	 * must be non-null and is not modified.
	 */
	public static PoiInfo conversToPoiInfo(NavigateMyPoiBO poiBo){
		PoiInfo poiInfo = new PoiInfo();
		poiInfo.poiLng = poiBo.poiLng;
		poiInfo.poiLat = poiBo.poiLat;
		poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(poiBo.poiLng, poiBo.poiLat));
		poiInfo.poiId = poiBo.poiId;
		poiInfo.allAddr = poiBo.allAddr;
		poiInfo.detailAddr = poiBo.detailAddr;
		poiInfo.poiName = poiBo.poiName;
		poiInfo.stateName = poiBo.stateName;
		poiInfo.cityName = poiBo.cityName;
		poiInfo.streetName = poiBo.streetName;
		poiInfo.postCode = poiBo.postCode;
		poiInfo.poiTime = poiBo.poiTime;
		poiInfo.poiCategory = poiBo.poiCategory;
		poiInfo.poiSubCategory = poiBo.poiSubCategory;
		poiInfo.poiDescription = poiBo.poiDescription;
		poiInfo.poiTel = poiBo.poiTel;
		poiInfo.poiWeb = poiBo.poiWeb;
		poiInfo.poiEmail = poiBo.poiEmail;
		return poiInfo;
	}

}
