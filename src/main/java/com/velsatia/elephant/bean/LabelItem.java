/*
 * Label record with text, timestamp and count, and a constructor for several subsets of them;
 * fields a constructor skips keep Java defaults (null label, 0 timestamp and count).
 */
package com.velsatia.elephant.bean;

/**
 * 标签组
 */
public class LabelItem {
    public LabelItem() {

    }

    public LabelItem(String label, long timestamp) {
        this.label = label;
        this.timestamp = timestamp;
    }

    public LabelItem(String label) {
        this.label = label;
    }

    public LabelItem(int count, String label, long timestamp) {
        this.timestamp = timestamp;
        this.label = label;
        this.count = count;
    }

    public LabelItem(long timestamp) {
        this.timestamp = timestamp;
    }

    public LabelItem(int count) {
        this.count = count;
    }

    public long timestamp;
    public String label;
    public int count;

    /**
     * Shows only the label, which is null when just a count or timestamp was given.
     */
    @Override
    public String toString() {
        return label;
    }
}
