/*
 * Static data-binding adapters that turn custom layout attributes into view updates: image loading
 * through ImageLoader, Glide and HeadWearUtil, button enablement, constellation text, and badge or
 * background styling chosen from a type code or string. Data binding picks the method by attribute
 * name and view type, which is why loadLimitType exists once for TextView and once for ImageView.
 * Several adapters return early or leave the view unchanged on empty or unmatched input, so a
 * recycled view can keep what it showed before.
 */
package com.minevo.doudou.bindadapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.coorchice.library.SuperTextView;
import com.minevo.doudou.R;
import com.minevo.doudou.image.ImageLoader;
import com.minevo.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.minevo.xchat_android_core.glide.GlideApp;
import com.minevo.xchat_android_core.utils.HeadWearUtil;
import com.minevo.xchat_android_core.utils.StarUtils;
import com.minevo.xchat_android_library.utils.ResourceUtils;
import com.minevo.xchat_android_library.utils.DensityUtils;
import com.minevo.xchat_android_library.widget.IOSSwitchView;

import java.util.Date;

public class ViewAdapter {

    @BindingAdapter("loadHeadWear")
    public static void headWearUrl(ImageView view, HeadWearInfo headWear) {
        if (headWear != null) {
            if (TextUtils.isEmpty(headWear.getEffect())) {
                if (TextUtils.isEmpty(headWear.getPic())) {
                    HeadWearUtil.loadHeadWear(R.id.head_tag_id, null, 0, view);
                } else {
                    HeadWearUtil.loadHeadWear(R.id.head_tag_id, headWear.getPic(), headWear.getTimeInterval(), view);
                }
            } else {
                HeadWearUtil.loadHeadWear(R.id.head_tag_id, headWear, view);
            }
        } else {
            HeadWearUtil.loadHeadWear(R.id.head_tag_id, null, 0, view);
        }
    }

    /**
     * 给头饰预览专用
     */
    @BindingAdapter("loadViewHeadWear")
    public static void loadPreviewHeadWear(ImageView view, HeadWearInfo headWear) {
        // Without a picture the drawable is cleared, so the preview shows nothing rather than an
        // earlier headwear.
        if (headWear != null && !TextUtils.isEmpty(headWear.getPic())) {
            ImageLoader.loadPreviewImage(view.getContext(), headWear.getPic(), view, R.drawable.default_cover);
        } else {
            view.setImageDrawable(null);
        }
    }

    @BindingAdapter("loadAvatar")
    public static void setAvatarUrl(ImageView view, String url) {
        ImageLoader.loadAvatar(view.getContext(), url, view);
    }

    @BindingAdapter("loadImg")
    public static void setBgUrl(ImageView view, String url) {
        // An empty url returns without touching the view, leaving whatever image it already shows.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The 10dp corner radius is converted to pixels for the current screen density.
        ImageLoader.loadRoundedCornerImage(view.getContext(), url, view, R.drawable.default_cover, DensityUtils.dip2px(view.getContext(), 10.0F));
    }

    @BindingAdapter("loadButtonStatus")
    public static void setButtonState(TextView textView, String userId, String password, String againPassword){
        // The button is disabled when the user id is empty, the password is non-null and under 6
        // characters, or the repeat field is non-null and empty; for example "12345" has length 5
        // and disables it, while a null password or repeat skips its own check.
        if (userId.length() == 0 || (password != null && password.length() < 6) || (againPassword != null && againPassword.length() == 0)){
            textView.setEnabled(false);
            textView.setBackgroundResource(R.drawable.shape_ccc_20dp);
        }else{
            textView.setEnabled(true);
            textView.setBackgroundResource(R.drawable.shape_pink_ff4362_20dp);
        }
    }

    @BindingAdapter("loadIcon")
    public static void setCircleUrl(ImageView view, String url) {
        ImageLoader.loadCircleImage(view.getContext(), url, view, R.drawable.default_avatar);
    }

    @BindingAdapter("loadConstellation")
    public static void setConstellation(TextView view, long date) {
        // The long is taken as epoch milliseconds; a null constellation hides the view instead of
        // showing empty text.
        String s = StarUtils.getConstellation(new Date(date));
        if (s == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(s);
            view.setVisibility(View.VISIBLE);
        }
    }

    @BindingAdapter("loadHeadBg")
    public static void setHeadBg(View view, String type) {
        // A type other than day, week or total leaves the background unchanged.
        switch (type) {
            case "day":
                view.setBackgroundResource(R.drawable.bg_head_one);
                break;
            case "week":
                view.setBackgroundResource(R.drawable.bg_head_two);
                break;
            case "total":
                view.setBackgroundResource(R.drawable.bg_head_three);
                break;
        }
    }

    @BindingAdapter({"loadTag", "loadErrorRes", "isClan"})
    public static void setImgUrl(ImageView imageView, String url, Drawable error, boolean isClan) {
        if (isClan) {
            ImageLoader.loadClanTag(imageView.getContext(), url, imageView);
        } else {
            GlideApp.with(imageView.getContext())
                    .load(TextUtils.isEmpty(url) ? R.mipmap.ic_tag_default : url)
                    .placeholder(error)
                    .error(error)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            // Returning false lets Glide show the error drawable itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            // Scales the image to a fixed tag height while keeping its aspect
                            // ratio: a 120 by 40 drawable gives rate 40/120 ≈ 0.333, so with a
                            // tag_height of 30px the width is round(30 / 0.333) = 90px.
                            float rate = (drawable.getIntrinsicHeight() + 0f) / (drawable.getIntrinsicWidth() + 0f);
                            int w = Math.round(imageView.getContext().getResources().getDimensionPixelOffset(R.dimen.tag_height) / rate);
                            int h = imageView.getContext().getResources().getDimensionPixelOffset(R.dimen.tag_height);
                            // The cast requires the ImageView to sit in a RelativeLayout.
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.width = w;
                            params.height = h;
                            imageView.setLayoutParams(params);
                            imageView.setImageDrawable(drawable);
                            // Returning true tells Glide not to set the drawable, since it was
                            // already set above after resizing.
                            return true;
                        }
                    }).into(imageView);
        }
    }

    @BindingAdapter("loadIsOn")
    public static void setIsOn(IOSSwitchView switchView, boolean isOn) {
        switchView.setOn(isOn);
    }

    @BindingAdapter("loadKTVRoundCover")
    public static void setKtvRoundCover(ImageView view, String url) {
        // An empty url shows the default cover directly without starting a load.
        if (TextUtils.isEmpty(url)){
            view.setImageResource(R.drawable.default_cover);
        }else {
            ImageLoader.loadRoundCover(view.getContext(), url, view);
        }
    }


    @BindingAdapter("loadLimitType")
    public static void setLimitType(TextView view, int type) {
        if (type == 1) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.type_limit_new);
            view.setText("NEW");
        } else if (type == 2) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.type_limit_discount);
            view.setText(ResourceUtils.getString(R.string.doudou_bindadapter_viewadapter_07));
        } else if (type == 3) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.type_limit_limit);
            view.setText(ResourceUtils.getString(R.string.doudou_bindadapter_viewadapter_08));
        } else if (type == 4) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.type_limit_exclusive);
            view.setText(ResourceUtils.getString(R.string.doudou_bindadapter_viewadapter_09));
        } else if (type == 5) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.type_limit_clan);
            view.setText(ResourceUtils.getString(R.string.doudou_bindadapter_viewadapter_010));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @BindingAdapter("loadLimitType")
    public static void setLimiteType(ImageView view, int type) {
        // Only types 1 to 4 map to an icon; any other type leaves res at 0.
        int res = 0;
        if (type == 1) {
            res = R.drawable.ic_new;
        } else if (type == 2) {
            res = R.drawable.ic_discount;
        } else if (type == 3) {
            res = R.drawable.ic_limite;
        } else if (type == 4) {
            res = R.drawable.ic_exclusive;
        }
        view.setImageResource(res);
    }

    @BindingAdapter("loadNomalUrl")
    public static void setNomalUrl(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.loadNormalImage(view.getContext(), url, view);
    }

    @BindingAdapter("loadRankBg")
    public static void setRankBg(SuperTextView view, String type) {
        // Each rank type sets a label and an opaque ARGB fill; an unmatched type leaves both as
        // they were.
        switch (type) {
            case "day":
                view.setText(ResourceUtils.getString(R.string.doudou_bindadapter_viewadapter_03));
                view.setSolid(0xFF65D6B3);
                break;
            case "week":
                view.setText(ResourceUtils.getString(R.string.doudou_bindadapter_viewadapter_02));
                view.setSolid(0xFFF9B5B7);
                break;
            case "total":
                view.setText(ResourceUtils.getString(R.string.doudou_bindadapter_viewadapter_01));
                view.setSolid(0xFFB78FF0);
                break;
        }
    }

    @BindingAdapter("loadRoundUrl")
    public static void setRoundUrl(ImageView view, String url) {
        // An empty url shows the default avatar directly without starting a load.
        if (TextUtils.isEmpty(url)){
            view.setImageResource(R.drawable.default_avatar);
        }else {
            ImageLoader.loadRoundImage(view.getContext(), url, view);
        }
    }

    @BindingAdapter("loadLimiteType")
    public static void setLimiteType(TextView view, int type) {
        // Only types 1, 3 and 4 restyle the view; any other value, including 2, leaves its text
        // and background as they were.
        if (type == 1){
            view.setBackgroundResource(R.drawable.shape_round_app_color_radius_19dp);
            view.setText(ResourceUtils.getString(R.string.doudou_bindadapter_viewadapter_04));
        }else if (type == 3){
            view.setBackgroundResource(R.drawable.shape_circle_red_f72732);
            view.setText(ResourceUtils.getString(R.string.doudou_bindadapter_viewadapter_05));
        }else if (type == 4){
            view.setBackgroundResource(R.drawable.shape_circle_blue);
            view.setText(ResourceUtils.getString(R.string.doudou_bindadapter_viewadapter_06));
        }

    }
}
