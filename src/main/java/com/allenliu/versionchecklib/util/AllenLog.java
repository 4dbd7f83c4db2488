/*
 * Writes error-level log lines under the tag "Allen Checker", only in debug mode and only for
 * non-empty messages.
 */
package com.allenliu.versionchecklib.util;

import android.util.Log;

public class AllenLog {

    public static void e(String message){
        if(com.allenliu.versionchecklib.core.AllenChecker.isDebug()&&message!=null&&!message.isEmpty()){
            Log.e("Allen Checker",message);
        }
    }
}
