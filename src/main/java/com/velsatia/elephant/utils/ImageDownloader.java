/*
 * Downloads an image on a new background thread with a blocking OkHttp call and streams it into a
 * timestamped .jpg in the public Pictures directory. It then asks the media scanner to index the
 * file and posts a success or failure toast back to the main thread.
 */
package com.velsatia.elephant.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片下载: saves the picture into the public Pictures directory and tells the user.
 */
public class ImageDownloader {

    public static void donwloadImg(final Context context, final String url) {
        // The handler is bound to the main looper whatever thread calls this, so the toast always
        // runs on the UI thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg;
                try {
                    // execute() blocks until the response arrives, which is why the work runs on
                    // its own thread.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        // A non-2xx status is turned into an exception so it takes the same
                        // failure path as network errors.
                        throw new Exception("http " + response.code());
                    }
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    // The name is the current time in milliseconds; a collision is possible only
                    // if two saves start in the same millisecond.
                    File file = new File(dir, System.currentTimeMillis() + ".jpg");
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    int len;
                    // Copies the body in 4 KB chunks until read() returns -1 at end of stream.
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.close();
                    response.close();
                    // 通知相册
                    MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
                    // The message names the directory, not the file.
                    msg = "图片已保存至" + file.getParent();
                } catch (Exception e) {
                    e.printStackTrace();
                    msg = "图片下载失败";
                }
                // The anonymous Runnable can only capture a final variable, so msg is copied here.
                final String toast = msg;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastShort(toast);
                    }
                });
            }
        }).start();
    }
}
