// Stand-in for CheckVersionLib 2.0 com.allenliu.versionchecklib.core.AllenChecker: whether the
// library logs (off).
package com.allenliu.versionchecklib.core;

public class AllenChecker {
    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }
}
