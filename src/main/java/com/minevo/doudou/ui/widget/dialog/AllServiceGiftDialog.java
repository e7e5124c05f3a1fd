/*
 * Shows a full-width banner for an all-server gift broadcast, filled from the given
 * AllServiceGiftProtocol.DataBean through data binding, which slides in near the top of the
 * screen. Tapping it opens the room whose number the data carries. The window does not dim the
 * screen, takes no focus and lets outside touches through, so the screen behind stays usable while
 * the banner shows.
 */
package com.minevo.doudou.ui.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;

import com.minevo.doudou.R;
import com.minevo.doudou.avroom.activity.AVRoomActivity;
import com.minevo.doudou.databinding.DialogGiftAllServiceBinding;
import com.minevo.doudou.ui.widget.magicindicator.util.DisplayUtils;
import com.minevo.xchat_android_core.noble.AllServiceGiftProtocol;

public class AllServiceGiftDialog extends AppCompatDialog {

    private DialogGiftAllServiceBinding binding;
    protected AllServiceGiftProtocol.DataBean data;

    public AllServiceGiftDialog(Context context, AllServiceGiftProtocol.DataBean data) {
        // Delegates with theme 0 and then stores data; data has to be set before show(), because
        // onCreate reads it to bind the layout and attach the tap handler.
        this(context, 0);
        this.data = data;
    }

    public AllServiceGiftDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public AllServiceGiftDialog(Context context, int themeResId, AllServiceGiftProtocol.DataBean data) {
        super(context, themeResId);
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_all_service, null);
        // root was inflated with no parent, so getRootView() returns root itself.
        setContentView(root.getRootView());
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // bind() attaches the binding to the view already inflated above instead of inflating a
        // second copy.
        binding = (DialogGiftAllServiceBinding) DataBindingUtil.bind(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0f;
            lp.gravity = Gravity.TOP;
            lp.x = 0;
            // Lays the banner 62 dp below the top edge, converted to pixels for this screen's
            // density.
            lp.y = DisplayUtils.dip2px(getContext(), 62);

            // touches outside go to the windows behind, and the dialog takes no focus
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.anim_right_in);
        }

        // With null data, as after the (Context, int) constructor, the banner shows unbound and a
        // tap does nothing.
        if (data != null) {
            binding.rootLayout.setOnClickListener(view -> AVRoomActivity.start(getContext(), data.getRoomErbanNo()));
            binding.setData(data);
        }
    }

}
