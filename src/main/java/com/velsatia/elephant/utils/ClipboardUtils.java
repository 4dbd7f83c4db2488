/*
 * Reads the system clipboard for share text, opens an OpenOrderDialog when the text matches a
 * pattern, and copies strings into the clipboard. Both readers look only at the first item of a
 * plain-text clip and compare it with Constants.SHARE_KEY: equal text is discarded, and both
 * discarded and matching text clear the clipboard and SHARE_KEY so the same text is not acted on
 * twice.
 */
package com.velsatia.elephant.utils;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.dialog.OpenOrderDialog;

public class ClipboardUtils {

    /**
     * 获取剪切板中的订单分享口令
     */
    public static void getContentOrderShare(Context context) {
        ClipboardManager clipManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only a plain-text primary clip is inspected; clips of other types are ignored and left
        // in place.
        if (clipManager.hasPrimaryClip() && clipManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData.Item item = clipManager.getPrimaryClip().getItemAt(0);
            if (item.getText() != null) {
                String content = item.getText().toString();
                if (!Constants.SHARE_KEY.equals(content)) {
                    // Both markers must appear, and the key is the second '@'-separated piece,
                    // trimmed. For example, "GAME20 x@ k7 " splits into "GAME20 x" and " k7 ",
                    // giving "k7".
                    if (content.indexOf("@") != -1 && content.indexOf("GAME20") != -1) {
                        String key = content.split("@", -1)[1].trim();
                        OpenOrderDialog dialog = new OpenOrderDialog(context, "order_share", key);
                        // Clearing before show means the next check finds empty text and does not
                        // reopen the dialog for the same share text.
                        clipManager.setText("");//清空系统口令
                        Constants.SHARE_KEY = "";
                        dialog.show();
                    }
                } else {
                    Constants.SHARE_KEY = "";
                    clipManager.setText("");//清空系统口令
                }
            }
        }
    }

    /**
     * 复制接单口令弹出弹窗
     */
    public static void getContentGoldenShare(Context context) {
        ClipboardManager clipManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipManager.hasPrimaryClip() && clipManager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData.Item item = clipManager.getPrimaryClip().getItemAt(0);
            if (item.getText() != null) {
                String content = item.getText().toString();
                if (!Constants.SHARE_KEY.equals(content)) {
                    // Unlike getContentOrderShare, no key is extracted here; the dialog is opened
                    // with an empty key.
                    if (content.indexOf("#S4F23SD") != -1) {
                        OpenOrderDialog dialog = new OpenOrderDialog(context, "golden", "");
                        Constants.SHARE_KEY = "";
                        clipManager.setText("");//清空系统口令
                        dialog.show();
                    }
                } else {
                    Constants.SHARE_KEY = "";
                    clipManager.setText("");
                }
            }
        }
    }


    /**
     * 复制字符串文本
     */
    public static void copyString(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Content rejected by StringUtils.isNotNull leaves the clipboard unchanged and only shows
        // a toast asking to check.
        if (StringUtils.isNotNull(content)) {
            // 将文本内容放到系统剪贴板里。
            cm.setText(content);
            ToastUtils.toastShort("内容已复制到粘贴板");
        } else {
            ToastUtils.toastShort("复制内容为空，请检查");
        }
    }
}
