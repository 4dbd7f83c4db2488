package com.velsatia.elephant.utils;

import android.content.Context;
import android.util.Base64;

import com.velsatia.elephant.constains.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 图片压缩与 base64 编码
 */
public class MediaFileUtils {

    public interface CompressSuccessListener {
        void onCompress(String path);
    }

    public interface CompressFailListener {
        void onFail(List<String> paths);
    }

    /**
     * Compresses each picture into Constants.LX_PATH; success is called once per picture. If one
     * fails, fail is called once with the original paths, so the caller can use them uncompressed.
     */
    public static void compressPhoto(Context context, final List<String> paths, final CompressSuccessListener success, final CompressFailListener fail) {
        if (paths == null) {
            return;
        }
        final boolean[] failed = {false};
        for (String path : paths) {
            compress(context, path, success, new Runnable() {
                @Override
                public void run() {
                    if (!failed[0]) {
                        failed[0] = true;
                        fail.onFail(paths);
                    }
                }
            });
        }
    }

    /**
     * Compresses one picture; on failure only a toast is shown.
     */
    public static void compressPhoto(Context context, String path, final CompressSuccessListener success) {
        compress(context, path, success, new Runnable() {
            @Override
            public void run() {
                ToastUtils.toastShort("图片压缩失败,建议重新选取照片!");
            }
        });
    }

    /**
     * Luban into Constants.LX_PATH (files under 100 KB are kept as they are).
     */
    private static void compress(Context context, String path, final CompressSuccessListener success, final Runnable onError) {
        Luban.with(context)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(FileUtils.checkDirPath(Constants.LX_PATH))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        success.onCompress(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        onError.run();
                    }
                }).launch();
    }

    /**
     * 文件转 base64 (no line breaks)
     */
    public static String encodeBase64File(String path) throws Exception {
        return encodeBase64File(new File(path));
    }

    public static String encodeBase64File(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        int read = 0;
        while (read < buffer.length) {
            int n = in.read(buffer, read, buffer.length - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        in.close();
        return Base64.encodeToString(buffer, 0, read, Base64.NO_WRAP);
    }
}
