// Stand-in for CheckVersionLib 2.0 under the name the first-commit NotificationBuilder uses
// (b_2.j.ic_launcher, the library's launcher-icon resource): here the app's launcher icon.
package com.allenliu.versionchecklib;

public class b_2 {
    public static final class j {
        public static final int ic_launcher = com.velsatia.elephant.R.mipmap.ic_launcher;
    }
}
