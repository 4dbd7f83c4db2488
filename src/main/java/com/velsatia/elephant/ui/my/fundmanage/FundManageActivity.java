/*
 * Shows the account balance and locked funds, and routes to the charge, withdrawal, finance,
 * locked-fund and account screens. Each onStart asks for the user info. handleResult saves the
 * returned data to the local store and shows money_total and money_lock, which click then passes
 * as extras to the record lists. Withdrawal and account management open only when the stored
 * truename_status is "passed" and the cash permission check succeeds. A status of "wait" shows a
 * pending notice, and any other status opens the real-name dialog.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.dialog.RealNameDialog;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.network.ApiClient;
import com.velsatia.elephant.utils.AppLocalStore;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.JsonUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;

import java.lang.ref.WeakReference;

/**
 * 资金管理
 */

public class FundManageActivity extends BaseActivity {

    /**
     * Both stay null until the first successful reply. A record list opened before then receives a
     * null extra and shows it through its catch branch.
     */
    private String totalMoney;//账户余额
    private String lockedMoney;//锁定资金

    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.tv_money_lock)
    TextView tv_money_lock;

    /**
     * 使用弱引用Handler
     */
    private Handler handler = new WeakHandler(this);

    /**
     * Holds the activity only weakly, so a reply that arrives after the activity is gone is
     * dropped.
     */
    private static class WeakHandler extends Handler {
        WeakReference<FundManageActivity> activityRef;

        public WeakHandler(FundManageActivity activity) {
            this.activityRef = new WeakReference<FundManageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FundManageActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleResult(msg);
            }
        }
    }

    /**
     * Only what 2146 is handled. On status 0 the data object is saved as the cached user info
     * before the two amounts are read from it, so later truename_status checks in click see the
     * fresh values.
     */
    private void handleResult(Message msg) {
        switch (msg.what) {
            case 2146://网络访问成功,解析数据
                JSONObject obj = (JSONObject) msg.obj;

                if (obj.getInteger("status") == 0) {//status=0成功，非0失败
                    JSONObject data = JsonUtils.getJsonObject(obj, "data");
                    //更新user缓存数据
                    AppLocalStore.saveUserInfo(this, data);
                    totalMoney = data.getString("money_total");
                    lockedMoney = data.getString("money_lock");
                    tv_money_total.setText(totalMoney);
                    tv_money_lock.setText(lockedMoney);

                } else {
                    ToastUtils.toastShort(obj.getString("message"));
                }
                break;

        }
    }

    private void initView() {
        setTitleText("资金管理");

    }

    /**
     * The record screens receive the cached amounts: the lock list gets money_lock and the others
     * get money_total.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ll_charge://充值明细
                launchActivityWithExtra(ChargeListActivity.class, "money_total", totalMoney);
                break;
            case R.id.ll_withdraw://提现明细
                launchActivityWithExtra(WithdrawListActivity.class, "money_total", totalMoney);

                break;
            case R.id.ll_finance://财务明细
                launchActivityWithExtra(FinanceListActivity.class, "money_total", totalMoney);
                break;
            case R.id.ll_freeze://冻结明细
                launchActivityWithExtra(LockListActivity.class, "money_lock", lockedMoney);
                break;
            case R.id.im_money_question://问号弹窗
                ToastDialog dialog = new ToastDialog(FundManageActivity.this, "什么是冻结资金？", getResources().getString(R.string.lock),
                        "确定");
                dialog.show();
                break;
            case R.id.ll_top_charge://充值
                launchActivity(ChargeActivity.class);
                break;
            case R.id.ll_top_charge_free://免手续费充值
                // Opens ApiUrls.transferUrl in the web view screen with a fixed title.
                launchActivityWithTwoExtras(WebViewActivity.class, "title", "免手续费充值", "url", ApiUrls.transferUrl);
                break;
            case R.id.ll_top_cash://提现
                // The status is read from the local store, which handleResult refreshes on each
                // start. Even with "passed", CommonUtils.isPermission for "cash" must also succeed
                // before the screen opens.
                if ("passed".equals(AppLocalStore.getUserInfo(FundManageActivity.this, "truename_status"))) {//已经通过
                    if (CommonUtils.isPermission(FundManageActivity.this, "cash", true)) {
                        launchActivity(WithdrawActivity.class);
                    }
                } else if ("wait".equals(AppLocalStore.getUserInfo(FundManageActivity.this, "truename_status"))) {//等待审核
                    ToastDialog dialog2 = new ToastDialog(FundManageActivity.this, "提示", "实名认证资料上传成功，正在审核中！审核通过后，方可操作！",
                            "确认");
                    dialog2.show();
                } else {//还没提交资料
                    // Reached for any status other than passed or wait, including when no status
                    // is stored.
                    RealNameDialog rnDialog = new RealNameDialog(FundManageActivity.this);
                    rnDialog.show();
                }
                break;
            case R.id.ll_account://提现账户管理
                // Uses the same status checks as the withdrawal branch, but opens account
                // management instead.
                if ("passed".equals(AppLocalStore.getUserInfo(FundManageActivity.this, "truename_status"))) {//已经通过
                    if (CommonUtils.isPermission(FundManageActivity.this, "cash", true)) {
                        launchActivity(AccountManageActivity.class);
                    }
                } else if ("wait".equals(AppLocalStore.getUserInfo(FundManageActivity.this, "truename_status"))) {//等待审核
                    ToastDialog dialog2 = new ToastDialog(FundManageActivity.this, "提示", "实名认证资料上传成功，请耐心等待工作人员审核！审核通过后，方可操作！",
                            "确认");
                    dialog2.show();
                } else {//还没提交资料
                    RealNameDialog rnDialog = new RealNameDialog(FundManageActivity.this);
                    rnDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_manage);
        initView();
    }

    /**
     * Reloads the user info every time the screen becomes visible, so the balances update after
     * returning from the charge or withdrawal screens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //获取用户信息
        ApiClient.getUserInfoRequest(this, handler, 1, true, true);
    }
}
