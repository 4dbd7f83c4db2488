/*
 * Single-method callback interface; implementers run their own logic when onCancel is called.
 */
package com.allenliu.versionchecklib.listener;

public interface CancelListener {
    void onCancel();
}
