/*
 * Builds a bottom sheet in code: a vertical column of centred text rows, with a title row first
 * when the title is non-empty, then one row per button, then a cancel row when a cancel label is
 * given. Each button's own layout is inflated and, if it is a view group, wraps that button's text
 * row and passes its taps on to it. A button tap dismisses the sheet before calling that button's
 * listener, while the cancel row cancels the dialog instead, so a cancel listener set on the
 * dialog fires.
 */
package com.minevo.doudou.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minevo.doudou.ui.widget.PopupDialogButton;

import java.util.List;

/**
 * A sheet at the bottom of the screen: an optional title, one row per button and a cancel row.
 * A tap on a row closes the sheet and runs that button's listener.
 */
public class ActionDialog extends Dialog {

    private final String title;
    private final List<PopupDialogButton> buttons;
    private final String cancelLabel;

    public ActionDialog(Context context, String title, List<PopupDialogButton> buttons, String cancelLabel,
                        boolean cancelable) {
        super(context);
        this.title = title;
        this.buttons = buttons;
        this.cancelLabel = cancelLabel;
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before the setContentView call at the end of this method, which fixes the
        // window's features; it leaves the sheet with no title bar above the rows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            // The title row gets a null listener, so tapping it does nothing.
            content.addView(row(title, null));
        }
        if (buttons != null) {
            for (PopupDialogButton button : buttons) {
                View view = LayoutInflater.from(getContext()).inflate(button.layout, content, false);
                TextView text = row(button.text, v -> {
                    dismiss();
                    if (button.listener != null) button.listener.onClick();
                });
                if (view instanceof ViewGroup) {
                    ((ViewGroup) view).addView(text);
                    // The wrapper takes taps anywhere on the row and hands them to the text row,
                    // so dismiss and the listener run once whichever part is tapped.
                    view.setOnClickListener(v -> text.performClick());
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    content.addView(view);
                } else {
                    // A layout whose root is not a view group cannot hold the text, so the
                    // inflated view is dropped and the bare text row is added instead.
                    content.addView(text);
                }
            }
        }
        if (!TextUtils.isEmpty(cancelLabel)) {
            content.addView(row(cancelLabel, v -> cancel()));
        }
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // Pins the sheet to the bottom edge at full width, while its height follows the rows.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView row(String text, View.OnClickListener onClick) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 14 dp turned into pixels: at density 2.0 this is 28 px of padding on every side.
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(onClick);
        return view;
    }
}
