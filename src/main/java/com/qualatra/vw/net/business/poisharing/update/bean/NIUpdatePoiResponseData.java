/*
 * Carries the POI list from a POI update reply. The update handler leaves the list null when the
 * reply has no poiList, and otherwise fills it in reply order.
 */
package com.qualatra.vw.net.business.poisharing.update.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;

import java.util.List;

public class NIUpdatePoiResponseData extends NIJsonBaseResponseData
{
  private List<NINaviPoi> poiList;

  /**
   * 获取更新Poi请求响应数据中的POI列表。
   * @return poiList 更新Poi的POI列表。
   */
  public List<NINaviPoi> getPoiList()
  {
    return poiList;
  }

  /**
   * 设置更新Poi请求响应数据中的POI列表。
   * @param poiList 更新Poi的POI列表。
   */
  public void setPoiList(List<NINaviPoi> poiList)
  {
    this.poiList = poiList;
  }
}
