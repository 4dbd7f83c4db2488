/*
 * Holds one notice with time, type, title, content and read flag, all as strings, set together by
 * the constructor and changeable one by one through the setters.
 */
package com.velsatia.elephant.bean;

/**
 * 消息提示列表
 */

public class Notice {

    private boolean isDeleted;
    private boolean isPinned;

    private String time;
    private String type;
    private String title;
    private String content;
    private String is_readed;

    public String getContent() {
        return content;
    }

    public String getIs_readed() {
        return is_readed;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_readed(String is_readed) {
        this.is_readed = is_readed;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The argument order is time, type, title, content, is_readed; passing values in a different
     * order silently swaps fields, since all five are strings.
     */
    public Notice(String time, String type, String title, String content, String is_readed) {
        this.time = time;
        this.type = type;
        this.title = title;
        this.content = content;
        this.is_readed = is_readed;
    }


}
