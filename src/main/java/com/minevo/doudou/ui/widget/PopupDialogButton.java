/*
 * Holds the label, click callback, text colour (opaque white by default) and layout resource for
 * one popup dialog button.
 */
package com.minevo.doudou.ui.widget;

import com.minevo.doudou.R;

public class PopupDialogButton {


    public String text;

    public interface OnButtonClickListener {
        void onClick();
    }

    public OnButtonClickListener listener;

    public int layout ;

    public int textColor = 0xFFFFFFFF;

    public PopupDialogButton(String text, OnButtonClickListener listener) {
        this(text, 0,listener);
    }

    public PopupDialogButton(String text, int layout, OnButtonClickListener listener) {
        this.text = text;
        this.listener = listener;
        // Every button gets the common popup button layout, whatever layout value is passed.
        this.layout = R.layout.layout_common_popup_dialog_button;
    }
}
