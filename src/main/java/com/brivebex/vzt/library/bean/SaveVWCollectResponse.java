package com.brivebex.vzt.library.bean;

/**
 * Reply to saving or changing a favourite dealer: code "0" on success.
 */
public class SaveVWCollectResponse {
    public String code;
    public String msg;
}
