/*
 * Downloads one url on a background thread and saves it under a name taken from the url. It
 * resumes from the bytes already on disk by asking for a byte range. The file's length is checked
 * against the server's size first, and a complete file counts as success at once. Pause and cancel
 * set flags that the read loop checks. Progress and the result go to the listener on the main
 * thread, with progress forwarded only when it rises.
 */
package com.velsatia.elephant.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载任务: downloads one url over OkHttp on a background thread into ApkFileUtils' directory.
 * A paused download resumes where the file ends; a canceled one deletes the file.
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {
    /**
     * Results passed from doInBackground to onPostExecute, which maps each one to one listener
     * call.
     */
    private static final int TYPE_SUCCESS = 0;
    private static final int TYPE_FAILED = 1;
    private static final int TYPE_PAUSED = 2;
    private static final int TYPE_CANCELED = 3;

    private Context context;
    private DownloadParamsBean params;
    private DownloadListener listener;
    /**
     * Written from the main thread and read by the download thread; volatile makes each change
     * visible to the read loop.
     */
    private volatile boolean isPaused = false;
    private volatile boolean isCanceled = false;
    /**
     * Highest percentage already reported; it starts at 0, so a reported 0 is never passed on.
     */
    private int lastProgress;
    /**
     * Set at the start of doInBackground and handed to onSuccess.
     */
    private String filePath;

    /**
     * 下载失败原因, empty until a download fails.
     */
    public String errorMessage = "";

    public DownloadTask(Context context, DownloadParamsBean params, DownloadListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... urls) {
        // Only the first argument given to execute is downloaded.
        String url = urls[0];
        File file = new File(ApkFileUtils.getApkSavePath(context) + ApkFileUtils.getApkName(url));
        filePath = file.getPath();
        // The resume offset is whatever is already on disk, e.g. 500 bytes of a 2000-byte file
        // makes the request start at byte 500.
        long downloaded = file.exists() ? file.length() : 0;
        OkHttpClient client = new OkHttpClient();
        try {
            // Sizes the download with a separate request before fetching any data.
            long total = getContentLength(client, url);
            // An unknown or zero length fails with its own message, since progress can't be worked
            // out without it.
            if (total <= 0) {
                errorMessage = "下载地址无效";
                return TYPE_FAILED;
            }
            // The file already matches the server's size, so nothing is fetched.
            if (total == downloaded) {
                return TYPE_SUCCESS;
            }
            Response response = client.newCall(new Request.Builder().url(url)
                    .header("RANGE", "bytes=" + downloaded + "-").build()).execute();
            if (!response.isSuccessful()) {
                errorMessage = "下载失败(" + response.code() + ")";
                response.close();
                return TYPE_FAILED;
            }
            // A server that ignores the range sends the whole file again.
            if (response.code() != 206) {
                downloaded = 0;
            }
            InputStream in = response.body().byteStream();
            RandomAccessFile saved = new RandomAccessFile(file, "rw");
            // Truncates the file to the offset, which also empties it when the range was not
            // honoured and the offset was reset to 0.
            saved.setLength(downloaded);
            saved.seek(downloaded);
            byte[] buffer = new byte[8192];
            int len;
            try {
                // The flags are checked after each read and before its write, so a pause leaves
                // only whole chunks on disk, and the next start resumes from there.
                while ((len = in.read(buffer)) != -1) {
                    if (isCanceled) {
                        return TYPE_CANCELED;
                    } else if (isPaused) {
                        return TYPE_PAUSED;
                    }
                    saved.write(buffer, 0, len);
                    downloaded += len;
                    // Percent of the total, e.g. 1000 of 2000 bytes gives 50; multiplying before
                    // dividing keeps the integer result exact.
                    publishProgress((int) (downloaded * 100 / total));
                }
            } finally {
                saved.close();
                response.close();
                // A canceled file is deleted only after both handles are closed.
                if (isCanceled) {
                    file.delete();
                }
            }
            return TYPE_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "网络连接异常，请检查您的网络连接。";
            return TYPE_FAILED;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        int progress = values[0];
        // Forwards only increases, e.g. repeated 50s arrive once.
        if (progress > lastProgress) {
            listener.onProgress(progress);
            lastProgress = progress;
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case TYPE_SUCCESS:
                listener.onSuccess(filePath);
                break;
            case TYPE_FAILED:
                listener.onFailed();
                break;
            case TYPE_PAUSED:
                listener.onPaused();
                break;
            case TYPE_CANCELED:
                listener.onCanceled();
                break;
        }
    }

    /**
     * Takes effect at the next chunk read in the loop; the file is kept for a later resume.
     */
    public void pauseDownload() {
        isPaused = true;
    }

    /**
     * Takes effect at the next chunk read in the loop, and the file is then deleted.
     */
    public void cancelDownload() {
        isCanceled = true;
    }

    private long getContentLength(OkHttpClient client, String url) throws Exception {
        Response response = client.newCall(new Request.Builder().url(url).build()).execute();
        // A failed response counts as length 0. A body of unknown length gives -1, and
        // doInBackground treats both as invalid.
        long length = response.isSuccessful() ? response.body().contentLength() : 0;
        response.close();
        return length;
    }
}
