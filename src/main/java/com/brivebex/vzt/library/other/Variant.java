/*
 * Static region switches, where isTimeManagerEnabled simply follows isEu; the private constructor
 * prevents instantiation.
 */
package com.brivebex.vzt.library.other;

/**
 * Controllable compile time configurations
 *
 */
public class Variant {

    private Variant() {

    }


    public static boolean isEu(){
        return "eu".equals("");
    }

    public static boolean isJp(){
        return "jp".equals("");
    }

    public static boolean isTimeManagerEnabled() {
        return isEu();
    }
}
