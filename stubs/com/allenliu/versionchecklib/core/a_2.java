// Stand-in for CheckVersionLib 2.0 under the name the first-commit AllenLog uses (core.a_2):
// whether the library logs (off).
package com.allenliu.versionchecklib.core;

public class a_2 {
    private static boolean debug = false;

    public static boolean isDebug() {
        return debug;
    }
}
