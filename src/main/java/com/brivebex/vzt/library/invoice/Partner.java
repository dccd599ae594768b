/*
 * Four partner constants with integer codes 1 to 4, returned by getValue through the BaseEnum
 * interface.
 */
package com.brivebex.vzt.library.invoice;

public enum Partner implements BaseEnum<Integer> {
    ETCP(1),
    EASY_PARKING(2),
    STAR_CHARGE(3),
    TGOOD(4);

    private Integer value;

    Partner(Integer value) {
        this.value = value;
    }

    @Override
    public Integer getValue() {
        return value;
    }
}
