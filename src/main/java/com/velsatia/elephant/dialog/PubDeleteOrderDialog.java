/*
 * Wraps OrderDeleteDialog so callers with a Handler get a message when a delete succeeds, instead
 * of writing a listener.
 */
package com.velsatia.elephant.dialog;

import android.content.Context;
import android.os.Handler;

/**
 * 删除发布的订单: OrderDeleteDialog for callers that hand over a Handler; after a successful
 * delete the handler gets 2145 (refresh), as the other order dialogs send it.
 */
public class PubDeleteOrderDialog extends OrderDeleteDialog {

    public PubDeleteOrderDialog(Context context, String orderNo, final Handler handler) {
        super(context, orderNo, new OrderDeleteListener() {
            @Override
            public void onDeleteSuccess() {
                // With a null handler the delete still runs, but no refresh message is sent.
                if (handler != null) {
                    handler.sendEmptyMessage(2145);
                }
            }
        });
    }
}
