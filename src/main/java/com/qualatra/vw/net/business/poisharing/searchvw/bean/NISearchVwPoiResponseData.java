package com.qualatra.vw.net.business.poisharing.searchvw.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NISearchVwPoiResponseData extends NIJsonBaseResponseData
{
  /**
   * Stays null when the response has no poiList key, because the parser then never sets it.
   */
  private List<NIVwPoi> poiList;

  /**
   * Read from the total key separately from poiList, so the two need not agree.
   */
  private int total;

  /**
   * 获取POI的结果数据列表。
   * @return List<NIVwPoi> POI的结果数据列表。
   */
  public List<NIVwPoi> getPoiList()
  {
    return poiList;
  }

  /**
   * 设置搜索大众POI的响应数据中的结果数据列表。
   * @param poiList POI的结果数据列表。
   */
  public void setPoiList(List<NIVwPoi> poiList)
  {
    this.poiList = poiList;
  }

  /**
   * 获取POI结果的总条数。
   * @return int POI结果的总条数。
   */
  public int getTotal()
  {
    return total;
  }

  /**
   * 设置搜索大众POI的响应数据中的结果的总条数。
   * @param total POI结果的总条数。
   */
  public void setTotal(int total)
  {
    this.total = total;
  }
}
