/*
 * Shows groups as rows, each with an optional title and a grid of child cells backed by its own
 * AdapterDanRightGrid, built from the group's "child" array. The selection is kept here as a group
 * index and child index pair, because each row's grid adapter is created anew on every getView and
 * would otherwise lose its highlight. A cell tap updates both adapters and passes the tapped child
 * object, tagged with its group's title under "last_title", to the registered listener.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.StringUtils;
import com.velsatia.elephant.widget.LXGridView;

public class AdapterDanRight extends BaseAdapter {
    private Context context;
    /**
     * The constructor overwrites this initial value with its argument, so a null array passed in
     * is kept and getCount reports 0.
     */
    private JSONArray danList = new JSONArray();

    /**
     * -1 for both means no cell is selected; setSelection always sets the two together.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;
    private int numColumns = 3; // 一行显示的列数
    public DanRightListener listener;

    public AdapterDanRight(JSONArray danList, Context context, int numColumns) {
        this.danList = danList;
        this.numColumns = numColumns;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (danList != null) {
            return danList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return danList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_dan_right, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final JSONObject jsonObject = danList.getJSONObject(position);
        final String title = jsonObject.getString("title");
        // Rows whose title StringUtils.isNull accepts hide the title view but still show their
        // grid. The else branch must set VISIBLE again because a recycled row may have been
        // hidden.
        if (StringUtils.isNull(title)) {
            holder.tv_dan_num.setVisibility(View.GONE);
        } else {
            holder.tv_dan_num.setVisibility(View.VISIBLE);
            holder.tv_dan_num.setText(title);
        }

        final JSONArray childList = JsonUtils.getJsonArray(jsonObject, "child");
        // A new grid adapter on every bind drops any earlier highlight until the selectedGroup
        // check below restores it.
        final AdapterDanRightGrid adapterDanRightGrid = new AdapterDanRightGrid(context, childList);
        holder.gv_dan_detail.setNumColumns(numColumns);
        holder.gv_dan_detail.setAdapter(adapterDanRightGrid);
        holder.gv_dan_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The tap highlights the cell in this row's grid adapter and records it as
                // selectedGroup and selectedChild.
                adapterDanRightGrid.setSelection(pos);
                AdapterDanRight.this.setSelection(position, pos);
                if (listener != null) {
                    JSONObject jsonObject = JsonUtils.getJsonObject(childList, pos);
                    // Adds the group title to the child object before handing it on;
                    // AdapterDanSearch reads this "last_title" key to label its rows.
                    jsonObject.put("last_title", title);
                    listener.onItemClick(jsonObject);
                }
            }
        });

        // For example, a tap on cell 2 of row 1 stores group 1 and child 2, then redraws. When row
        // 1 is bound again, its new grid adapter gets selection 2, and every other row keeps -1.
        if (selectedGroup == position) {
            adapterDanRightGrid.setSelection(selectedChild);
        }

        return convertView;
    }

    public void setListener(DanRightListener listener) {
        this.listener = listener;
    }

    public void setSelection(int group, int child) {
        selectedGroup = group;
        selectedChild = child;
        notifyDataSetChanged();
    }

    public interface DanRightListener {
        void onItemClick(JSONObject jsonObject);

        void onItemClickDetail(String group, String child);
    }

     class ViewHolder {
        @BindView(R.id.tv_dan_num)
        TextView tv_dan_num;

        @BindView(R.id.gv_dan_detail)
        LXGridView gv_dan_detail;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
