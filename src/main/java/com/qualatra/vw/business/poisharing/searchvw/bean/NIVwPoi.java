/*
 * Holds a POI as NINavinfo together with its distance, and can be filled from NIOpenUIPData by
 * fillOpenUIPData.
 */
package com.qualatra.vw.business.poisharing.searchvw.bean;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.poisharing.searchnav.bean.NINavinfo;

import org.json.JSONException;

public class NIVwPoi
{
  private NINavinfo poi;

  private double distance;

  /**
   * 获取poi信息。
   * @return poi信息。
   */
  public NINavinfo getPoi()
  {
    return poi;
  }

  /**
   * 设置poi信息。
   * @param poi poi信息。
   */
  public void setPoi(NINavinfo poi)
  {
    this.poi = poi;
  }

  /**
   * 获取POI距当前位置的距离。
   * @return double POI距当前位置的距离。
   */
  public double getDistance()
  {
    return distance;
  }

  /**
   * 设置POI的距离。
   * @param distance POI距当前位置的距离。
   */
  public void setDistance(double distance)
  {
    this.distance = distance;
  }

  /**
   * 填充OpenUIPData。
   * @param openUIPData convert后的openUIPData.
   * @throws JSONException
   */
  public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException
  {
    // Each key is applied only when present, so absent keys keep earlier values. With only
    // "distance": 120.5 in the data, poi stays unchanged and distance becomes 120.5.
    if (openUIPData.has("poi"))
    {
      // A new NINavinfo replaces the old one instead of filling it, so no fields of a previous POI
      // carry over.
      this.poi = new NINavinfo();
      this.poi.fillOpenUIPData(openUIPData.getObject("poi"));
    }

    if (openUIPData.has("distance"))
    {
      this.distance = openUIPData.getDouble("distance");
    }
  }
}
