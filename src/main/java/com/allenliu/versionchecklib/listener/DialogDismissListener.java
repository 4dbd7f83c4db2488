/*
 * Single-method callback interface whose dialogDismiss receives a DialogInterface.
 */
package com.allenliu.versionchecklib.listener;

import android.content.DialogInterface;

public interface DialogDismissListener {
    void dialogDismiss(DialogInterface dialogInterface);
}
