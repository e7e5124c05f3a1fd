// Stand-in for GridPasswordView 0.3 (com.jungly.gridpasswordview.GridPasswordView), which no registry
// serves: a row of six cells showing one dot per password character; every change goes to
// OnPasswordChangedListener.onTextChanged, and filling the last cell to onInputFinish.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends LinearLayout {

    /**
     * The length is fixed at six here, while the library reads it from the gpvPasswordLength
     * attribute (six by default) and takes keyboard input; this stub changes only through
     * setPassword and clearPassword.
     */
    private static final int PASSWORD_LENGTH = 6;
    private static final String PASSWORD_TRANSFORMATION = "\u25CF";

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private final String[] passwordArr = new String[PASSWORD_LENGTH];
    private final TextView[] viewArr = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        super(context);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            viewArr[i] = cell;
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /** Shows the first six characters of password; a full grid reports onInputFinish. */
    public void setPassword(String password) {
        clearCells();
        if (password == null) {
            password = "";
        }
        char[] chars = password.toCharArray();
        for (int i = 0; i < chars.length && i < PASSWORD_LENGTH; i++) {
            passwordArr[i] = String.valueOf(chars[i]);
            viewArr[i].setText(PASSWORD_TRANSFORMATION);
        }
        notifyChanged();
    }

    public void clearPassword() {
        clearCells();
        notifyChanged();
    }

    public String getPassWord() {
        StringBuilder sb = new StringBuilder();
        for (String c : passwordArr) {
            if (c != null) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void clearCells() {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            passwordArr[i] = null;
            viewArr[i].setText(null);
        }
    }

    private void notifyChanged() {
        if (listener == null) {
            return;
        }
        String current = getPassWord();
        listener.onTextChanged(current);
        if (current.length() == PASSWORD_LENGTH) {
            listener.onInputFinish(current);
        }
    }
}
