/*
 * Holds one queued toast: its text, tap handler and whether to vibrate.
 */
package com.vw.remote.notification

import android.view.View

data class NotificationToast(val message: String, val onClickListener: View.OnClickListener, val vibrate: Boolean)
