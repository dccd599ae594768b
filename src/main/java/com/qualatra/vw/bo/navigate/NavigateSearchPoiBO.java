/*
 * Carries a point of interest found by search, converts it to and from PoiInfo, and lets it travel
 * between Android components as a Parcelable. parsePoiInfo builds one from a PoiInfo, choosing
 * whichever coordinate form is present and filling in the other on the PoiInfo it was given.
 * conversToPoiInfo goes the other way and always derives the WGS84 position from the stored
 * strings. writeToParcel and CREATOR.createFromParcel handle the fields in one fixed order that
 * both must keep. Direction, distance and the rating counts pass through the parcel only, not
 * through either PoiInfo conversion.
 */
package com.qualatra.vw.bo.navigate;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualatra.vw.common.CommonUtils;
import com.qualatra.vw.map.PoiInfo;

public class NavigateSearchPoiBO implements Parcelable {
	public String poiBEId = ""; // poiID主键ID
	public String poiName = ""; // poi 名称
	public String stateName = ""; // 省份名称
	public String cityName = ""; // 城市名称
	public String streetName = ""; // 街道名称
	public String postCode = ""; // 邮编
	public String detailAddr = ""; // 详细地址
	public String allAddr = ""; // 拼装地址

	
	/**
	 * Default category for a new object; parsePoiInfo and createFromParcel overwrite it.
	 */
	public int poiCategory = 13; // poi类别
	public String poiLng = ""; // poi的经度
	public String poiLat = ""; // poi的维度
	public String poiTime = ""; // 发送时间
	public String poiSubCategory = ""; // 关键词
	public String poiDescription = ""; // 描述
	public String poiTel = ""; // 电话
	public String poiWeb = ""; // 网络
	public String poiEmail = ""; // email
	/**
	 * poiDirection and poiDistance are set only when unparceling; neither conversion method
	 * touches them.
	 */
	public int poiDirection = 0; // 方向
	public String poiDistance = ""; // 距离
	
	// poi的评论的各星级的个数
	public int poiRating5Num = 0;
	public int poiRating4Num = 0;
	public int poiRating3Num = 0;
	public int poiRating2Num = 0;
	public int poiRating1Num = 0;

	public NavigateSearchPoiBO() {

	}

	/**
	 * 坐标转换
	 */
	public static NavigateSearchPoiBO parsePoiInfo(PoiInfo poiInfo) {
		NavigateSearchPoiBO myPoiBO = new NavigateSearchPoiBO();
		// Text coordinates take priority. When both poiLng and poiLat are non-empty, they are
		// copied as they are and the PoiInfo's WGS84 position is recomputed from them, which
		// changes the argument itself.
		if (!CommonUtils.isEmpty(poiInfo.poiLng)
				&& (!CommonUtils.isEmpty(poiInfo.poiLat))) {
			myPoiBO.poiLng = poiInfo.poiLng;
			myPoiBO.poiLat = poiInfo.poiLat;
			poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(poiInfo.poiLng,
					poiInfo.poiLat));
		} else if (poiInfo.getWgs84Pos().longitude != 0
				&& poiInfo.getWgs84Pos().latitude != 0) {
			myPoiBO.poiLng = poiInfo.getWgs84Pos().longitude + "";
			myPoiBO.poiLat = poiInfo.getWgs84Pos().latitude + "";
			poiInfo.poiLng = poiInfo.getWgs84Pos().longitude + "";
			poiInfo.poiLat = poiInfo.getWgs84Pos().latitude + "";
		}

		// poiPubId maps to poiBEId here, and conversToPoiInfo maps it back.
		myPoiBO.poiBEId = poiInfo.poiPubId;

		myPoiBO.allAddr = poiInfo.allAddr;
		myPoiBO.detailAddr = poiInfo.detailAddr;

		// These are plain reference assignments, so a null field in poiInfo becomes null here and
		// replaces the "" default.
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
	 * 坐标转换
	 */
	public static PoiInfo conversToPoiInfo(NavigateSearchPoiBO searchPoiBo) {
		// Rating counts, direction and distance are not copied to the PoiInfo.
		PoiInfo poiInfo = new PoiInfo();
		poiInfo.poiLng = searchPoiBo.poiLng;
		poiInfo.poiLat = searchPoiBo.poiLat;
		// The WGS84 position is computed even when poiLng or poiLat is empty; what that yields
		// depends on CommonUtils.converseToWgs84.
		poiInfo.setWgs84Pos(CommonUtils.converseToWgs84(searchPoiBo.poiLng,
				searchPoiBo.poiLat));

		poiInfo.poiPubId = searchPoiBo.poiBEId;

		poiInfo.allAddr = searchPoiBo.allAddr;
		poiInfo.detailAddr = searchPoiBo.detailAddr;

		poiInfo.poiName = searchPoiBo.poiName;
		poiInfo.stateName = searchPoiBo.stateName;
		poiInfo.cityName = searchPoiBo.cityName;
		poiInfo.streetName = searchPoiBo.streetName;
		poiInfo.postCode = searchPoiBo.postCode;
		poiInfo.poiTime = searchPoiBo.poiTime;
		poiInfo.poiCategory = searchPoiBo.poiCategory;
		poiInfo.poiSubCategory = searchPoiBo.poiSubCategory;
		poiInfo.poiDescription = searchPoiBo.poiDescription;
		poiInfo.poiTel = searchPoiBo.poiTel;
		poiInfo.poiWeb = searchPoiBo.poiWeb;
		poiInfo.poiEmail = searchPoiBo.poiEmail;
		
		return poiInfo;
	}
		

	/**
	 * Rebuilds an object from a parcel by reading values in exactly the order writeToParcel writes
	 * them. Parcel reads go by position, so adding, removing or reordering a field on one side
	 * without the other shifts every later value.
	 */
	public static final Parcelable.Creator<NavigateSearchPoiBO> CREATOR = new Parcelable.Creator<NavigateSearchPoiBO>() {
		public NavigateSearchPoiBO[] newArray(int size) {
			return new NavigateSearchPoiBO[size];
		};

		public NavigateSearchPoiBO createFromParcel(Parcel source) {

			// Values are taken strictly by position; the assignments below, not the local names,
			// decide which field each one fills.
			String temppoiId = source.readString();
			String temppoiName = source.readString();
			String tempproadname = source.readString();
			String tempcityname = source.readString();
			String tempname = source.readString();
			String temppostcode = source.readString();
			String tempdetailAddr = source.readString();
			String tempallAddr = source.readString();
			String temppoiLng = source.readString();
			String temppoiLat = source.readString();
			String temppoiTime = source.readString();
			// The category is read as an int between poiTime and poiSubCategory, mirroring
			// writeInt in writeToParcel.
			int temppoiCategory = source.readInt();
			String temppoiSubCategory = source.readString();
			String temppoiDescription = source.readString();
			String temppoiTel = source.readString();
			String temppoiWeb = source.readString();
			String temppoiEmail = source.readString();

			int temppoiDirection = source.readInt();
			String temppoiDistance = source.readString();
			
			int temppoiRating5Num = source.readInt();
			int temppoiRating4Num = source.readInt();
			int temppoiRating3Num = source.readInt();
			int temppoiRating2Num = source.readInt();
			int temppoiRating1Num = source.readInt();
			
			NavigateSearchPoiBO tempNavigateMyPoiBO = new NavigateSearchPoiBO();
			tempNavigateMyPoiBO.poiBEId = temppoiId;
			tempNavigateMyPoiBO.poiName = temppoiName;
			tempNavigateMyPoiBO.stateName = tempproadname;
			tempNavigateMyPoiBO.cityName = tempcityname;
			tempNavigateMyPoiBO.streetName = tempname;
			tempNavigateMyPoiBO.postCode = temppostcode;
			// detailAddr was read before allAddr, matching the write order, even though these
			// assignments set allAddr first.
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

			tempNavigateMyPoiBO.poiDirection = temppoiDirection;
			tempNavigateMyPoiBO.poiDistance = temppoiDistance;

			tempNavigateMyPoiBO.poiRating5Num = temppoiRating5Num;
			tempNavigateMyPoiBO.poiRating4Num = temppoiRating4Num;
			tempNavigateMyPoiBO.poiRating3Num = temppoiRating3Num;
			tempNavigateMyPoiBO.poiRating2Num = temppoiRating2Num;
			tempNavigateMyPoiBO.poiRating1Num = temppoiRating1Num;
			
			return tempNavigateMyPoiBO;
		}
	};
	
	/**
	 * Zero means the parcel holds no file descriptors or other special objects.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * CREATOR depends on the write order here; the flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		parcel.writeString(poiBEId);
		parcel.writeString(poiName);
		parcel.writeString(stateName);
		parcel.writeString(cityName);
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

		parcel.writeInt(poiDirection);
		parcel.writeString(poiDistance);
		
		parcel.writeInt(poiRating5Num);
		parcel.writeInt(poiRating4Num);
		parcel.writeInt(poiRating3Num);
		parcel.writeInt(poiRating2Num);
		parcel.writeInt(poiRating1Num);
	}

}
