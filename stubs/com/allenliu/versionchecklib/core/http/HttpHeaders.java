// Stand-in for CheckVersionLib 2.0 com.allenliu.versionchecklib.core.http.HttpHeaders: header
// names to values.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpHeaders extends LinkedHashMap<String, Object> {
}
