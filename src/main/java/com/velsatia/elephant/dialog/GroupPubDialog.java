/*
 * Full-screen dialog that loads account rows page by page from ApiUrls.mySoldierListUrl, lets the
 * user tick rows, and on confirm joins the ticked nicknames and account ids into comma-separated
 * strings for an OnConfirmListener. Requests go out through ApiClient with the DialogHandler,
 * whose replies reach handleResponse on the thread that created the dialog. handleResponse appends
 * rows to items, advances page and pre-ticks rows whose id is in preselectedIds. Row clicks,
 * select-all and clear all change the same AccountInfo objects in items, and the two header
 * buttons are kept in step with them. The constructor sends the first request, so no extra call is
 * needed after creation.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.GroupMemberAdapter;
import com.velsatia.elephant.bean.AccountInfo;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupPubDialog extends Dialog implements GroupMemberAdapter.OnShowItemClickListener {
    private View rootView;
    private Context context;

    /**
     * Results of the last onShowItemClick pass; both start empty and are rebuilt just before the
     * confirm listener reads them.
     */
    private String selectedNames = "";
    private String selectedIds = "";

    private PullToRefreshListView listView;
    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<AccountInfo> items = new ArrayList<>();
    private GroupMemberAdapter adapter;
    /**
     * Account ids to pre-tick as rows arrive; contains compares with equals against a boxed
     * Integer id, so entries held as strings or longs never match.
     */
    private JSONArray preselectedIds = new JSONArray();

    private TextView clearButton, confirmButton, selectAllButton;
    private ImageView closeButton;

    private OnConfirmListener confirmListener;
    /**
     * Next page to request; starts at 1 and only grows when a response brings at least one row.
     */
    private int page = 1;

    private Handler handler = new DialogHandler(this);

    /**
     * Holds the dialog weakly so a pending network reply does not keep a dismissed dialog alive;
     * if the dialog has been collected the message is dropped.
     */
    private static class DialogHandler extends Handler {
        WeakReference<GroupPubDialog> ref;

        public DialogHandler(GroupPubDialog dialog) {
            ref = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupPubDialog dialog = ref.get();
            if (dialog != null) {
                dialog.handleResponse(msg);
            }
        }
    }

    public GroupPubDialog(Activity activity, JSONArray jsonArray) {
        super(activity, R.style.CustomProgressDialog);
        this.context = activity;
        // A null argument keeps the empty default array, so handleResponse can call contains
        // without a null check.
        if (jsonArray != null) {
            preselectedIds = jsonArray;
        }
        rootView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_group_pub, null);
        // Must run before setContentView, since the window rejects feature requests once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
        setContentView(rootView);
        setCancelable(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        listView = findViewById(R.id.listView_group);
        adapter = new GroupMemberAdapter(items, activity);
        adapter.setOnShowItemClickListener(this);
        listView.setAdapter(adapter);
        // BOTH enables pull-down and pull-up, but only pull-up loads data.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads nothing; it only closes the refresh indicator after 500 ms, so
                // page and items stay as they are.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 500);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Fetches the page that the previous non-empty response already advanced to.
                requestList();
            }
        });
        listView.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is treated as one ahead of items, so position 1 toggles
                // items.get(0).
                AccountInfo info = items.get(position - 1);
                info.setChecked(!info.isChecked());
                adapter.notifyDataSetChanged();
                // One toggle can complete or break the all-selected state, so the buttons are
                // recomputed after each click.
                updateSelectAllState();
            }
        });
        confirmButton = rootView.findViewById(R.id.btn_ok);
        closeButton = rootView.findViewById(R.id.iv_close);
        clearButton = rootView.findViewById(R.id.btn_clear);
        selectAllButton = rootView.findViewById(R.id.tv_select_all);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    // selectedNames and selectedIds are rebuilt from the checked rows before they
                    // are passed on.
                    onShowItemClick(items);
                    confirmListener.onConfirm(selectedNames, selectedIds);
                }
                // Dismisses even without a listener, in which case the selection is discarded.
                dismiss();
            }
        });

        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ticks every loaded row and swaps the buttons directly, since the result is known
                // to be all selected; rows from later pages still arrive unticked unless
                // preselected.
                for (int i = 0; i < items.size(); i++) {
                    AccountInfo accountInfo = items.get(i);
                    accountInfo.setChecked(true);
                }
                clearButton.setVisibility(View.VISIBLE);
                selectAllButton.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAll();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        requestList();
    }

    /***
     * 根据是否全部选中，切换显示全选或清空按钮
     *
     */
    private void updateSelectAllState() {
        // Starts true, so an empty list counts as all selected and shows the clear button.
        boolean isAllSelected = true;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isChecked()) {
                isAllSelected = false;
                break;
            }
        }

        if (isAllSelected) {
            clearButton.setVisibility(View.VISIBLE);
            selectAllButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.VISIBLE);
        }
    }

    private void handleResponse(Message msg) {
        // Only what 2146 is handled; any other message code is ignored.
        switch (msg.what) {
            case 2146: {
                JSONObject jsonObject = (JSONObject) msg.obj;
                Integer status = jsonObject.getInteger("status");
                // On status 0, data.lists is parsed into AccountInfo rows; otherwise the server
                // message is toasted.
                if (status == 0) {
                    JSONObject data = JsonUtils.getJsonObject(jsonObject, "data");
                    JSONArray jsonArray = JsonUtils.getJsonArray(data, "lists");
                    // Page 1 replaces the list and later pages append. Example: page 1 returns 30
                    // rows, so items holds 30 and page becomes 2; a pull-up that then gets an
                    // empty list leaves page at 2 and items at 30.
                    if (page == 1) {
                        items.clear();
                    }
                    if (jsonArray != null && jsonArray.size() != 0) {
                        page++;
                    }

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            AccountInfo accountInfo = new AccountInfo();
                            JSONObject member = JsonUtils.getJsonObject(jsonArray, i);
                            int memberId = JsonUtils.getJsonInteger(member, "account_id");
                            accountInfo.setAccount_id(memberId);
                            accountInfo.setAccount_name(JsonUtils.getJsonString(member, "account_name"));
                            accountInfo.setNickname(JsonUtils.getJsonString(member, "nickname"));
                            accountInfo.setAvatar(JsonUtils.getJsonString(member, "avatar"));
                            // Ticks come from preselectedIds only here, as rows arrive; ticks made
                            // on screen are not written back to that array.
                            if (preselectedIds.contains(memberId)) {
                                accountInfo.setChecked(true);
                            } else {
                                accountInfo.setChecked(false);
                            }

                            items.add(accountInfo);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.toastShort(jsonObject.getString("message"));
                }
                // Closes the indicator for success and error replies alike.
                listView.onRefreshComplete();
                break;
            }
        }
    }

    private void requestList() {
        Map<String, String> params = new HashMap<>();
        // Sends status N, the current page and a fixed page size of 30; the reply is delivered to
        // handler.
        params.put("status", "N");
        params.put("page", page + "");
        params.put("pagesize", "30");
        ApiClient.getInstance().request(context, ApiUrls.mySoldierListUrl, params, this.handler, 1, true, "", true);
    }

    /**
     * Public so a caller can reset the ticks; unticks every loaded row and shows select-all again.
     */
    public void clearAll() {
        for (int i = 0; i < items.size(); i++) {
            AccountInfo accountInfo = items.get(i);
            accountInfo.setChecked(false);
        }
        clearButton.setVisibility(View.GONE);
        selectAllButton.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onShowItemClick(List<AccountInfo> items) {
        StringBuffer selectBuffer = new StringBuffer();
        StringBuffer idSelectBuffer = new StringBuffer();

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).checked) {
                selectBuffer.append(items.get(i).getNickname() + ",");
                idSelectBuffer.append(items.get(i).getAccount_id() + ",");
            }
            selectedNames = selectBuffer.toString();
            selectedIds = idSelectBuffer.toString();
        }

        // The trailing comma is cut only when at least one row was ticked; with rows present and
        // none ticked, both strings end up empty. Cutting the ids as well relies on both buffers
        // getting one entry per ticked row.
        if (selectedNames.length() != 0) {
            selectedNames = selectedNames.substring(0, selectedNames.length() - 1);
            selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
        }

    }

    public void setSelectList(JSONArray list) {
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setmOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Receives the nicknames and ids built by onShowItemClick in the same order, so the n-th name
     * belongs to the n-th id.
     */
    public interface OnConfirmListener {
        void onConfirm(String names, String ids);
    }
}
