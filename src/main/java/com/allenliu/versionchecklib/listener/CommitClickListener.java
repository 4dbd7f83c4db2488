/*
 * Single-method callback interface; onCommitClick takes no arguments and returns nothing.
 */
package com.allenliu.versionchecklib.listener;

public interface CommitClickListener {
    void onCommitClick();
}
