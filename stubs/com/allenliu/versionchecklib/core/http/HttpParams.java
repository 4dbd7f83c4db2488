// Stand-in for CheckVersionLib 2.0 com.allenliu.versionchecklib.core.http.HttpParams: request
// parameter names to values.
package com.allenliu.versionchecklib.core.http;

import java.util.LinkedHashMap;

public class HttpParams extends LinkedHashMap<String, Object> {
}
