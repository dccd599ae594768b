/*
 * Shared six-digit result codes; BusinessToastUtils switches on each one to choose which error
 * texts to show.
 */
package com.brivebex.vzt.library.order;

public interface ApiContent {
    String SMS_000001 = "000001";
    String SMS_030001 = "030001";
    String SMS_031000 = "031000";
    String SMS_031001 = "031001";
    String SMS_031002 = "031002";
    String SMS_037000 = "037000";
    String SMS_037001 = "037001";
    String SMS_037006 = "037006";
}
