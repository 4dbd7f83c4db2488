/*
 * Asks the user to accept the terms: two tappable titles in the description open the agreement and
 * privacy pages in WebViewActivity. Cancel ends the app through CommonUtils.killApp. Confirm posts
 * "event_bus_agree_rule" on the EventBus, clears is_first_open_app and closes with a fade.
 */
package com.velsatia.elephant.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.bean.TypedValue;
import com.velsatia.elephant.config.ApiUrls;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.CommonUtils;
import com.velsatia.elephant.utils.PrefUtils;
import com.velsatia.elephant.utils.StatusBarUtils;
import com.velsatia.elephant.widget.WebViewActivity;

public class ActivityRule extends BaseActivity {
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                CommonUtils.killApp();
                break;

            case R.id.tv_sure:
                org.greenrobot.eventbus.EventBus.getDefault().post(new TypedValue("event_bus_agree_rule", ""));
                PrefUtils.setPrefBoolean(this, "is_first_open_app", false);
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the closing screen fades out, with 0 meaning no enter
        // animation for the screen below.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        setContentView(R.layout.activity_rule);
        SpannableString spString = new SpannableString("为了更好地保障您的权益，在使用APP前，请务必审慎阅读《云帆网用户服务协议》和《云帆网隐私政策》内所有的条款");
        // Offsets count characters of the string above. The first 《 sits at 27 and its 》 at 37, so
        // the exclusive end of 38 covers the whole first title. The range 39 to 48 covers the
        // second title, from 《 at 39 to 》 at 47. Editing the text means recomputing all four
        // ranges.
        spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), 27, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_color)), 39, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {//这里的onClick 响应控件点击事件
                if (ClickUtils.isFastClick()) {
                    return;
                }
                launchActivityWithTwoExtras(WebViewActivity.class, "url", ApiUrls.ruleUrl, "title", "服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Since super.updateDrawState is not called, the span applies neither the default
                // link color nor an underline. The ForegroundColorSpan over the same range
                // supplies the color.
                ds.setUnderlineText(false);
            }
        }, 27, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {//这里的onClick 响应控件点击事件
                if (ClickUtils.isFastClick()) {
                    return;
                }
                launchActivityWithTwoExtras(WebViewActivity.class, "url", ApiUrls.ruleNewUrl, "title", "隐私政策");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, 39, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the titles
        // would only be colored.
        tv_desc.setMovementMethod(LinkMovementMethod.getInstance());
        tv_desc.setText(spString);
    }
}
