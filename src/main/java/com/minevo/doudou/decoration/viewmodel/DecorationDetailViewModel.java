/*
 * Drives the detail panel for one decoration item, which is a headwear, a car or a background,
 * chosen by an int type: 1 is headwear, 2 is car and 3 is background. Callers fill the public car,
 * headWear, bg, user and mine fields, then call the bind method for that kind. The bind method
 * writes the tag, send button, days, price, original price and limit text into the binding.
 * buildDescription and getRedirectLink read the same fields, so the field for the chosen type must
 * be non-null first. The purchase calls return RxJava Singles for the caller to subscribe to.
 */
package com.minevo.doudou.decoration.viewmodel;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.minevo.doudou.R;
import com.minevo.doudou.base.BaseViewModel;
import com.minevo.doudou.databinding.CarDetailBindingBase;
import com.minevo.doudou.utils.net.NetErrorConsumer;
import com.minevo.xchat_android_core.decoration.backgroud.BackgroundModel;
import com.minevo.xchat_android_core.decoration.backgroud.bean.BgInfo;
import com.minevo.xchat_android_core.decoration.car.bean.CarInfo;
import com.minevo.xchat_android_core.decoration.headwear.HeadwearModel;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.user.bean.UserInfo;
import com.minevo.xchat_android_core.utils.HeadWearUtil;
import com.minevo.xchat_android_library.utils.ResourceUtils;

import io.reactivex.rxjava3.core.Single;

public class DecorationDetailViewModel extends BaseViewModel {

    private CarDetailBindingBase binding;

    public CarInfo car;
    public HeadWearInfo headWear;
    public BgInfo bg;
    public UserInfo user;
    /**
     * The bind methods read this to show the tag and the buy button and to hide tvSend, each under
     * its own extra conditions.
     */
    public boolean mine;
    /**
     * Only bindBg sets this. It is true when the background's label type is not 0, 1 or 2 and its
     * redirect link is non-empty.
     */
    public boolean hasRedirect;


    public DecorationDetailViewModel(CarDetailBindingBase binding) {
        this.binding = binding;
    }

    private void showTag(String tag, boolean visibility) {
        binding.tvTag.setText(tag);
        binding.tvTag.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private void showPrice(boolean isRenew, String price) {
        showPriceDetail(isRenew, price, true);
    }

    /**
     * The price text is always set. visibility governs only the buy button, whose label is one of
     * two strings chosen by isRenew.
     */
    private void showPriceDetail(boolean isRenew, String price, boolean visibility) {
        binding.tvPrice.setText(price);
        binding.tvBuy.setText(isRenew ? ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_09) : ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_010));
        binding.tvBuy.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * 购买背景
     */
    public Single<String> buyBg() {
        // Reads bg.getId(), so bg must be set. NetErrorConsumer sees an error as a side effect,
        // and the error still reaches the subscriber.
        return BackgroundModel.get()
                .buyBg(bg.getId() + "")
                .doOnError(new NetErrorConsumer(true));
    }

    /**
     * 显示背景续费相关信息
     */
    public void showRenew() {
        if (bg == null) {
            return;
        }
        // Replaces what bindBg showed: the days label uses renewDays instead of getDays, and the
        // button gets the renew label and renew price. A null bg leaves the panel unchanged.
        binding.tvDays.setText("/" + bg.renewDays + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_025));
        showPrice(true, bg.getRenewPrice() + "");
    }

    /**
     * 购买头饰
     */
    public Single<String> buyHeadWear(String headwearId, String uids) {
        // headwearId must be numeric text, because parseLong throws on anything else before any
        // request is built.
        return HeadwearModel.get().buyHeadWear(Long.parseLong(headwearId), uids);
    }

    public void clearCarPreview() {
        // If carContainer is null, nothing is done, and carAnimView is not touched either.
        // Otherwise the animation is stopped and its drawable is cleared before the container is
        // hidden.
        if (binding.carContainer != null) {
            binding.carAnimView.stopAnimation(true);
            binding.carAnimView.setImageDrawable(null);
            binding.carContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same type codes as buildDescription. Any other value returns null, and the field
     * for a matched type must be non-null.
     */
    public String getRedirectLink(int type) {
        if (type == 1) {
            return headWear.getRedirectLink();
        } else if (type == 2) {
            return car.getRedirectLink();
        } else if (type == 3) {
            return bg.getRedirectLink();
        }
        return null;
    }

    /**
     * 构造信息描述
     */
    public SpannableString buildDescription(int type, boolean isOwn, boolean isShow) {
        // tips starts the plain text and is one of two strings chosen by isOwn. The isShow variant
        // ignores tips and embeds user.getNick(), so user must be set whenever isShow is true.
        String tips = isOwn ? ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_011) : ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_012);
        String description = "";
        if (type == 1) {//头饰
            // Days come from getDays when the item is owned or shown, and from the renewal period
            // otherwise. For example, isOwn=false with isShow=false uses getRenewDays.
            String days = (isOwn || isShow ? headWear.getDays() : headWear.getRenewDays()) + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_013);
            description = isShow
                    ? ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_014) + user.getNick() + "“" + headWear.getName() + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_015) + days
                    : tips + headWear.getName() + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_016) + days;
        } else if (type == 2) {//座驾
            String days = (isOwn || isShow ? car.getDays() : car.getRenewDays()) + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_017);
            description = isShow
                    ? ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_018) + user.getNick() + "“" + car.getName() + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_019) + days
                    : tips + car.getName() + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_020) + days;
        } else if (type == 3) {//背景
            // For backgrounds, the renewal days are read from the public renewDays field rather
            // than from a getter.
            String days = (isOwn || isShow ? (bg.getDays()) : bg.renewDays) + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_021);
            description = isShow
                    ? ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_022) + user.getNick() + "“" + bg.getName() + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_023) + days
                    : tips + bg.getName() + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_024) + days;
        }

        // For a type other than 1 to 3, description stays empty, so an empty SpannableString is
        // returned and the styling below is skipped.
        SpannableString spannableString = new SpannableString(description);

        if (isShow&&!TextUtils.isEmpty(description)) {//添加相关样式
            RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(1.2f);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));

            // Both spans start at index 4 and cover nickname-length characters. For example, nick
            // "Tom" spans 4 to 7, enlarged 1.2 times and coloured #333333. They cover the nickname
            // only when the show prefix string is exactly four characters.
            spannableString.setSpan(relativeSizeSpan1, 4, user.getNick().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan, 4, user.getNick().length() + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public void bindBg() {
        // Clears hasRedirect and the original-price text so values from an earlier bind on the
        // same binding do not carry over.
        hasRedirect = false;
        binding.tvOriginalPrice.setText("");
        showTag(ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_01), mine);
        binding.tvSend.setVisibility(mine ? View.GONE : View.VISIBLE);
        binding.tvDays.setText("/" + bg.getDays() + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_02));
        // Label types 0 and 1 show the plain price. Type 2 also shows a struck-through original
        // price over bg.getDays(). Any other type hides pricing and may show a redirect tag
        // instead.
        if (bg.getLabelType() == 0 || bg.getLabelType() == 1) {
            binding.setShowPrice(true);
            // Status 1 switches to the renew label and renew price. For example, status 1 with
            // renewPrice 30 sets tvPrice to "30". The buy button shows only when mine is true.
            boolean isRenew = bg.getStatus() == 1;
            showPriceDetail(isRenew, isRenew ? bg.getRenewPrice() + "" : bg.getPrice() + "", mine);
        } else if (bg.getLabelType() == 2) {
            binding.setShowPrice(true);
            binding.tvOriginalPrice.setText(bg.getOriginalPrice() + "/" + bg.getDays() + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_03));
            // setFlags replaces the whole flag set of the paint with strike-through rather than
            // adding strike-through to the existing flags.
            binding.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            boolean isRenew = bg.getStatus() == 1;
            showPriceDetail(isRenew, isRenew ? bg.getRenewPrice() + "" : bg.getPrice() + "", mine);
        } else {
            hasRedirect = !TextUtils.isEmpty(bg.getRedirectLink());
            // With no redirect link, the tag text is cleared and the tag is hidden.
            showTag(hasRedirect ? ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_04) : "", hasRedirect);
            binding.tvLimitDesc.setText(bg.getLimitDesc());
            binding.setShowPrice(false);
        }


        // Runs for every label type. It sets the limit text and hides the view when the text is
        // empty.
        binding.tvLimitDesc.setText(bg.getLimitDesc());
        binding.tvLimitDesc.setVisibility(TextUtils.isEmpty(bg.getLimitDesc()) ? View.GONE : View.VISIBLE);
    }

    public void bindCar() {
        // The tag shows only when mine is true and the car can be sent. tvSend shows only when
        // mine is false and the car can be sent, so at most one of the two is visible.
        showTag(ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_05), mine && car.getCanSend());
        binding.tvSend.setVisibility(mine || !car.getCanSend() ? View.GONE : View.VISIBLE);
        binding.tvDays.setText("/" + car.getShowDays() + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_06));
        // Pricing shows only when both the price and the days are positive; for example, price 100
        // with 0 days hides it. buyType 2 picks the renew label, and any positive buyType lets the
        // button appear when mine is true.
        binding.setShowPrice(car.getShowPrice() > 0 && car.getShowDays() > 0);
        showPriceDetail(car.getBuyType() == 2, car.getShowPrice() + "", mine && car.getBuyType() > 0);
        // An empty original-price text clears text left by an earlier bind on the same binding.
        if (!TextUtils.isEmpty(car.getOriginalPriceText())) {
            binding.tvOriginalPrice.setText(car.getOriginalPriceText());
            binding.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            binding.tvOriginalPrice.setText("");
        }
        binding.tvLimitDesc.setText(car.getLimitDesc());
        binding.tvLimitDesc.setVisibility(TextUtils.isEmpty(car.getLimitDesc()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Follows bindCar's rules for the tag, send button, price and original price. It also loads
     * the headwear image into ivHeadWear, passing R.id.head_tag_id to HeadWearUtil.
     */
    public void bindHeadWear() {
        showTag(ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_07), mine && headWear.getCanSend());
        binding.tvSend.setVisibility(mine || !headWear.getCanSend() ? View.GONE : View.VISIBLE);
        HeadWearUtil.loadHeadWear(R.id.head_tag_id, headWear, binding.ivHeadWear);
        binding.tvDays.setText("/" + headWear.getShowDays() + ResourceUtils.getString(R.string.decoration_viewmodel_decorationvm_08));
        binding.setShowPrice(headWear.getShowPrice() > 0 && headWear.getShowDays() > 0);
        showPriceDetail(headWear.getBuyType() == 2, headWear.getShowPrice() + "", mine && headWear.getBuyType() > 0);
        if (!TextUtils.isEmpty(headWear.getOriginalPriceText())) {
            binding.tvOriginalPrice.setText(headWear.getOriginalPriceText());
            binding.tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            binding.tvOriginalPrice.setText("");
        }
        binding.tvLimitDesc.setText(headWear.getLimitDesc());
        binding.tvLimitDesc.setVisibility(TextUtils.isEmpty(headWear.getLimitDesc()) ? View.GONE : View.VISIBLE);
    }
}
