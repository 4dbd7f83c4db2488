// Stand-in for CheckVersionLib 2.0 com.allenliu.versionchecklib.core.http.HttpRequestMethod.
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
    GET, POST
}
