/*
 * Holds the url for one download; it is Serializable, so it can travel as a single value.
 */
package com.velsatia.elephant.download;

import java.io.Serializable;

/**
 * 下载参数
 */
public class DownloadParamsBean implements Serializable {

    private String fileDownloadUrl;

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }
}
