package com.brivebex.vzt.library.zxing.zxing.decoding;

/** Inactivity timer of the scanner screen; the screen keeps a field of this type only. */
public final class InactivityTimer {
}
