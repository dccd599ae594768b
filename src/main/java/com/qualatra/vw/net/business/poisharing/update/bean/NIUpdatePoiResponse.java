/*
 * Narrows the generic JSON response so POI update results are read and written as
 * NIUpdatePoiResponseData through the inherited field.
 */
package com.qualatra.vw.net.business.poisharing.update.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIUpdatePoiResponse extends NIJsonBaseResponse
{
  /**
   * 重写父类方法，返回子类
   * @return NIUpdatePoiResponseData
   */
  @Override
  public NIUpdatePoiResponseData getData()
  {
    // Any other data type stored in the field makes this cast throw ClassCastException.
    return (NIUpdatePoiResponseData) super.getData();
  }

  /**
   * 设置子类数据。
   * @param data
   */
  public void setData(NIUpdatePoiResponseData data)
  {
    this.data = data;
  }
}
