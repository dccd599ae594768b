/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.qualatra.vw.business.base.vo;

public final class NIFriend {
}
