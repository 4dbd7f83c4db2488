// Stand-in for CheckVersionLib 2.0 com.allenliu.versionchecklib.v2.callback.RequestVersionListener:
// the type of the version-request listener the first-commit RequestBuilder stores. Nothing calls a
// member of it.
package com.allenliu.versionchecklib.v2.callback;

public interface RequestVersionListener {
}
