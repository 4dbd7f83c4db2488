/*
 * Callback interface with four methods: download start, int progress, failure, and success with
 * the downloaded File.
 */
package com.allenliu.versionchecklib.listener;

import java.io.File;

/**
 * 下载回调
 */
public interface CheckerDownloadListener {
    /**
     *
     * @param progress  下载进度
     */
    void onCheckerDownloading(int progress);

    void onCheckerDownloadFail();


    void onCheckerStartDownload();
    /**
     *
     * @param file 下载好的文件
     */
    void onCheckerDownloadSuccess(File file);
}
