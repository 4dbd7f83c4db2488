/*
 * Reports a download's progress and outcome.
 */
package com.velsatia.elephant.download;

/**
 * 下载回调, called on the main thread by DownloadTask.
 */
public interface DownloadListener {

    /**
     * @param progress 0-100
     */
    void onProgress(int progress);

    /**
     * filePath is the full path of the saved file.
     */
    void onSuccess(String filePath);

    void onFailed();

    void onPaused();

    void onCanceled();
}
