/*
 * Holds one message-list row, with every value including time and the read flag kept as a string.
 * The only constructor takes all six values in the order time, cat_id, only_id, title, url,
 * is_readed, and the setters change them one by one afterwards.
 */
package com.velsatia.elephant.bean;

/**
 * 消息列表
 */

public class MessageItem {

    private String time;
    private String cat_id;
    private String only_id;
    private String title;
    private String url;
    /**
     * The read state is a string, not a boolean, so checks on it need string comparison.
     */
    private String is_readed;


    public MessageItem(String time, String cat_id, String only_id, String title, String url, String is_readed) {
        this.time = time;
        this.cat_id = cat_id;
        this.only_id = only_id;
        this.title = title;
        this.url = url;
        this.is_readed = is_readed;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getIs_readed() {
        return is_readed;
    }

    public String getOnly_id() {
        return only_id;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public void setIs_readed(String is_readed) {
        this.is_readed = is_readed;
    }

    public void setOnly_id(String only_id) {
        this.only_id = only_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
