/*
 * Holds notification settings in a fluent builder. create is the only way to get an instance, and
 * each setter returns the same object so calls can be chained. The getters read back what was set.
 */
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.b_2;

public class NotificationBuilder {
    /**
     * Unless changed, icon holds the ic_launcher resource value and ringtone is true; ticker,
     * title and text stay null until set.
     */
    private int icon = b_2.j.ic_launcher;
    private String ticker;
    private String contentTitle;
    private String contentText;
    private boolean ringtone = true;

    private NotificationBuilder() {
    }

    public static NotificationBuilder create() {
        return new NotificationBuilder();
    }

    public String getContentText() {
        return contentText;
    }

    public NotificationBuilder setContentText(String contentText) {
        this.contentText = contentText;
        return this;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public NotificationBuilder setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public NotificationBuilder setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getTicker() {
        return ticker;
    }

    public NotificationBuilder setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public boolean isRingtone() {
        return ringtone;
    }

    public NotificationBuilder setRingtone(boolean ringtone) {
        this.ringtone = ringtone;
        return this;
    }
}
