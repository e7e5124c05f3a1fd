/*
 * Minimal two-button confirmation DialogFragment. newInstance stores the message and a callback,
 * and onViewCreated shows the message and wires both buttons to onClick. Every click is forwarded
 * to the callback together with the dialog itself, so the caller decides whether to dismiss.
 */
package com.minevo.doudou.ui.im.actions;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minevo.doudou.R;

public class OkCancelDialog extends DialogFragment implements View.OnClickListener {
    private String message;
    private OnButtonClickListener listener;

    TextView cancelButton;
    TextView okButton;
    TextView messageView;

    public interface OnButtonClickListener {
        void onButtonClick(View view, OkCancelDialog dialog);
    }

    public static OkCancelDialog newInstance(String message, OnButtonClickListener listener) {
        OkCancelDialog dialog = new OkCancelDialog();
        dialog.listener = listener;
        dialog.message = message;
        // Not cancelable, so back press or an outside touch cannot close it; the caller must
        // dismiss it from the listener.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog never dismisses itself; the listener tells the two buttons apart by view id.
        listener.onButtonClick(v, OkCancelDialog.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_ok_cancel_dialog, container, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        messageView = view.findViewById(R.id.message);
        messageView.setText(message);

        cancelButton = view.findViewById(R.id.btn_cancel);
        okButton = view.findViewById(R.id.btn_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
}
