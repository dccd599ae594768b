/*
 * Declares an empty public class with no fields or methods.
 */
package com.brivebex.vzt.library.crashManager;

public class CrashApplication {

}
