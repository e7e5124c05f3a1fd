/*
 * Tab that stacks a MainTab with a numeric badge. setNumber hides the badge at zero or below, caps
 * its text at 99 and routes drags on the badge to the shared DropManager. getNumber reads the
 * count back by parsing the badge text.
 */
package com.minevo.doudou.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.common.ui.drop.DropFake;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.minevo.doudou.R;

public class MainRedPointTab extends RelativeLayout {
    private MainTab mainTab;
    private DropFake numberView;

    public MainRedPointTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRedPointTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.maint_tab_red_poin_layout, this);
        setGravity(Gravity.CENTER);
        mainTab = (MainTab) findViewById(R.id.main_tab_msg);
        numberView = (DropFake) findViewById(R.id.msg_number);

    }

    public void setTabSelected(boolean selected) {
        mainTab.updateSelectedState(selected);
    }

    public int getNumber() {
        // Returns the shown text, not the value passed in: after setNumber(150) this gives 99, and
        // non-numeric text throws NumberFormatException.
        return Integer.parseInt(numberView.getText());
    }

    @SuppressLint("SetTextI18n")
    public void setNumber(int number) {
        // The text is still written while hidden, so setNumber(0) leaves "0" for getNumber.
        numberView.setVisibility(number <= 0 ? View.GONE : View.VISIBLE);
        if (number > 99) {
            numberView.setText("99");
        } else {
            numberView.setText(number + "");
        }
        // Each call installs a new listener, which forwards down, move and up in that order,
        // starting with the current id set to "0".
        numberView.setTouchListener(new DropFake.ITouchListener() {
            @Override
            public void onDown() {
                DropManager.getInstance().setCurrentId(0 + "");
                DropManager.getInstance().down(numberView, numberView.getText());
            }

            @Override
            public void onMove(float curX, float curY) {
                DropManager.getInstance().move(curX, curY);
            }

            @Override
            public void onUp() {
                DropManager.getInstance().up();
            }
        });
    }
}
