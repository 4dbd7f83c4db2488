/*
 * Shows the user's standing against three requirements (locked deposit, order count, completion
 * rate) and the current application state, and lets the user apply, reapply or withdraw.
 * getApplyInfo fetches the state when the screen opens; the handler passes the response's data
 * object to setContent, which fills the requirement rows and picks one of seven state panels
 * through setMyVisible. Apply and withdraw replies come back through the same handler, and a
 * status-0 reply triggers another getApplyInfo so the panel follows the server. Withdrawal goes
 * through a confirmation dialog that is given the handler, and share_word from the last response
 * feeds the share action.
 */
package com.velsatia.elephant.ui.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.dialog.ShareOrderDialog;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 金牌打手
 */
public class GoldenActivity extends BaseActivity {

    @BindView(R.id.tv_money_left)
    TextView tv_money_left;
    @BindView(R.id.tv_over_num)
    TextView tv_over_num;
    @BindView(R.id.tv_over_rate)
    TextView tv_over_rate;

    @BindView(R.id.tv_money_need) TextView tv_money_need;
    @BindView(R.id.tv_num_need) TextView tv_num_need;
    @BindView(R.id.tv_rate_need) TextView tv_rate_need;

    @BindView(R.id.tv_money_enough) TextView tv_money_enough;
    @BindView(R.id.tv_num_enough) TextView tv_num_enough;
    @BindView(R.id.tv_rate_enough) TextView tv_rate_enough;

    @BindView(R.id.ll_apply_no) LinearLayout ll_apply_no;
    @BindView(R.id.ll_applying) LinearLayout ll_applying;
    @BindView(R.id.ll_quiting) LinearLayout ll_quiting;
    @BindView(R.id.ll_golden) LinearLayout ll_golden;

    @BindView(R.id.ll_golden_yes) LinearLayout ll_golden_yes;
    @BindView(R.id.ll_golden_refuse) LinearLayout ll_golden_refuse;
    @BindView(R.id.ll_golden_return) LinearLayout ll_golden_return;
    /**
     * Filled from the response's word field in setContent and read when the share action is
     * tapped, so a tap before the first response uses the initial value.
     */
    private String share_word = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golden);
        initView();
    }

    private void initView() {
        setTitle("金牌打手");
        getApplyInfo();
        addActionButton("       分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share_word is read at tap time, not when the listener is created, so the text
                // from the latest response is used.
                ShareOrderDialog dialog = new ShareOrderDialog(GoldenActivity.this, "golden", share_word);
                dialog.show();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2114://确认退出
                    exitGolden();
                    break;
                case 2146://获取状态
                    JSONObject object = (JSONObject) msg.obj;
                    if(object.getInteger("status") == 0){
                        JSONObject jsonObject = object.getJSONObject("data");
                        setContent(jsonObject);
                    }else{
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                // Both of these branches re-fetch the state only on status 0 but show the server
                // message in every case, so success and failure both give feedback.
                case 2147:
                    JSONObject object2 = (JSONObject) msg.obj;
                    if(object2.getInteger("status") == 0){
                        getApplyInfo();
                    }
                    ToastUtils.toastShort(object2.getString("message"));
                    break;
                case 2148:
                    JSONObject object3 = (JSONObject) msg.obj;
                    if(object3.getInteger("status") == 0){
                        getApplyInfo();
                    }
                    ToastUtils.toastShort(object3.getString("message"));
                    break;
            }
        }
    };

    /**
     * Shared click handler: the three apply-style buttons issue the same request, while the exit
     * button only shows a WarmingDialog holding the handler and sends nothing itself.
     */
    public void click(View view){
        switch (view.getId()){
            case R.id.btn_apply_golden://申请金牌打手
            case R.id.btn_apply_golden_again://重新申请
            case R.id.btn_apply_golden_return://二次申请
                applyGolden();
                break;
            case R.id.btn_exit_golden://退出金牌打手
                WarmingDialog dialog = new WarmingDialog(GoldenActivity.this, handler, "确定要退出金牌打手？");
                dialog.show();
                break;
        }
    }

    /**
     * The response must carry money_enough, num_enough, rate_enough and can_apply as integers and
     * approve_status as a non-null string, since each is unboxed or dereferenced directly. For
     * each requirement row, a flag of 1 shows green pass text and any other value shows red text.
     */
    private void setContent(JSONObject object) {
        String money_need = "需冻结"+object.getString("rule_lock_money")+"元保证金在平台账户（非收费）";
        tv_money_need.setText(money_need);
        tv_money_left.setText(object.getString("user_balance"));
        if(object.getInteger("money_enough") == 1){
            tv_money_enough.setText("余额充足");
            tv_money_enough.setTextColor(getResources().getColor(R.color.green));
        }else{
            tv_money_enough.setText("余额不足");
            tv_money_enough.setTextColor(getResources().getColor(R.color.red));
        }
        String num_need = "需要统计时间（前30天内）完成该目标段位的标准单不低于"+object.getString("rule_num")+"单";
        tv_num_need.setText(num_need);
        tv_over_num.setText(object.getString("user_num"));
        if(object.getInteger("num_enough") == 1){
            tv_num_enough.setText("已达标");
            tv_num_enough.setTextColor(getResources().getColor(R.color.green));
        }else{
            tv_num_enough.setText("未达标");
            tv_num_enough.setTextColor(getResources().getColor(R.color.red));
        }
        String rate_need = "完单率不低于"+object.getString("rule_rate");
        tv_rate_need.setText(rate_need);
        tv_over_rate.setText(object.getString("user_rate"));
        if(object.getInteger("rate_enough") == 1){
            tv_rate_enough.setText("已达标");
            tv_rate_enough.setTextColor(getResources().getColor(R.color.green));
        }else{
            tv_rate_enough.setText("未达标");
            tv_rate_enough.setTextColor(getResources().getColor(R.color.red));
        }

        String status = object.getString("approve_status");
        share_word = object.getString("word");
        // Each known status maps to one panel; any other status falls back to can_apply, where 1
        // shows the apply panel and any other value the cannot-apply panel.
        if(status.equals("wait")){//申请中
            setMyVisible(ll_applying);
        }else if(status.equals("cancel_wait")){//退出申请中
            setMyVisible(ll_quiting);
        }else if(status.equals("pass")){//已经是金牌打手
            setMyVisible(ll_golden);
        }else if(status.equals("reject")){//被打回
            setMyVisible(ll_golden_refuse);
        }else if(status.equals("be_cancel")){//退出
            setMyVisible(ll_golden_return);
        }else{
            if(object.getInteger("can_apply") == 1){//可以申请
                setMyVisible(ll_golden_yes);
            }else{//不可以申请
                setMyVisible(ll_apply_no);
            }
        }

    }

    /**
     * Hides all seven panels and then shows the chosen one, so exactly one is visible; a new panel
     * must be added to this list or it could stay visible alongside another.
     */
    private void setMyVisible(LinearLayout ll){
        ll_applying.setVisibility(View.GONE);
        ll_golden.setVisibility(View.GONE);
        ll_golden_yes.setVisibility(View.GONE);
        ll_golden_refuse.setVisibility(View.GONE);
        ll_golden_return.setVisibility(View.GONE);
        ll_apply_no.setVisibility(View.GONE);
        ll_quiting.setVisibility(View.GONE);

        ll.setVisibility(View.VISIBLE);
    }

    private void getApplyInfo(){
        Map<String,String> map = new HashMap<>();
        // Sends an empty parameter map; the reply is delivered through the handler, which hands
        // its data object to setContent.
        LxRequest.getInstance().request(this, "http://www.app-host.example/api/service/approve/interface",map,handler, 1, true, "", true);
    }

    //申请成为金牌打手或二次申请
    private void applyGolden(){
        Map<String,String> map = new HashMap<>();
        LxRequest.getInstance().request(this, "http://www.app-host.example/api/service/approve/apply",map,handler, 3, true, "", true);
    }

    //退出金牌打手
    private void exitGolden(){
        // Called only from the handler, never directly from a button, so a withdrawal always
        // follows the dialog step.
        Map<String,String> map = new HashMap<>();
        LxRequest.getInstance().request(this, "http://www.app-host.example/api/service/approve/apply_cancel",map,handler, 2, true, "", true);
    }
}
