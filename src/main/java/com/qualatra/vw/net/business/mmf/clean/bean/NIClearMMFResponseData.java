package com.qualatra.vw.net.business.mmf.clean.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;

/**
 * ClassName: NIClearMMFResponseData<br>
 * Function: Definite a class which contains all response exclude error_data.<br>
 *
 */
public class NIClearMMFResponseData extends NIJsonBaseResponseData {
}
