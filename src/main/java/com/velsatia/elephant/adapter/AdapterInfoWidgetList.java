/*
 * Reuses AdapterInfoSdkList unchanged, reading the same name, purpose and info keys from each JSON
 * object.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

/**
 * 第三方插件清单: the library, its purpose and the information it reads.
 * Rows as AdapterInfoSdkList shows them (name, purpose, info).
 */
public class AdapterInfoWidgetList extends AdapterInfoSdkList {

    public AdapterInfoWidgetList(JSONArray data, Context context) {
        super(data, context);
    }
}
