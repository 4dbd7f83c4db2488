// Stand-in for CheckVersionLib 2.0 (AlexLiuSheng) com.allenliu.versionchecklib.v2.AllenVersionChecker,
// which no registry serves: makes a DownloadBuilder for a known download (downloadOnly).
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

public class AllenVersionChecker {
    private static final AllenVersionChecker instance = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return instance;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(null, uiData);
    }
}
