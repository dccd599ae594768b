package com.qualatra.vw.net.business.base.bean;

/**
 * Header of a JsonBaseResponse; like JsonBaseRequestHeader it carries no values.
 */
public class JsonBaseResponseHeader {
}
