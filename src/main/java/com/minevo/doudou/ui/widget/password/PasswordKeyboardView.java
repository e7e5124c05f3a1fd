package com.minevo.doudou.ui.widget.password;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number pad for entering a PIN without the system keyboard: digits 1-9 in three rows, then an
 * empty key, 0 and a delete key. Each key press is passed to the listener.
 */
public class PasswordKeyboardView extends LinearLayout {

    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", null};

    private KeyboardListener listener;

    public PasswordKeyboardView(Context context) {
        this(context, null);
    }

    public PasswordKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int keyHeight = (int) (52 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, keyHeight));
            }
            row.addView(createKey(context, KEYS[i]), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private View createKey(Context context, final String key) {
        if (key == null) {
            ImageView delete = new ImageView(context);
            delete.setImageResource(android.R.drawable.ic_input_delete);
            // the glyph is white: a grey key shows it on the white pad too
            delete.setBackgroundColor(Color.GRAY);
            delete.setScaleType(ImageView.ScaleType.CENTER);
            delete.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onKeyDelete();
                }
            });
            return delete;
        }
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(22);
        view.setText(key);
        if (!key.isEmpty()) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onKeyInput(key);
                }
            });
        }
        return view;
    }

    public void setIOnKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Callers implement either the onKey* pair or the onInput/onDelete pair: each onKey* method
     * passes on to its short-named partner unless overridden.
     */
    public interface KeyboardListener {

        default void onKeyInput(String num) {
            onInput(num);
        }

        default void onKeyDelete() {
            onDelete();
        }

        default void onInput(String text) {
        }

        default void onDelete() {
        }
    }
}
