/*
 * Connects a GiftDialog to its inflated views. The constructor looks up each required view by id,
 * stores it in the dialog's field with the expected type, and attaches debounced click listeners
 * that all forward to the dialog's single onViewClicked method. The clickable views are also kept
 * in this object's own fields, so unbind can later detach their listeners. unbind belongs after
 * the dialog is finished with its views: it clears every field it filled and every listener it
 * attached, and a second call throws.
 */
package com.minevo.doudou.avroom.gift;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minevo.doudou.R;
import com.minevo.doudou.common.widget.CircleImageView;
import com.minevo.doudou.ui.widget.gift.PageIndicatorView;

public class GiftDialog_ViewBinding implements Unbinder {
    /**
     * The dialog being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private GiftDialog target;

    /**
     * Held only so unbind can remove the listener from each clickable view, independently of the
     * dialog's own fields.
     */
    private View normalGiftTabView;
    private View magicTabView;
    private View nobleGiftTabView;
    private View luckyGiftTabView;
    private View familyGiftTabView;
    private View infoTextView;
    private View giftNumberLayoutView;
    private View sendButtonView;
    private View firstChargeView;
    private View rechargeView;

    public GiftDialog_ViewBinding(GiftDialog target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found first, then cast and stored, then
        // given its listener.
        View view;
        // findRequiredView throws an exception that quotes this description when the id is missing
        // from the source layout, so a layout lacking any of these views cannot be bound.
        view = Utils.findRequiredView(source, R.id.tv_normal_gift_tab, "field 'tvNormalGiftTab' and method 'onViewClicked'");
        target.tvNormalGiftTab = Utils.castView(view, R.id.tv_normal_gift_tab, "field 'tvNormalGiftTab'", RadioButton.class);
        normalGiftTabView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // does not run onViewClicked twice. p0 is the clicked view, which lets one handler serve
        // every tab and button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_magic, "field 'tvMagic' and method 'onViewClicked'");
        target.tvMagic = Utils.castView(view, R.id.tv_magic, "field 'tvMagic'", RadioButton.class);
        magicTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_noble_gift_tab, "field 'tvNobleGiftTab' and method 'onViewClicked'");
        target.tvNobleGiftTab = Utils.castView(view, R.id.tv_noble_gift_tab, "field 'tvNobleGiftTab'", RadioButton.class);
        nobleGiftTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lucky_gift_tab, "field 'tvLuckyGiftTab' and method 'onViewClicked'");
        target.tvLuckyGiftTab = Utils.castView(view, R.id.tv_lucky_gift_tab, "field 'tvLuckyGiftTab'", RadioButton.class);
        luckyGiftTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_family_gift_tab, "field 'tvFamilyGiftTab' and method 'onViewClicked'");
        target.tvFamilyGiftTab = Utils.castView(view, R.id.tv_family_gift_tab, "field 'tvFamilyGiftTab'", RadioButton.class);
        familyGiftTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler are found and cast in one step.
        target.avatarList = Utils.findRequiredViewAsType(source, R.id.avatar_list, "field 'avatarList'", RecyclerView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
        target.descLayout = Utils.findRequiredViewAsType(source, R.id.desc_layout, "field 'descLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.gift_dialog_info_text, "field 'giftDialogInfoText' and method 'onViewClicked'");
        target.giftDialogInfoText = Utils.castView(view, R.id.gift_dialog_info_text, "field 'giftDialogInfoText'", TextView.class);
        infoTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
        target.rvMagic = Utils.findRequiredViewAsType(source, R.id.rv_magic, "field 'rvMagic'", RecyclerView.class);
        target.giftLayoutIndicator = Utils.findRequiredViewAsType(source, R.id.gift_layout_indicator, "field 'giftLayoutIndicator'", PageIndicatorView.class);
        target.etGiftMessage = Utils.findRequiredViewAsType(source, R.id.et_gift_message, "field 'etGiftMessage'", EditText.class);
        target.textGold = Utils.findRequiredViewAsType(source, R.id.text_gold, "field 'textGold'", TextView.class);
        target.giftNumberText = Utils.findRequiredViewAsType(source, R.id.gift_number_text, "field 'giftNumberText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gift_number_layout, "field 'giftNumberLayout' and method 'onViewClicked'");
        target.giftNumberLayout = Utils.castView(view, R.id.gift_number_layout, "field 'giftNumberLayout'", RelativeLayout.class);
        giftNumberLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
        sendButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.giftDialogAmountLayout = Utils.findRequiredViewAsType(source, R.id.gift_dialog_amount_layout, "field 'giftDialogAmountLayout'", RelativeLayout.class);
        // The description names only the method, but the view is still stored in btnFirstCharge on
        // the next line.
        view = Utils.findRequiredView(source, R.id.btn_first_charge, "method 'onViewClicked'");
        target.btnFirstCharge = Utils.castView(view, R.id.btn_first_charge, "field 'btnFirstCharge'", TextView.class);
        firstChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The recharge button is never stored on the dialog; it is looked up only so its clicks
        // can be forwarded.
        view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
        rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GiftDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call fails the check above.
        this.target = null;

        // Dropping the dialog's references to the views stops the dialog from keeping the old
        // layout reachable.
        target.tvNormalGiftTab = null;
        target.tvMagic = null;
        target.tvNobleGiftTab = null;
        target.tvLuckyGiftTab = null;
        target.tvFamilyGiftTab = null;
        target.avatarList = null;
        target.ivAvatar = null;
        target.tvNick = null;
        target.descLayout = null;
        target.giftDialogInfoText = null;
        target.gridView = null;
        target.rvMagic = null;
        target.giftLayoutIndicator = null;
        target.etGiftMessage = null;
        target.textGold = null;
        target.giftNumberText = null;
        target.giftNumberLayout = null;
        target.btnSend = null;
        target.giftDialogAmountLayout = null;
        target.btnFirstCharge = null;

        // Each anonymous listener captured target, so removing it breaks the link from the view
        // back to the dialog.
        normalGiftTabView.setOnClickListener(null);
        normalGiftTabView = null;
        magicTabView.setOnClickListener(null);
        magicTabView = null;
        nobleGiftTabView.setOnClickListener(null);
        nobleGiftTabView = null;
        luckyGiftTabView.setOnClickListener(null);
        luckyGiftTabView = null;
        familyGiftTabView.setOnClickListener(null);
        familyGiftTabView = null;
        infoTextView.setOnClickListener(null);
        infoTextView = null;
        giftNumberLayoutView.setOnClickListener(null);
        giftNumberLayoutView = null;
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
        firstChargeView.setOnClickListener(null);
        firstChargeView = null;
        rechargeView.setOnClickListener(null);
        rechargeView = null;
    }
}
