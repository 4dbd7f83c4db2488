/*
 * Shows one order's details from the hall and leads the user through taking it. onStart sets the
 * button label from login state and requests the details. Replies arrive in the main-thread
 * handler, where the details case fills the views and records total_money and is_money_enough. A
 * button tap either opens login or, after the register-info and pay-password checks, sends a check
 * request. The check reply's status picks a shortfall dialog, the take-order dialog or a warning
 * dialog. That case relies on the details case having run first, and it requests details again
 * while total_money is still null.
 */
package com.velsatia.elephant.ui.hall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.dialog.DialogHandleOrder;
import com.velsatia.elephant.dialog.PayPasswordDialog2;
import com.velsatia.elephant.dialog.ShareOrderDialog;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.dialog.WarmingNotGoldDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.my.GoldenActivity;
import com.velsatia.elephant.ui.my.fundmanage.ChargeActivity;
import com.velsatia.elephant.ui.my.fundmanage.RealNameActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 大厅详情
 * 1、接单
 */
public class OrderDetailHallActivity extends BaseActivity {

    /**
     * Its label text doubles as state: click compares it with the not-logged-in string that
     * setBtnContent writes, so both strings must stay identical.
     */
    @BindView(R.id.btn_sure)
    Button btn_sure;
    /**
     * Arrow icons beside the three folding sections; setContentShow shows ic_down when a section
     * is open and ic_up when it is folded.
     */
    @BindView(R.id.im_order_info)
    ImageView im_order_info;
    @BindView(R.id.im_order_current)
    ImageView im_order_current;
    @BindView(R.id.im_order_content)
    ImageView im_order_content;

    @BindView(R.id.tv_order_title)
    TextView tv_order_title;
    @BindView(R.id.tv_order_no)
    TextView tv_order_no;
    @BindView(R.id.tv_created_at)
    TextView tv_created_at;
    @BindView(R.id.tv_game_area)
    TextView tv_game_area;
    @BindView(R.id.tv_order_hours)
    TextView tv_order_hours;
    @BindView(R.id.tv_safe_money)
    TextView tv_safe_money;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_game_actor)
    TextView tv_game_actor;
    @BindView(R.id.tv_order_content)
    TextView tv_order_content;
    @BindView(R.id.tv_order_current)
    TextView tv_order_current;

    /**
     * This container is folded as a whole by the first switch, while the other two sections fold a
     * single text view each.
     */
    @BindView(R.id.ll_order_info)
    LinearLayout ll_order_info;

    /**
     * Sum of safe_money and speed_money from the last good details reply; it stays null until
     * then, and the check case treats null as details not yet loaded.
     */
    private Double total_money;


    /** 订单号*/
    private String order_no = "";
    /**
     * Raw intent extras read in initView and used only by checkOrder, which sends is_rich only
     * when is_need_rich is "1".
     */
    private String is_rich = "";
    private String is_need_rich = "";
    /** 1 表示满足 */
    private int is_money_enough = 0;

    /**
     * Fold states for the three sections: info and current start open and content starts folded;
     * each header tap flips one flag.
     */
    private boolean is_order_info_show = true;
    private boolean is_order_current_show = true;
    private boolean is_order_content_show = false;

    /** 检查订单返回的提示*/
    private String order_check_message ;
    /** 是否设置支付密码 */
    private String is_pay_pwd_set;

    /**
     * A Handler built with no Looper during activity construction binds to the main thread's
     * looper, so handleMessage can touch views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Cases 2114 to 2117 only open another screen; 2116 forwards order_check_message,
            // which holds whatever the latest check reply set and is still null if no check has
            // returned.
            switch (msg.what) {
                case 2114:
                    startActivity(ChargeActivity.class);
                    break;
                case 2115:
                    startActivity(RealNameActivity.class);
                    break;
                case 2116:
                    startActivity(WxCheckActivity.class, "content", order_check_message);
                    break;
                case 2117:
                    startActivity(GoldenActivity.class);
                    break;
                case 2146://订单详情判断
                    // On status 0 every text view is filled from data.basic, except the contact,
                    // which comes from data.pub; any other status only toasts the server message.
                    JSONObject result_back = (JSONObject) msg.obj;
                    int statusInt = result_back.getInteger("status");
                    if(statusInt == 0){
                        JSONObject data_json = result_back.getJSONObject("data");
                        JSONObject basic_json = data_json.getJSONObject("basic");
                        JSONObject pub_json = data_json.getJSONObject("pub");
                        tv_order_title.setText(basic_json.getString("order_title"));
                        tv_order_no.setText(basic_json.getString("order_no"));
                        tv_created_at.setText(basic_json.getString("created_at"));
                        tv_game_area.setText(basic_json.getString("game_area"));
                        tv_order_hours.setText(basic_json.getString("order_hours")+"小时");
                        // Units are appended to the raw strings, e.g. safe_money "10" and
                        // speed_money "5" show as "10元 /5元".
                        tv_safe_money.setText(basic_json.getString("safe_money")+"元 /"+basic_json.getString("speed_money")+"元");
                        tv_game_actor.setText(pub_json.getString("contact"));
                        tv_order_price.setText(basic_json.getString("order_price"));
                        tv_order_content.setText(basic_json.getString("order_content"));
                        tv_order_current.setText(basic_json.getString("order_current"));//订单当前进度
                        // Parsed from the same strings shown above, so both must be numeric text
                        // or Double.valueOf throws; with "10" and "5", total_money becomes 15.0.
                        total_money = Double.valueOf(basic_json.getString("safe_money")) +Double.valueOf(basic_json.getString("speed_money"));
                        // The check case treats any value other than 0 as enough money.
                        is_money_enough = basic_json.getInteger("is_money_enough");
                    }else {
                        ToastUtils.toastShort(result_back.getString("message"));
                    }
                    break;
                case 2147://检查订单
                    JSONObject result_hall = (JSONObject) msg.obj;
                    int status = result_hall.getInteger("status");
                    // Saved before branching so every dialog below, and case 2116 later, sees this
                    // reply's message.
                    order_check_message = result_hall.getString("message");
                    if (status == 0) {
                        // The null test comes first so the shortfall subtraction never runs on a
                        // total that has not loaded.
                        if (total_money == null) {
                            // Details not loaded yet; request them again before deciding.
                            getHallDetail();
                        } else if (is_money_enough == 0) {
                            //提示充值
                            Double money_available = Double.valueOf(LxStorageUtils.getUserInfo(OrderDetailHallActivity.this, "money_available"));  //账户余额
                            // Shortfall shown to the user, e.g. total 15.0 minus balance 9.5 gives
                            // 5.5; total_money is set here because details have loaded.
                            Double money = total_money - money_available;
                            WarmingDialog dialog = new WarmingDialog(OrderDetailHallActivity.this, handler, "您的余额不足，请充值" + money + "元","handle","1");
                            dialog.show();
                        } else {
                            //显示接手订单框
                            DialogHandleOrder dialog = new DialogHandleOrder(OrderDetailHallActivity.this, order_no);
                            dialog.show();
                        }
                    }//去实名认证
                    else if (status == 11007) {
                        WarmingDialog warmingDialog_real = new WarmingDialog(OrderDetailHallActivity.this,handler,order_check_message,"not_real_name","2");
                        warmingDialog_real.show();
                    }//实名认证审核中
                    else if (status == 11008) {
                        WarmingDialog warmingDialog_real_ing = new WarmingDialog(OrderDetailHallActivity.this,null,order_check_message,"","");
                        warmingDialog_real_ing.show();
                    } else if (status == 11010) {//提示认证
                        WarmingDialog warmingDialog_id_card = new WarmingDialog(OrderDetailHallActivity.this,handler,order_check_message,"id_card_handle","3");
                        warmingDialog_id_card.show();
                    } else if (status == 11011) {
                        WarmingDialog warmingdialog_cardin = new WarmingDialog(OrderDetailHallActivity.this, null, order_check_message);
                        warmingdialog_cardin.show();
                    } else if (status == 11009) {//等级不够
                        WarmingNotGoldDialog warmingNotGoldDialog = new WarmingNotGoldDialog(OrderDetailHallActivity.this, handler, order_check_message,"","4");
                        warmingNotGoldDialog.show();
                    } else {
                        // Fallback for every status not listed above, so a new server code still
                        // shows its message.
                        WarmingDialog warmingdialog = new WarmingDialog(OrderDetailHallActivity.this, null, order_check_message);
                        warmingdialog.show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_hall);
        setTitle("订单详情");
        initView();
    }

    @Override
    protected void onStart() {
        // Runs on every return to the screen, so after logging in elsewhere the label and details
        // refresh without recreating the activity.
        super.onStart();
        setBtnContent();
        //获取订单详情
        getHallDetail();
    }

    private void initView() {
        try {
            // getStringExtra gives null when the extra is absent, which replaces the "" default;
            // the try blocks only log and carry on.
            order_no = getIntent().getStringExtra("order_no");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            is_rich = getIntent().getStringExtra("is_rich");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            is_need_rich = getIntent().getStringExtra("is_need_rich");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The share action in the title bar hands the current order_no to the share dialog.
        addActionButton(R.mipmap.ic_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareOrderDialog dialog = new ShareOrderDialog(OrderDetailHallActivity.this,order_no);
                dialog.show();
            }
        });
    }

    /**
     * In the code here it runs only from the switch taps, so the layout's own visibility stands
     * until the first tap.
     */
    private void setContentShow(){
        if(is_order_info_show){
            ll_order_info.setVisibility(View.VISIBLE);
            im_order_info.setImageResource(R.mipmap.ic_down);
        }else {
            ll_order_info.setVisibility(View.GONE);
            im_order_info.setImageResource(R.mipmap.ic_up);
        }

        if(is_order_current_show){
            tv_order_current.setVisibility(View.VISIBLE);
            im_order_current.setImageResource(R.mipmap.ic_down);
        }else {
            tv_order_current.setVisibility(View.GONE);
            im_order_current.setImageResource(R.mipmap.ic_up);
        }

        if(is_order_content_show){
            tv_order_content.setVisibility(View.VISIBLE);
            im_order_content.setImageResource(R.mipmap.ic_down);
        }else {
            tv_order_content.setVisibility(View.GONE);
            im_order_content.setImageResource(R.mipmap.ic_up);
        }
    }

    /**
     * 获取详情
     */
    private void getHallDetail() {
        Map<String, String> map = new HashMap<>();
        // Sends only order_no and hands over the activity's handler, which holds the case that
        // parses a details reply.
        map.put("order_no", order_no);
        LxRequest.getInstance().request(this, "https://www.orderhall.example/api/dailian/order/detail", map, handler, 1, false, "", true);
    }

    public void click(View view){
        switch (view.getId()) {
            case R.id.btn_sure:
                // Returns without acting when ClickUtils.isFastClick is true, so a rapid second
                // tap neither opens another dialog nor sends another check.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (btn_sure.getText().equals("尚未登录，请先登录")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("login_from","handle");
                    startActivity(intent);
                } else {
                    // When this returns false, the tap does nothing more in this method.
                    if (!CommonUtils.is_had_register_info(this)) {
                        //检查基本详情信息是否存在
                        return;
                    }
                    // Read from storage again on each tap; "0" opens the pay password dialog, "1"
                    // sends the check, and any other value, null included, does nothing.
                    is_pay_pwd_set = LxStorageUtils.getUserInfo(this, "is_pay_pwd_set");
                    if ("0".equals(is_pay_pwd_set)) {
                        PayPasswordDialog2 dialog = new PayPasswordDialog2(OrderDetailHallActivity.this);
                        dialog.show();
                    } else if ("1".equals(is_pay_pwd_set)) {
                        checkOrder();
                    }
                }
                break;
            case R.id.ll_order_info_switch:
                // Each header tap flips only its own flag; setContentShow then applies all three
                // states again.
                is_order_info_show = is_order_info_show?false:true;
                setContentShow();
                break;
            case R.id.ll_order_current_switch:
                is_order_current_show = is_order_current_show?false:true;
                setContentShow();
                break;
            case R.id.ll_order_content_switch:
                is_order_content_show = is_order_content_show?false:true;
                setContentShow();
                break;

            case R.id.im_money_question:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Explains the safe money using text from R.string.ensure, behind the same
                // fast-tap guard.
                ToastDialog dialog_safe = new ToastDialog(this, "什么是安全保证金？", getResources().getString(R.string.ensure), "确认");
                dialog_safe.show();
                break;

            case R.id.tv_copy:
                // Copies order_no from the intent, not the text shown in tv_order_no.
                CommonUtils.copyContent(this,order_no);
                break;
        }

    }

    /**
     * 设置提交按钮内容
     */
    private void setBtnContent() {
        // These labels must match the string compared in click exactly.
        if (!CommonUtils.isLogin(this)) {
            btn_sure.setText("尚未登录，请先登录");
        } else {
            btn_sure.setText("接手订单");
        }
    }

    /**
     * 检查详情
     */
    private void checkOrder(){
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        // Examples: is_need_rich "1" with is_rich "Y" sends is_rich=1; is_need_rich "1" with
        // is_rich null sends 0; any other is_need_rich sends order_no alone.
        if ("1".equals(is_need_rich)) {
            map.put("is_rich", "Y".equals(is_rich) ? "1" : "0");
        }
        // The reply goes to the same handler, whose check case chooses the next dialog from its
        // status.
        LxRequest.getInstance().request(mContext, "https://www.orderhall.example/api/dailian/soldier/handle_check", map, handler, 2, true, "", true);
    }

}
