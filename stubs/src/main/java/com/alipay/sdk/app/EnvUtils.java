// Stands in for the Alipay SDK's com.alipay.sdk.app.EnvUtils (never public on any registry): the
// switch between Alipay's live and sandbox environments. No payment is made through this stand-in.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum {
        ONLINE, SANDBOX
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum newEnv) {
        env = newEnv;
    }
}
