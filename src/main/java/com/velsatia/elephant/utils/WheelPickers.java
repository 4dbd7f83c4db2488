/*
 * Builds OptionsPickerView wheels from fastjson JSONArray sources and hands the chosen item's
 * display title and value string to small listener interfaces. Each initWheel method first copies
 * the source's titles into plain lists for the wheel, then builds a picker whose select callback
 * reads the same JSONArray again at the chosen positions to derive title and value. The source
 * must therefore stay unchanged between init and selection. Pickers sit in static fields shared by
 * every caller: an init method fills a slot, the matching showWheel method displays it, and the
 * two release methods null some slots. A show call before any init displays nothing, and the
 * boolean variants then return false.
 */
package com.velsatia.elephant.utils;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器封装
 */
public class WheelPickers {
    /**
     * Receives the shown title, the value string read from the chosen source item, and the
     * first-wheel index.
     */
    public interface OnSingleSelectListener {
        void onSelect(String title, String value, int position);
    }

    /**
     * Same as OnSingleSelectListener but also gets the second-wheel index, which the two-level
     * current-dan picker supplies.
     */
    public interface OnCurDanSelectListener {
        void onSelect(String title1, String value, int position1, int position2);
    }

    /**
     * Each picker is kept in a single static slot, so calling an init method again replaces the
     * picker that was built before, along with its listener, context and source. The screens
     * release theirs when they are destroyed.
     */
    private static OptionsPickerView normalPicker = null;
    /**
     * 服务器滚轮
     */
    private static OptionsPickerView serverPicker = null;
    /**
     * 服务器选择滚轮
     */
    private static OptionsPickerView serverNormalPicker = null;
    /**
     * Each slot below is filled by its matching initWheel method and read by its showWheel method
     * and by the select callback of the picker stored in it.
     */
    private static OptionsPickerView daiTypePicker = null;
    private static OptionsPickerView rankTypePicker = null;
    private static OptionsPickerView curDanPicker = null;
    private static OptionsPickerView aimDanPicker = null;
    private static OptionsPickerView lastDanPicker = null;
    private static OptionsPickerView needCountPicker = null;
    private static OptionsPickerView winCountPicker = null;
    private static OptionsPickerView defCountPicker = null;
    private static OptionsPickerView danTwoPicker = null;

    /**
     * Gets title, value and index for each of the two independent wheels that initWheelDanTwo
     * builds from one list.
     */
    public interface OnDanTwoSelectListener {
        void onSelect(String title1, String title2, String value1, String value2, int position1, int position2);
    }

    /**
     * 初始化期望段位
     */
    public static void initWheelAimDan(final JSONArray danSource, Context context, final OnSingleSelectListener listener) {
        // A null source returns before the slot is touched, so any picker built earlier stays in
        // place and a later show still displays it.
        if (danSource == null) return;
        List<String> titles = new ArrayList<String>();
        List<List<String>> childTitles = new ArrayList<List<String>>();
        // Two levels: each item's "title" goes to the first wheel, and the titles in its "child"
        // array become that item's second-wheel list, index-aligned with titles; every item needs
        // a "child" array.
        for (int i = 0; i < danSource.size(); i++) {
            titles.add(danSource.getJSONObject(i).getString("title"));
            List<String> children = new ArrayList<String>();
            for (int j = 0; j < danSource.getJSONObject(i).getJSONArray("child").size(); j++) {
                children.add(danSource.getJSONObject(i).getJSONArray("child").getJSONObject(j).getString("title"));
            }
            childTitles.add(children);
        }

        // The callback holds danSource and listener, so they live as long as the static slot keeps
        // this picker.
        aimDanPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                // The static slot is read here rather than a local reference, so after a newer
                // initWheelAimDan the positions are recorded on the newer picker.
                aimDanPicker.setSelectPosition(position0, position1, position2);
                // The title joins parent and child titles with one space: parent "A" with child
                // "B" gives "A B". position1 indexes the child array of the item at position0.
                String title = danSource.getJSONObject(position0).getString("title") + " " +
                        danSource.getJSONObject(position0).getJSONArray("child").getJSONObject(position1).getString("title");
                // getString returns null for a missing "id", and appending "" turns that into the
                // text "null" rather than a null reference.
                String value = danSource.getJSONObject(position0).getJSONArray("child").getJSONObject(position1).getString("id") + "";
                // Only position0 reaches the listener; the child choice is carried inside title
                // and value.
                listener.onSelect(title, value, position0);
            }
        }).build();
        aimDanPicker.setPicker(titles, childTitles);
    }

    /**
     * 初始化当前段位
     */
    public static void initWheelCurDan(final JSONArray danSource, Context context, final OnCurDanSelectListener listener) {
        if (danSource == null) return;
        List<String> titles = new ArrayList<String>();
        List<List<String>> childTitles = new ArrayList<List<String>>();
        // Same two-level build as initWheelAimDan, from the same "title" and "child" keys.
        for (int i = 0; i < danSource.size(); i++) {
            titles.add(danSource.getJSONObject(i).getString("title"));
            List<String> children = new ArrayList<String>();
            for (int j = 0; j < danSource.getJSONObject(i).getJSONArray("child").size(); j++) {
                children.add(danSource.getJSONObject(i).getJSONArray("child").getJSONObject(j).getString("title"));
            }
            childTitles.add(children);
        }

        curDanPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                curDanPicker.setSelectPosition(position0, position1, position2);
                String title = danSource.getJSONObject(position0).getString("title") + " " +
                        danSource.getJSONObject(position0).getJSONArray("child").getJSONObject(position1).getString("title");
                String value = danSource.getJSONObject(position0).getJSONArray("child").getJSONObject(position1).getString("id") + "";
                // Unlike the aim-dan picker, the listener also gets position1, the index inside
                // the chosen parent's child list.
                listener.onSelect(title, value, position0, position1);
            }
        }).build();
        curDanPicker.setPicker(titles, childTitles);
    }

    /**
     * 滚轮-代练类型
     */
    public static void initWheelDaiType(final JSONArray daiType, Context context, final OnSingleSelectListener listener) {
        if (daiType == null) return;
        List<String> titles = new ArrayList<String>();
        // One wheel built from each item's "title"; no child lists are read.
        for (int i = 0; i < daiType.size(); i++) {
            titles.add(daiType.getJSONObject(i).getString("title"));
        }
        daiTypePicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                daiTypePicker.setSelectPosition(position0, position1, position2);
                String title = daiType.getJSONObject(position0).getString("title");
                // The value is the item's "type" field, returned as a string without the "" append
                // used elsewhere, so a missing type arrives as null.
                String value = daiType.getJSONObject(position0).getString("type");
                listener.onSelect(title, value, position0);
            }
        }).build();
        // setPicker with one list gives a single wheel, so only position0 is used in the callback.
        daiTypePicker.setPicker(titles);
    }

    /**
     * 两个选项Picker
     */
    public static void initWheelDanTwo(final JSONArray danSource, Context context, final OnDanTwoSelectListener listener) {
        if (danSource == null) return;
        List<String> titles = new ArrayList<String>();

        // One title list built once and given to both wheels.
        for (int i = 0; i < danSource.size(); i++) {
            titles.add(danSource.getJSONObject(i).getString("title"));
        }

        danTwoPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                danTwoPicker.setSelectPosition(position0, position1, position2);
                String title = danSource.getJSONObject(position0).getString("title") ;
                // getInteger("id") + "" gives the decimal id, so id 12 becomes "12", or the text
                // "null" when the key is missing.
                String value = danSource.getJSONObject(position0).getInteger("id") + "";
                // position1 indexes the same danSource as position0 because both wheels show the
                // full list: choosing 0 and 2 reports items 0 and 2, and nothing stops both wheels
                // from naming the same item.
                String title2 = danSource.getJSONObject(position1).getString("title");
                String value2 = danSource.getJSONObject(position1).getInteger("id") + "";
                listener.onSelect(title, title2, value, value2, position0, position1);
            }
        }).build();
        // setNPicker treats the lists as separate wheels instead of making the second depend on
        // the first; the null third list leaves a third wheel out.
        danTwoPicker.setNPicker(titles, titles, null);
    }

    /**
     * 初始化 垫刀局数选择器
     */
    public static void initWheelDefCount(final JSONArray source, Context context, final OnSingleSelectListener listener) {
        // A null source keeps the previous picker, as in the other init methods.
        if (source == null) return;
        List<String> titles = new ArrayList<String>();

        for (int i = 0; i < source.size(); i++) {
            titles.add(source.getJSONObject(i).getString("title"));
        }

        defCountPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                defCountPicker.setSelectPosition(position0, position1, position2);
                String title = source.getJSONObject(position0).getString("title");
                // The value is the item's "num" as text, so num 3 gives "3"; a missing num gives
                // "null".
                String value = source.getJSONObject(position0).getInteger("num") + "";

                listener.onSelect(title, value, position0);
            }
        }).build();
        defCountPicker.setPicker(titles);
    }

    /**
     * 初始化 段位选择器
     */
    public static void initWheelLastDan(final JSONArray source, Context context, final OnSingleSelectListener listener) {
        // Single wheel from each item's "title", stored in lastDanPicker.
        if (source == null) return;
        List<String> titles = new ArrayList<String>();

        for (int i = 0; i < source.size(); i++) {
            titles.add(source.getJSONObject(i).getString("title"));
        }

        lastDanPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                lastDanPicker.setSelectPosition(position0, position1, position2);
                String title = source.getJSONObject(position0).getString("title");
                // The "id" is read as an integer and turned into text, so id 7 becomes "7".
                String value = source.getJSONObject(position0).getInteger("id") + "";

                listener.onSelect(title, value, position0);
            }
        }).build();
        lastDanPicker.setPicker(titles);
    }

    /**
     * 局数Picker
     */
    public static void initWheelNeedCount(final JSONArray reqCountSource, Context context, final OnSingleSelectListener listener) {
        // Same shape as initWheelDefCount and initWheelWinCount; only the slot and the source
        // differ.
        if (reqCountSource == null) return;
        List<String> titles = new ArrayList<String>();

        for (int i = 0; i < reqCountSource.size(); i++) {
            titles.add(reqCountSource.getJSONObject(i).getString("title"));
        }

        needCountPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                needCountPicker.setSelectPosition(position0, position1, position2);
                String title = reqCountSource.getJSONObject(position0).getString("title");
                // "num" is read as an integer, so num 10 reaches the listener as "10".
                String value = reqCountSource.getJSONObject(position0).getInteger("num") + "";

                listener.onSelect(title, value, position0);
            }
        }).build();
        needCountPicker.setPicker(titles);
    }

    /**
     * 一般类型的选择器
     * @param keyTitle 显示文字的键
     * @param keyValue 返回值的键
     */
    public static void initWheelNormal(final JSONArray source, final String keyTitle, final String keyValue, Context context, final OnSingleSelectListener listener) {
        // normalPicker is one slot for every caller of this method, so two screens using it
        // replace each other's picker and listener.
        if (source == null) return;
        List<String> titles = new ArrayList<String>();

        for (int i = 0; i < source.size(); i++) {
            // The caller chooses the keys: keyTitle fills the wheel and keyValue is read as a
            // string on selection, so keys "name" and "code" on {name: A, code: 9} report title
            // "A" and value "9".
            titles.add(source.getJSONObject(i).getString(keyTitle));
        }

        normalPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                normalPicker.setSelectPosition(position0, position1, position2);
                String title = source.getJSONObject(position0).getString(keyTitle);
                // A missing keyValue reaches the listener as null, since no "" is appended.
                String value = source.getJSONObject(position0).getString(keyValue);

                listener.onSelect(title, value, position0);
            }
        }).build();
        normalPicker.setPicker(titles);
    }

    /**
     * 滚轮-排位方式
     */
    public static void initWheelRankType(final JSONArray rankType, Context context, final OnSingleSelectListener listener) {
        // Single wheel of "title"s, handled like initWheelDaiType.
        if (rankType == null) return;
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < rankType.size(); i++) {
            titles.add(rankType.getJSONObject(i).getString("title"));
        }
        rankTypePicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                rankTypePicker.setSelectPosition(position0, position1, position2);
                String title = rankType.getJSONObject(position0).getString("title");
                // As with the dai type picker, the value comes from "type".
                String value = rankType.getJSONObject(position0).getString("type");
                listener.onSelect(title, value, position0);
            }
        }).build();
        rankTypePicker.setPicker(titles);
    }

    /**
     * 服务器选择器
     */
    public static void initWheelServer(final JSONArray serverSource, Context context, final OnSingleSelectListener listener) {
        // A null source leaves serverPicker as it was.
        if (serverSource == null) return;
        List<String> titles = new ArrayList<String>();

        for (int i = 0; i < serverSource.size(); i++) {
            titles.add(serverSource.getJSONObject(i).getString("title"));
        }

        serverPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                serverPicker.setSelectPosition(position0, position1, position2);
                String title = serverSource.getJSONObject(position0).getString("title");
                // The value is the item's "code" string; with no "" appended, a missing code
                // reaches the listener as null.
                String value = serverSource.getJSONObject(position0).getString("code") ;

                listener.onSelect(title, value, position0);
            }
        }).build();
        serverPicker.setPicker(titles);
    }

    /**
     * 初始化 服务器选择控件
     */
    public static void initWheelServerNormal(final JSONArray serverSource, Context context, final OnSingleSelectListener listener) {
        if (serverSource == null) return;
        List<String> titles = new ArrayList<String>();

        for (int i = 0; i < serverSource.size(); i++) {
            // Reads "server_title" and "server_code" instead of the "title" and "code" keys used
            // by initWheelServer, and fills its own slot, so both server pickers can exist at
            // once.
            titles.add(serverSource.getJSONObject(i).getString("server_title"));
        }

        serverNormalPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                serverNormalPicker.setSelectPosition(position0, position1, position2);
                String title = serverSource.getJSONObject(position0).getString("server_title");
                // A missing server_code is passed on as null.
                String value = serverSource.getJSONObject(position0).getString("server_code") ;

                listener.onSelect(title, value, position0);
            }
        }).build();
        serverNormalPicker.setPicker(titles);
    }

    /**
     * 初始化 赢单局数选择器
     */
    public static void initWheelWinCount(final JSONArray winSource, Context context, final OnSingleSelectListener listener) {
        // Single wheel of "title"s in winCountPicker.
        if (winSource == null) return;
        List<String> titles = new ArrayList<String>();

        for (int i = 0; i < winSource.size(); i++) {
            titles.add(winSource.getJSONObject(i).getString("title"));
        }

        winCountPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position0, int position1, int position2, View v) {
                winCountPicker.setSelectPosition(position0, position1, position2);
                String title = winSource.getJSONObject(position0).getString("title");
                // "num" as an integer, turned into text: num 5 gives "5".
                String value = winSource.getJSONObject(position0).getInteger("num") + "";

                listener.onSelect(title, value, position0);
            }
        }).build();
        // Only the title list is given to the wheel; the source stays in the callback for the
        // value lookup.
        winCountPicker.setPicker(titles);
    }

    /**
     * Drops the server picker that initWheelServerNormal built, so that a closed screen is freed
     * and its picker is not shown on the next screen.
     */
    public static void releaseServerNormal() {
        // Only this slot is cleared; showWheelServerNormal then returns false until
        // initWheelServerNormal runs again with a non-null source.
        serverNormalPicker = null;
    }

    /**
     * Drops the order-condition pickers (type, rank type, last dan and the counts) for the same
     * reason.
     */
    public static void releaseOrderPickers() {
        // A chained assignment clears the six slots in one statement; the curDan, aimDan, danTwo,
        // normal and both server slots are not touched here.
        daiTypePicker = rankTypePicker = lastDanPicker = needCountPicker = winCountPicker = defCountPicker = null;
    }

    /**
     * 显示 服务器选择器
     */
    public static boolean showWheelServerNormal() {
        // False means the slot is empty, either never filled by initWheelServerNormal or cleared
        // by releaseServerNormal; nothing is shown then.
        if (serverNormalPicker != null) {
            serverNormalPicker.show();
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * 显示 服务器选择器
     */
    public static boolean showWheelServer() {
        // False until initWheelServer has run with a non-null source; no release method clears
        // this slot.
        if (serverPicker != null) {
            serverPicker.show();
        }
        else {
            return false;
        }
        return true;
    }
    /**
     * Returns nothing, so a caller cannot tell whether a picker was shown; an empty slot is
     * skipped without notice.
     */
    public static void showWheelDanTwo() {
        if (danTwoPicker != null) {
            danTwoPicker.show();
        }
    }

    /**
     * 显示 局数选择器
     */
    public static boolean showWheelNeedCount() {
        // False before initWheelNeedCount has filled the slot or after releaseOrderPickers has
        // cleared it.
        if (needCountPicker != null) {
           needCountPicker.show();
        }
        else {
            return false;
        }
        return true;
    }
    /**
     * 显示 赢单局数选择器
     */
    public static boolean showWheelWinCount() {
        // False before initWheelWinCount or after releaseOrderPickers.
        if (winCountPicker != null) {
            winCountPicker.show();
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * 显示 垫刀局数选择器
     */
    public static boolean showWheelDefCount() {
        // False before initWheelDefCount or after releaseOrderPickers.
        if (defCountPicker != null) {
            defCountPicker.show();
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * 显示 段位选择器
     */
    public static boolean showWheelLastDan() {
        // False before initWheelLastDan or after releaseOrderPickers.
        if (lastDanPicker != null) {
            lastDanPicker.show();
        }
        else {
            return false;
        }
        return true;
    }
    /**
     * 显示 当前段位选择器
     */
    public static boolean showWheelCurDan() {
        // False only until initWheelCurDan has run with a non-null source, since no release method
        // clears this slot.
        if (curDanPicker != null) {
            curDanPicker.show();
        }
        else {
            return false;
        }
        return true;
    }
    /**
     * 显示 期望段位选择器
     */
    public static boolean showWheelAimDan() {
        // False only until initWheelAimDan has run with a non-null source; no release method
        // clears this slot either.
        if (aimDanPicker != null) {
            aimDanPicker.show();
        }
        else {
            return false;
        }
        return true;
    }
    /**
     * 显示 代练类型选择器
     */
    public static boolean showWheelDaiType() {
        // False before initWheelDaiType or after releaseOrderPickers.
        if (daiTypePicker != null) {
            daiTypePicker.show();
        }
        else {
            return false;
        }
        return true;
    }
    /**
     * 显示 排位方式选择器
     */
    public static boolean showWheelRankType() {
        // False before initWheelRankType or after releaseOrderPickers.
        if (rankTypePicker != null) {
           rankTypePicker.show();
        }
        else {
            return false;
        }
        return true;
    }

    /**
     * 显示 一般类型的选择器
     */
    public static void showWheelNormal() {
        // Like showWheelDanTwo, this gives no result, so an empty slot cannot be detected by the
        // caller.
        if (normalPicker != null) {
            normalPicker.show();
        }
    }
}
