/*
 * Narrows the generic JSON request so POI search data is read and written as
 * NISearchVwPoiRequestData, with the setter writing the inherited data field directly.
 */
package com.qualatra.vw.net.business.poisharing.searchvw.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NISearchVwPoiRequest extends NIJsonBaseRequest
{
  /**
   *  重写父类方法，返回子类类型。
   * @return NISearchVwPoiRequestData 搜索大众POI的请求数据实体。
   */
  @Override
  public NISearchVwPoiRequestData getData()
  {
    // If the inherited data holds any other type, this cast throws ClassCastException.
    return (NISearchVwPoiRequestData) super.getData();
  }

  /**
   *  设置子类类型的数据。
   * @param data 搜索大众POI的请求数据实体。
   */
  public void setData(NISearchVwPoiRequestData data)
  {
    this.data = data;
  }
}
