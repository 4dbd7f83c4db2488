package com.allenliu.versionchecklib.listener;

import java.io.File;

/**
 * 下载回调
 */
public interface DownloadCallback {
    /**
     *
     * @param progress  下载进度
     */
    void onDownloading(int progress);

    /**
     * Takes no arguments, so no file or failure reason reaches the implementer.
     */
    void onDownloadFail();

    /**
     *
     * @param file 下载好的文件
     */
    void onDownloadSuccess(File file);
}
