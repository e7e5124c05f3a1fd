/*
 * A custom password panel that pairs a grid password box with an on-screen number keyboard. Each
 * key press is kept in passwordList, the list is joined into passwordBuilder, and the result is
 * pushed into the box, so getPassword reads only what came through this keyboard. The constructor
 * inflates the layout, then binds views, then wires the keyboard, because setupKeyboard needs
 * keyboardView.
 */
package com.minevo.doudou.pay.password;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.minevo.doudou.R;
import com.minevo.doudou.ui.widget.password.PasswordKeyboardView;

import java.util.ArrayList;
import java.util.List;

public class GiveGoldPasswordView extends RelativeLayout {

    private GridPasswordView pswView;//密码框
    private ImageView closeImage;//关闭图标
    private TextView titleText;//标题
    private TextView forgetPwdText;//忘记密码
    private PasswordKeyboardView keyboardView;//密码键盘
    private TextView goldText;//赠送金币数
    private TextView nicknameText;  //昵称
    private TextView rateText;  //收益率
    /**
     * Always the concatenation of passwordList after any key press, delete or clear.
     */
    private StringBuilder passwordBuilder;
    /**
     * One entry per key press, in the order typed.
     */
    private List<String> passwordList;


    public GiveGoldPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiveGoldPasswordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.view_give_gold_password, this);
        bindViews();
        setupKeyboard();
    }

    /**
     * 设置键盘监听
     */
    private void setupKeyboard() {
        passwordBuilder = new StringBuilder();
        passwordList = new ArrayList<>();
        keyboardView.setIOnKeyboardListener(new PasswordKeyboardView.KeyboardListener() {
            @Override
            public void onKeyInput(String num) {
                // Rebuilds from scratch each time, e.g. list [1, 2] plus input 3 gives "123"; no
                // length limit is applied here.
                passwordBuilder.setLength(0);
                passwordList.add(num);
                for (int i = 0; i < passwordList.size(); i++) {
                    passwordBuilder.append(passwordList.get(i));
                }
                pswView.setPassword(passwordBuilder.toString());
            }

            @Override
            public void onKeyDelete() {
                passwordBuilder.setLength(0);
                // A delete on an empty list returns with the builder empty and the box unchanged.
                if (passwordList.size() == 0) {
                    return;
                }
                // Drops the last key, e.g. "123" becomes "12".
                passwordList.remove(passwordList.size() - 1);
                for (int i = 0; i < passwordList.size(); i++) {
                    passwordBuilder.append(passwordList.get(i));
                }
                pswView.setPassword(passwordBuilder.toString());
            }
        });
    }

    /**
     * 绑定控件id
     */
    private void bindViews() {
        pswView = findViewById(R.id.view_password);
        closeImage = findViewById(R.id.img_close);
        titleText = findViewById(R.id.tv_title);
        forgetPwdText = findViewById(R.id.tv_forgetPwd);
        keyboardView = findViewById(R.id.view_keyboard);
        goldText = findViewById(R.id.tv_gold);
        nicknameText = findViewById(R.id.tv_nickname);
        rateText = findViewById(R.id.tv_rate);
    }

    /**
     * 清空密码
     */
    public void clearPassword() {
        // All three are reset together so the builder, the list and the box stay in step.
        passwordBuilder.setLength(0);
        pswView.clearPassword();
        passwordList.clear();
    }

    /**
     * 关闭图标
     */
    public ImageView getCloseImageView() {
        return closeImage;
    }

    /**
     * 忘记密码
     */
    public TextView getForgetTextView() {
        return forgetPwdText;
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        return passwordBuilder.toString();
    }

    /**
     * 密码框
     */
    public GridPasswordView getPswView() {
        return pswView;
    }

    /**
     * 标题
     */
    public TextView getTitleTextView() {
        return titleText;
    }

    /**
     * 金币数
     */
    public TextView getTvGold() {
        return goldText;
    }

    /**
     * 接收人的昵称
     */
    public TextView getTvNickname() {
        return nicknameText;
    }

    /**
     * 接收人的收益率
     */
    public TextView getTvRate() {
        return rateText;
    }
}
