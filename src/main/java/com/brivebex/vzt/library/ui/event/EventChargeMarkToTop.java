/*
 * Empty event class with no fields, so only its type tells it apart.
 */
package com.brivebex.vzt.library.ui.event;

public class EventChargeMarkToTop {
}
