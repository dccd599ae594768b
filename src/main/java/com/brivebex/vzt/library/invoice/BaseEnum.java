/*
 * Contract for enum-like types that expose one underlying value of type T.
 */
package com.brivebex.vzt.library.invoice;

public interface BaseEnum<T> {

    T getValue();

}
