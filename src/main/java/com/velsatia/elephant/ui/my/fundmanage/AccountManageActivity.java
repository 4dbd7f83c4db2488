/*
 * Lists the user's withdrawal accounts and lets the user edit, delete or add them. loadAccounts
 * posts to the bank list URL with the shared handler, and the 2146 case stores the returned array
 * and hands it to the adapter. The handler is also given to the adapter and to EditAccountDialog,
 * and a 2087 message reloads the list. onResume reloads too, so the list is fetched each time the
 * screen returns to the front.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AccountAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.dialog.EditAccountDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;

/**
 * 提现账户管理：账户列表，点击编辑或删除，添加新账户
 */
public class AccountManageActivity extends BaseActivity {

    @BindView(R.id.ll_add_account)
    LinearLayout ll_add_account;

    private ListView lv_account;
    private AccountAdapter adapter;
    /**
     * This must stay the same array the adapter shows. The item click reads accounts at the
     * clicked position, so the 2146 case replaces this field and calls setData together.
     */
    private JSONArray accounts = new JSONArray();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146://账户列表
                    JSONObject data = (JSONObject) msg.obj;
                    // For any status other than 0 the server message is shown and the previous
                    // list stays on screen.
                    if (data.getInteger("status") == 0) {
                        accounts = JsonUtils.getJsonArray(data, "data");
                        adapter.setData(accounts);
                    } else {
                        ToastUtils.toastShort(data.getString("message"));
                    }
                    break;
                case 2087://删除成功，刷新列表
                    loadAccounts();
                    break;
            }
        }
    };

    private void loadAccounts() {
        HashMap<String, String> params = new HashMap<>();
        // Sends empty parameters; the reply is handled by the 2146 case above.
        ApiClient.getInstance().request(this, ApiUrls.bankListsUrl, params, handler, 1, true, "", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        setTitleText("提现账户");
        lv_account = (ListView) findViewById(R.id.lv_account);
        // The adapter starts with the empty array. The first load, which onResume triggers right
        // after onCreate, fills it.
        adapter = new AccountAdapter(accounts, this, handler);
        lv_account.setAdapter(adapter);
        lv_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog gets the account object at the clicked position, plus the handler for
                // its result.
                new EditAccountDialog(AccountManageActivity.this, accounts.getJSONObject(position), handler).show();
            }
        });
        ll_add_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(AddAccountActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 添加或编辑账户返回时也重新加载
        loadAccounts();
    }
}
