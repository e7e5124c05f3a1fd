/*
 * Pops up a menu near the top-right of the screen that lists only the AuthInfo entries the user
 * owns. The constructor runs setupLayout, which positions the window from the anchor view's size,
 * inflates the dialog layout and fills it through addMenuItems. Each row carries its menu code as
 * a view tag. Clicking a row hands that code to the MenuClickListener and closes the dialog. Some
 * codes also move the top arrow to the end edge.
 */
package com.minevo.doudou.hall.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minevo.doudou.R;
import com.minevo.xchat_android_core.module_hall.hall.bean.AuthInfo;
import com.minevo.xchat_android_library.utils.DensityUtils;

import java.util.List;

public class HallMenuDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ImageView topArrow;
    private List<AuthInfo> authList;
    private LinearLayout menuLayout;
    private MenuClickListener clickListener;
    private boolean rightAligned;

    /**
     * context and rightAligned are stored before setupLayout runs because it reads both, for the
     * dp conversions and for the background choice.
     */
    public HallMenuDialog(Context context, View anchorView, List<AuthInfo> authList, boolean rightAligned) {
        super(context, R.style.hall_dialog);
        this.context = context;
        this.rightAligned = rightAligned;
        setupLayout(anchorView, authList);
    }

    private void addMenuItems(List<AuthInfo> authInfoList) {
        // A null or empty list, or a layout without the menu container, returns before
        // removeAllViews, so any existing rows stay.
        if (authInfoList == null || authInfoList.size()<=0 || menuLayout == null) {
            return;
        }
        menuLayout.removeAllViews();
        for (AuthInfo menu : authInfoList) {
            // Entries the user does not own are skipped; if none is owned, the menu ends up empty.
            if (!menu.isOwnAuth()) {
                continue;
            }
            View item = LayoutInflater.from(context).inflate(R.layout.item_auth_menu, menuLayout, false);
            TextView menuText = item.findViewById(R.id.tv_menu);
            menuText.setText(menu.getName());
            ImageView menuIcon = item.findViewById(R.id.iv_menu);
            setItemIcon(menuIcon, topArrow, menu.getCode());
            menuLayout.addView(item);
            // The code stored as the tag is what onClick casts back to String and reports.
            item.setTag(menu.getCode());
            item.setOnClickListener(this);
        }
    }

    /**
     * 按菜单code设置图标，"hall_exit" 和 "hall_name_set" 时顶部箭头靠右显示
     */
    private void setItemIcon(ImageView itemIcon, ImageView topArrow, String menu) {

        // A switch on a String throws NullPointerException for a null code. Unknown codes keep the
        // layout's default icon and leave the arrow alone. The arrow is shared by every row, so
        // once any exit or rename row appears, it stays at the end edge with a 15dp end margin.
        switch (menu) {
            case "hall_exit": {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DensityUtils.dip2px(context, 15f), 0);
                layoutParams.gravity = Gravity.END;
                topArrow.setLayoutParams(layoutParams);
                itemIcon.setImageResource(R.drawable.ic_exit);
                break;
            }
            case "member_join_manager":
                itemIcon.setImageResource(R.drawable.ic_add_member);
                break;
            case "member_exit_manager":
                itemIcon.setImageResource(R.drawable.ic_remove_member);
                break;
            case "hall_manager_set":
                itemIcon.setImageResource(R.drawable.ic_set_admin);
                break;
            case "hall_name_set": {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DensityUtils.dip2px(context, 15f), 0);
                layoutParams.gravity = Gravity.END;
                topArrow.setLayoutParams(layoutParams);
                itemIcon.setImageResource(R.drawable.ic_hall_name_set);
                break;
            }
        }
    }


    public void setClickListener(MenuClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void setupLayout(View anchorView, List<AuthInfo> authInfoList) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP | END gravity, x counts inward from the right edge and y counts down from the
        // top. Example: a 120px-wide, 90px-high anchor at density 3 gives x = 60 - 12 = 48 and y =
        // 90 + 45 = 135.
        params.gravity = Gravity.TOP | Gravity.END;
        if (null != anchorView) {
            params.x = anchorView.getWidth() / 2 - DensityUtils.dip2px(context, 4f);
            params.y = anchorView.getHeight() + DensityUtils.dip2px(context, 15f);
        }
        window.setAttributes(params);

        setContentView(R.layout.dialog_hall_menu);
        setCanceledOnTouchOutside(true);
        topArrow = findViewById(R.id.iv_top_arrow);
        menuLayout = findViewById(R.id.ll_menu);
        this.authList = authInfoList;
        addMenuItems(authInfoList);
        if (menuLayout != null) {
            menuLayout.setBackgroundResource(rightAligned?R.drawable.bg_hall_menu_img_righ:R.drawable.bg_hall_menu_img);
        }

    }

    @Override
    public void onClick(View view) {
        // Without a listener, a click neither reports nor dismisses the dialog.
        if (clickListener == null) return;
        clickListener.onItemClick((String) view.getTag());
        dismiss();
    }

    public interface MenuClickListener {
        void onItemClick(String menuCode);
    }
}
