/*
 * Shows a popup list of the user's saved accounts, fetched from the server, and reports the tapped
 * account to a listener. The base popup constructor inflates the layout through onCreatePopupView.
 * After that the constructor wires the list and starts the request. The reply arrives on
 * accountsHandler, which replaces the accounts array and hands it to the adapter. Item taps read
 * bank_account and id from that same array at the tapped position, so the array and the adapter
 * must hold the same data. A separate button opens the add-account screen and closes the popup.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AccountAdapter;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.ui.my.fundmanage.AddAccountActivity;

import java.util.HashMap;

import razerdp.basepopup.BasePopupWindow;

public class AccountSelectPopup extends BasePopupWindow {
    private Context context;
    private TextView addAccountView;
    private View popupView;
    private ListView listView;
    private AccountAdapter adapter;
    /**
     * Starts as an empty array so the adapter built in initViews has data before the server
     * replies.
     */
    private JSONArray accounts = new JSONArray();
    private AccountSelectListener listener;

    public AccountSelectPopup(Context context) {
        super(context);
        this.context = context;
        // initViews must run after super(context), because popupView is set only in
        // onCreatePopupView, which the base constructor has already called by this point.
        initViews();
        loadAccounts();//加载
    }

    private void loadAccounts() {
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map; the result comes back asynchronously on accountsHandler
        // rather than being returned here.
        ApiClient.getInstance().request(context, ApiUrls.bankListsUrl, params, accountsHandler, 1, true, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler accountsHandler = new Handler() {
        @Override
        public void handleMessage(Message m) {
            super.handleMessage(m);
            // Only messages with what equal to 2146 are handled; other codes are ignored.
            if (m.what == 2146) {
                JSONObject data = (JSONObject) m.obj;
                // A non-zero status leaves the current list untouched.
                if (data.getInteger("status") == 0) {
                    try {
                        accounts = data.getJSONArray("data");
                    } catch (Exception e) {
                        accounts = new JSONArray();
                    }
                    // Pushes the new array into the adapter, so the positions used in onItemClick
                    // index the rows that are shown.
                    adapter.setData(accounts);
                }
            }
        }
    };

    private void initViews() {
        listView = (ListView) popupView.findViewById(R.id.listView);
        addAccountView = (TextView) popupView.findViewById(R.id.tv_add_account);
        adapter = new AccountAdapter(accounts, context, null);
        listView.setAdapter(adapter);
        listView.setEmptyView(LayoutInflater.from(context).inflate(R.layout.layout_emptyview, null));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a listener a tap does nothing and the popup stays open.
                if (listener != null) {
                    // The integer id is turned into a String by concatenation, so an id of 17 is
                    // reported as "17".
                    listener.onConfirm(accounts.getJSONObject(position).getString("bank_account"), accounts.getJSONObject(position).getInteger("id") + "");
                    dismiss();
                }
            }
        });
        addAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the add-account activity and then closes; nothing here reloads the list.
                context.startActivity(new Intent(context, AddAccountActivity.class));
                dismiss();
            }
        });
    }

    @Override
    protected Animation initShowAnimation() {
        // Returning null for both the show and exit animations leaves animation to the base class
        // defaults.
        return null;
    }

    @Override
    protected Animation initExitAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        // Tapping this view closes the popup.
        return popupView.findViewById(R.id.click_to_dismiss);
    }

    @Override
    public View initAnimaView() {
        return popupView.findViewById(R.id.popup_anima);
    }

    @Override
    public View onCreatePopupView() {
        // Inflated without a parent; the base class attaches the returned view itself.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_select_account, null);
        return popupView;
    }

    public AccountSelectListener getmOnConfirmListener() {
        return listener;
    }

    public void setmOnConfirmListener(AccountSelectListener listener) {
        this.listener = listener;
    }

    public interface AccountSelectListener {
        public void onConfirm(String account, String accountId);
    }
}
