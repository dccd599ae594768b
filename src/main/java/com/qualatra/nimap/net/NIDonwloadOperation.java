/*
 * Empty public class in the net package; it declares no fields or methods.
 */
package com.qualatra.nimap.net;

public class NIDonwloadOperation {
}
