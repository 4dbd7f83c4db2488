/*
 * Compresses one image with Luban into Constants.LX_PATH and reports the output path through an
 * optional callback. The shared LoginProgressDialogHelper dialog is shown when compression starts
 * and dismissed on success or error. An error only shows a toast, and the callback is not called.
 */
package com.velsatia.elephant.utils;

import android.content.Context;

import com.velsatia.elephant.constains.Constants;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片压缩
 */

public class CompressPicUtils {
    /**
     * Read when compression finishes, so it must be set before the result arrives; if it is still
     * null, a success is silently dropped.
     */
    private onCompressSuccess onCompressSuccess;

    public void setOnCompressSuccess(onCompressSuccess onCompressSuccess) {
        this.onCompressSuccess = onCompressSuccess;
    }

    public interface onCompressSuccess {
        void onCompress(String path);
    }


    public interface onCompressFail {
        void onFail(String msg);
    }

    public void yasuoPic(final Context context, String path_photo) {
        // ignoreBy(100) is Luban's size threshold in kilobytes, below which an image is left
        // uncompressed.
        Luban.with(context)
                .load(path_photo)
                .ignoreBy(100)
                .setTargetDir(Constants.LX_PATH)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        LoginProgressDialogHelper.show(context, "压缩中");
                    }

                    @Override
                    public void onSuccess(File file) {
                        LoginProgressDialogHelper.dismissDialog();

                        if (onCompressSuccess != null) {
                            onCompressSuccess.onCompress(file.getPath());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoginProgressDialogHelper.dismissDialog();
                        ToastUtils.toastShort("图片压缩失败,建议重新选取照片!");
                    }
                }).launch();
    }

}
