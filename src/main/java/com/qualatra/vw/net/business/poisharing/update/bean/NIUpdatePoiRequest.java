/*
 * Narrows the generic JSON request so POI update data is read and written as
 * NIUpdatePoiRequestData through the inherited field.
 */
package com.qualatra.vw.net.business.poisharing.update.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIUpdatePoiRequest extends NIJsonBaseRequest
{
  /**
   * 重写父类方法，返回子类
   * @return NIUpdatePoiRequestData
   */
  @Override
  public NIUpdatePoiRequestData getData()
  {
    // Any other data type stored in the field makes this cast throw ClassCastException.
    return (NIUpdatePoiRequestData) super.getData();
  }

  /**
   * 设置子类数据。
   * @param data
   */
  public void setData(NIUpdatePoiRequestData data)
  {
    this.data = data;
  }
}
