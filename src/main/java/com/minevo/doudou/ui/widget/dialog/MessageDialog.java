/*
 * Shows a message dialog with scrollable text, a Cancel button and an optional Next button, each
 * forwarding to an ActionListener. onCreate reads text and nextVisible once, so the setters must
 * be called before the dialog is first shown; later calls change only the fields.
 */
package com.minevo.doudou.ui.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.minevo.doudou.R;
import com.minevo.doudou.databinding.DialogMessageBinding;

public class MessageDialog extends AppCompatDialog {

    /**
     * Read only in onCreate; false removes the Next button from the layout entirely.
     */
    private boolean nextVisible;
    private ActionListener listener;
    private DialogMessageBinding binding;
    private String text;

    public MessageDialog(Context context) {
        super(context, R.style.transparentdialog);
        // Back press and outside taps are ignored. Neither button handler calls dismiss, so the
        // listener or the caller must close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setNextVisible(boolean nextVisible) {
        this.nextVisible = nextVisible;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogMessageBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        binding.tvNext.setVisibility(nextVisible ? View.VISIBLE : View.GONE);
        binding.tvNext.setOnClickListener(v -> {
            // With no listener set, both buttons do nothing and the dialog stays open.
            if (listener != null) {
                listener.next();
            }
        });
        binding.tvCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
        // The scrolling movement method lets long text scroll inside tvMessage instead of being
        // cut off at the view's height.
        binding.tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        binding.tvMessage.setText(text);
    }

    /**
     * Receives the Next and Cancel taps. The dialog does not dismiss itself after either callback.
     */
    public interface ActionListener {

        void next();

        void onCancel();
    }
}
