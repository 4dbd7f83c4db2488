// Stand-in for the Alipay SDK (com.alipay.sdk.app.EnvUtils): which Alipay environment PayTask is
// meant for.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum {
        SANDBOX, ONLINE
    }

    private static EnvEnum env = EnvEnum.ONLINE;

    public static void setEnv(EnvEnum e) {
        env = e;
    }

    public static boolean isSandBox() {
        return env == EnvEnum.SANDBOX;
    }
}
