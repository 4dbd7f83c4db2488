/*
 * Plain holder for one selectable entry: a title to show, a key, and a check flag that
 * ReportReasonAdapter reads and rewrites when the entry is tapped.
 */
package com.velsatia.elephant.adapter;

/**
 * Desction:单选item
 */
public class CheckableItem {
    private String title;
    private boolean check;
    private String key;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
