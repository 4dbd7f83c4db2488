// Stand-in for CheckVersionLib 2.0 under the name the first-commit RequestBuilder uses (v2.b.e):
// the type of the version-request listener it stores. Nothing calls a member of it.
package com.allenliu.versionchecklib.v2.b;

public interface e {
}
