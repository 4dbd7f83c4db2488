/*
 * Drives a resend-code countdown on a TextView. While the countdown runs, the view is unclickable
 * and shows the remaining seconds, with the number in the app colour; when it finishes, the view
 * becomes clickable again. initCountDown resets the text without stopping the timer, so a running
 * timer would overwrite that text on its next tick.
 */
package com.velsatia.elephant.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.velsatia.elephant.R;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    private Context context;


    public CountDownTimerUtils(Context context, TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.context=context;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //设置不可点击
        // Integer division floors the value, so 59800 ms shows as "59S 后重发".
        mTextView.setText(millisUntilFinished / 1000 + "S 后重发"); //设置倒计时时间
        //用应用主色标出剩余秒数
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span;
        span = new ForegroundColorSpan(context.getResources().getColor(R .color.app_color));
        // The span covers the first two characters, which is "59" for a two-digit count but "5S"
        // once fewer than ten seconds remain.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);

    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);//重新获得点击
    }


    /**
     * 初始化状态
     */
    public  void initCountDown() {
        mTextView.setText("发送验证码");
        mTextView.setClickable(true);

    }
    public  void setClickAble(boolean is) {
        mTextView.setClickable(is);

    }

}
