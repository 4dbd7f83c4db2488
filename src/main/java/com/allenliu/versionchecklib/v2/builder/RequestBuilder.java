/*
 * Collects the settings for a version check request: URL, headers, parameters, HTTP method and a
 * result listener. Setters return this for chaining, and request ends the chain by handing this
 * builder to a new DownloadBuilder.
 */
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

public class RequestBuilder {
    private String requestUrl;
    private HttpHeaders httpHeaders;
    private HttpParams requestParams;
    /**
     * GET is used unless setRequestMethod changes it; the other fields stay null until set.
     */
    private HttpRequestMethod requestMethod = HttpRequestMethod.GET;
    private RequestVersionListener requestVersionListener;

    public HttpHeaders getHttpHeaders() {
        return httpHeaders;
    }

    public RequestBuilder setHttpHeaders(HttpHeaders httpHeaders) {
        this.httpHeaders = httpHeaders;
        return this;
    }

    public RequestBuilder setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    public HttpParams getRequestParams() {
        return requestParams;
    }

    public RequestBuilder setRequestParams(HttpParams requestParams) {
        this.requestParams = requestParams;
        return this;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public HttpRequestMethod getRequestMethod() {
        return requestMethod;
    }

    public RequestBuilder setRequestMethod(HttpRequestMethod requestMethod) {
        this.requestMethod = requestMethod;
        return this;
    }


    public RequestVersionListener getRequestVersionListener() {
        return requestVersionListener;
    }

    /**
     * The listener is stored on this builder before the new DownloadBuilder receives it. Each call
     * creates a fresh instance.
     */
    public DownloadBuilder request(RequestVersionListener requestVersionListener) {
        this.requestVersionListener = requestVersionListener;
        // Passes this builder itself as the first argument, not a copy of its fields, and null as
        // the second.
        return new DownloadBuilder(this, null);
    }
}
