/*
 * A password field inflated from layout_edit_eyes, with an eye icon that toggles between hidden
 * and visible text. The hint comes from the first SuperEditText styleable attribute. Callers read
 * the input through getText or through the exposed EditText.
 */
package com.minevo.doudou.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.minevo.doudou.R;

public class SuperEditText extends FrameLayout {
    private String hint = "";
    private EditText editText;
    private ImageView eyesIcon;

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText, 0, 0);
        hint = ta.getString(0);
        ta.recycle();
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_edit_eyes, this);
        editText = findViewById(R.id.edit);
        eyesIcon = findViewById(R.id.iv_eyes);
        editText.setHint(hint);

        eyesIcon.setOnClickListener(view -> {
            // Only the exact hidden text-password type switches to visible. Any other type,
            // including the numeric one set by hidePassword, switches to hidden text password.
            if(editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)){
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                eyesIcon.setImageResource(R.drawable.ic_eyes_open);
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eyesIcon.setImageResource(R.drawable.ic_eyes_close);
            }

            // 将焦点无条件移动到末尾
            editText.setSelection(editText.getText().length());
        });
    }

    public void hidePassword() {
        // Hides the text with a numeric password type and leaves the eye image unchanged.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }
}
