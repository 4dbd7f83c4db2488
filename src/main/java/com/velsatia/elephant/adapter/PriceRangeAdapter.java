/*
 * Lays out price-range choices as a grid whose cells are preset text entries, except the last two,
 * which are start and end amount inputs. Choosing a preset through setSeclection clears both typed
 * amounts. Typing into an input reports the amount through OnEditPriceListener and drops the
 * preset selection. setEditPrice restores earlier typed amounts with nothing selected. getView
 * rebuilds each cell from selectedPosition, startPrice and endPrice, so every state change goes
 * through these fields followed by notifyDataSetChanged.
 */
package com.velsatia.elephant.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.StringUtils;

/**
 * Description:最后两个区域是编辑金额的输入框
 */

public class PriceRangeAdapter extends BaseAdapter {
    private Context context;
    private JSONArray items;
    private String unusedTitle;
    private String displayKey = "value_show"; //显示字段,value_show 默认
    private JSONObject currentItem;
    /**
     * Starting at 0 highlights the first preset on the first draw when there are more than two
     * items; -1 means nothing is selected and presets are drawn plain.
     */
    private int selectedPosition = 0;
    private String startPrice = "", endPrice = ""; //编辑框显示最后一次编辑的金额
    /**
     * Both are set once in the constructor from the starting size; for 6 items startIndex is 4 and
     * endIndex is 5.
     */
    private int endIndex, startIndex;

    public PriceRangeAdapter(Context context, JSONArray items, String key) {
        this.context = context;
        this.displayKey = StringUtils.isNull(key) ? "value_show" : key;
        this.items = items;
        // Reads items.size(), so the array passed in must be non-null.
        this.endIndex = items.size() - 1;
        this.startIndex = items.size() - 2;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        PriceViewHolder holder;
        if (view == null) {
            holder = new PriceViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_normal_grid_price, null);
            holder.numView = (TextView) view.findViewById(R.id.tv_num);
            holder.inputView = (EditText) view.findViewById(R.id.ed_num);
            holder.leftLine = view.findViewById(R.id.view_left);
            holder.rightLine = view.findViewById(R.id.view_right);
            view.setTag(holder);
        } else {
            holder = (PriceViewHolder) view.getTag();
        }
        // Removing the old watcher before the setText calls below keeps those calls from reporting
        // stored amounts as if they had been typed.
        if (holder.watcher != null) holder.inputView.removeTextChangedListener(holder.watcher);
        currentItem = items.getJSONObject(position);
        holder.numView.setText(currentItem.getString(displayKey));

        // With nothing selected, presets are drawn plain and input borders are left unchanged.
        if (selectedPosition == -1) { //未点击
            holder.numView.setTextColor(context.getResources().getColor(R.color.color2));
            holder.numView.setBackgroundResource(R.drawable.shape_border_color3);
        } else { //点击后
            // When the selection is one of the two inputs, only input borders change: the selected
            // input gets the blue border and the other input the color3 border.
            if (selectedPosition == endIndex || selectedPosition == startIndex) {
                if (selectedPosition == position) {
                    holder.inputView.setBackgroundResource(R.drawable.shape_border_blue);
                } else {
                    holder.inputView.setBackgroundResource(R.drawable.shape_border_color3);
                }
            } else {
                // Choosing a preset clears typed text; setSeclection has also emptied the stored
                // prices, so the restore below sets empty text too.
                holder.inputView.setText("");
                holder.inputView.clearFocus();
                if (selectedPosition == position) {
                    holder.numView.setTextColor(context.getResources().getColor(R.color.app_color));
                    holder.numView.setBackgroundResource(R.drawable.shape_border_blue);
                } else {
                    holder.numView.setTextColor(context.getResources().getColor(R.color.color2));
                    holder.numView.setBackgroundResource(R.drawable.shape_border_color3);
                }
            }
        }

        // The inputs always show the stored prices, which setEditPrice fills and setSeclection
        // empties.
        if (position == startIndex) holder.inputView.setText(startPrice);
        else if (position == endIndex) holder.inputView.setText(endPrice);

        // Only the two input positions show the EditText; every other position shows the preset
        // TextView.
        if (position == endIndex || position == startIndex) {
            holder.inputView.setVisibility(View.VISIBLE);
            holder.numView.setVisibility(View.GONE);
        } else {
            holder.inputView.setVisibility(View.GONE);
            holder.numView.setVisibility(View.VISIBLE);
        }

        // The end input shows only its left line and the start input only its right line.
        if (position == endIndex) {
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.rightLine.setVisibility(View.GONE);
        }
        if (position == startIndex) {
            holder.leftLine.setVisibility(View.GONE);
            holder.rightLine.setVisibility(View.VISIBLE);
        }
        // The previous watcher is removed at the start of each bind, so a recycled input keeps
        // one watcher, bound to the current position.
        holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String amount = s.toString();
                // Empty text is ignored, so clearing an input reports nothing and leaves the
                // selection as it is.
                if (StringUtils.isNotNull(amount)) {
                    if (listener != null) {
                        // The side is chosen by position against the current size: with 6 items,
                        // position 4 reports a start price and position 5 an end price.
                        if (position == items.size() - 2) listener.setStartPrice(amount);
                        else if (position == items.size() - 1) listener.setEndPrice(amount);
                    }
                    // Typing drops any preset selection; setSeclection(-1) also resets both stored
                    // prices to empty, then the typed amount is kept for the rebind.
                    if (selectedPosition != -1) {
                        setSeclection(-1);
                        if (position == startIndex) startPrice = amount;
                        else if (position == endIndex) endPrice = amount;
                    }
                }
            }
        };
        holder.inputView.addTextChangedListener(holder.watcher);
        return view;
    }

    /**
     * Sets both amounts and clears the selection, so presets redraw plain and the inputs show the
     * given strings.
     */
    public void setEditPrice(String start, String end) {
        this.startPrice = start;
        this.endPrice = end;
        selectedPosition = -1;
        Log.d("tag", "start_last = " + startPrice + "//end_last = " + endPrice);
        notifyDataSetChanged();
    }

    /**
     * Any selection, preset or input, empties both stored prices before the redraw.
     */
    public void setSeclection(int selectedCategoryId) {
        this.startPrice = "";
        this.endPrice = "";
        this.selectedPosition = selectedCategoryId;
        notifyDataSetChanged();
    }

    class PriceViewHolder {
        private TextView numView;
        private EditText inputView;
        private View leftLine, rightLine;
        private TextWatcher watcher;
    }

    /**
     * Optional, because afterTextChanged checks it for null before reporting amounts.
     */
    OnEditPriceListener listener;

    public void setOnEditPriceListener(OnEditPriceListener listener) {
        this.listener = listener;
    }

    public interface OnEditPriceListener {
        void setStartPrice(String startPrice);

        void setEndPrice(String endPrice);
    }
}
