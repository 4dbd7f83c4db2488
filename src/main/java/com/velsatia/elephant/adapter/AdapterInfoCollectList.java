/*
 * Reuses AdapterInfoSdkList unchanged, reading the same name, purpose and info keys from each JSON
 * object.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

/**
 * 个人信息收集清单: the item, why it is collected and where.
 * Rows as AdapterInfoSdkList shows them (name, purpose, info).
 */
public class AdapterInfoCollectList extends AdapterInfoSdkList {

    public AdapterInfoCollectList(JSONArray data, Context context) {
        super(data, context);
    }
}
