/*
 * A general single-choice popup over a JSON array of option objects. Each row shows an option's
 * valueField, and a tap reports that text together with the option's keyField value to a listener.
 * The caller chooses the two field names and whether the key is read as an integer. setData can
 * swap in new options after construction. The adapter and the click handler both read the same
 * options array.
 */
package com.velsatia.elephant.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.PopListAdapter;

import razerdp.basepopup.BasePopupWindow;

public class KeyValueSelectPopup extends BasePopupWindow {
    private Context context;
    private View popupView;
    private ListView listView;
    private TextView hintView;
    private PopListAdapter adapter;
    private JSONArray options = new JSONArray();
    private KeyValueSelectListener listener;

    /**
     * These defaults are always overwritten by the constructor's arguments.
     */
    private String keyField = "key_code";
    private String valueField = "value_show";
    private boolean useIntegerKey = false;

    public KeyValueSelectPopup(Context context, JSONArray theOptions, String theKeyField, String theValueField, boolean isIntegerKey) {
        super(context);
        this.context = context;
        this.options = theOptions;
        this.keyField = theKeyField;
        this.valueField = theValueField;
        this.useIntegerKey = isIntegerKey;
        // initList depends on popupView, which onCreatePopupView inflated during super(context).
        initList();
    }

    /**
     * <p>
     * 方法描述：初始化列表
     */
    private void initList() {
        listView = (ListView) popupView.findViewById(R.id.listView);
        // The adapter is told which field to display, so the rows show valueField text.
        adapter = new PopListAdapter(options, context, valueField);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap neither marks the row nor closes the popup.
                if (listener != null) {
                    adapter.setSelection(position);
                    // With useIntegerKey the key is read as an Integer and concatenated to a
                    // String, so a key of 5 becomes "5". Otherwise it is read directly as a
                    // String.
                    String selectKey = useIntegerKey ? options.getJSONObject(position).getInteger(keyField) + "" : options.getJSONObject(position).getString(keyField);
                    listener.onConfirm(options.getJSONObject(position).getString(valueField), selectKey);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    protected Animation initExitAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    @Override
    public View onCreatePopupView() {
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_listview, null);
        return popupView;
    }

    public KeyValueSelectListener getmOnConfirmListener() {
        return listener;
    }

    public void setmOnConfirmListener(KeyValueSelectListener listener) {
        this.listener = listener;
    }

    public void setData(JSONArray data) {
        // Replaces the field and the adapter's data together, so click positions still match the
        // rows shown.
        this.options = data;
        adapter.setData(options);
    }

    public interface KeyValueSelectListener {
        public void onConfirm(String name, String code);
    }
}
