/*
 * Narrows the generic JSON response so POI search results are read and written as
 * NISearchVwPoiResponseData through the inherited data field.
 */
package com.qualatra.vw.net.business.poisharing.searchvw.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NISearchVwPoiResponse extends NIJsonBaseResponse
{
  /**
   * 重写父类方法，返回子类类型。
   * @return NISearchVwPoiResponseData 搜索大众POI的响应数据实体。
   */
  @Override
  public NISearchVwPoiResponseData getData()
  {
    // If the inherited data holds any other type, this cast throws ClassCastException.
    return (NISearchVwPoiResponseData) super.getData();
  }

  /**
   * 设置数据
   * @param data 搜索大众POI的响应数据实体。
   */
  public void setData(NISearchVwPoiResponseData data)
  {
    this.data = data;
  }
}
