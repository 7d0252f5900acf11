/*
 * Builds a password pad in code: a TextView of six dot placeholders on top and a grid of buttons
 * whose tags carry their key text. onClick edits the pwd buffer, and showPwd redraws the dots
 * after every change. When the sixth digit arrives, the buffer is passed to InputCallBack.
 */
package com.example.yunmeibao.yunmeibao.mine.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6位支付密码输入框（自带数字键盘），输满6位回调 InputCallBack
 */
public class PayPwdView extends LinearLayout implements View.OnClickListener {

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    private static final String DELETE = "删除";
    private final StringBuilder pwd = new StringBuilder();
    private final TextView tvPwd;
    private InputCallBack inputCallBack;

    public PayPwdView(Context context) {
        this(context, null);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvPwd = new TextView(context);
        tvPwd.setGravity(Gravity.CENTER);
        addView(tvPwd);
        // Twelve keys fill four rows of three. The blank key at index 9 keeps the grid aligned and
        // is ignored on click because its tag is empty.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at indexes 0, 3, 6 and 9, so row is set before the first button is
            // added. Width 0 with weight 1 then gives the buttons of a row equal widths.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            Button key = new Button(context);
            key.setText(keys[i]);
            key.setTag(keys[i]);
            key.setOnClickListener(this);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showPwd();
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    @Override
    public void onClick(View v) {
        String key = (String) v.getTag();
        if (DELETE.equals(key)) {
            if (pwd.length() > 0) pwd.deleteCharAt(pwd.length() - 1);
        } else if (key.length() > 0 && pwd.length() < 6) {
            pwd.append(key);
            if (pwd.length() == 6 && inputCallBack != null) {
                showPwd();
                inputCallBack.onInputFinish(pwd.toString());
                return;
            }
        }
        showPwd();
    }

    private void showPwd() {
        StringBuilder dots = new StringBuilder();
        // Draws filled dots for entered digits and hollow ones for the rest, so two digits give "●
        // ● ○ ○ ○ ○". trim drops the trailing space.
        for (int i = 0; i < 6; i++) dots.append(i < pwd.length() ? "● " : "○ ");
        tvPwd.setText(dots.toString().trim());
    }
}
