// Stand-in for CheckVersionLib 2.0 under the name the first-commit RequestBuilder uses
// (v2.builder.a_2): the DownloadBuilder made from a version request.
package com.allenliu.versionchecklib.v2.builder;

public class a_2 extends DownloadBuilder {
    public a_2(RequestBuilder requestBuilder, UIData uiData) {
        super(requestBuilder, uiData);
    }
}
