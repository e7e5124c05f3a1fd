package com.minevo.doudou.image;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.minevo.doudou.R;
import com.minevo.xchat_android_core.glide.GlideApp;
import com.minevo.xchat_android_core.glide.GlideRequest;
import com.minevo.xchat_android_core.glide.GlideRequests;
import com.minevo.xchat_android_library.utils.DensityUtils;

import java.io.File;

/**
 * Static image loading for Java callers (Kotlin code also has the ImageView extensions in
 * ImageLoader.kt). Every load goes through {@link GlideApp} without the fade animation, so that
 * circle views show the result at once. A radius is in pixels; 0 means square corners.
 */
public final class ImageLoader {
    /**
     * Corner of a round cover, in dp, when the caller gives none.
     */
    private static final float COVER_CORNER_DP = 8f;

    private ImageLoader() {
    }

    /**
     * The request manager for the view, or null when the activity behind the context is gone
     * (Glide refuses loads for destroyed activities).
     */
    @Nullable
    private static GlideRequests requests(@Nullable Context context, ImageView imageView) {
        if (imageView == null) {
            return null;
        }
        Context ctx = context != null ? context : imageView.getContext();
        if (ctx instanceof Activity && (((Activity) ctx).isDestroyed() || ((Activity) ctx).isFinishing())) {
            return null;
        }
        return GlideApp.with(ctx);
    }

    private static GlideRequest<?> withPlaceholder(GlideRequest<?> request, @DrawableRes int placeholder) {
        return request.dontAnimate().placeholder(placeholder).error(placeholder);
    }

    // ---- plain images ----

    public static void loadImage(Context context, String url, ImageView imageView) {
        GlideRequests requests = requests(context, imageView);
        if (requests != null) {
            requests.load(url).dontAnimate().into(imageView);
        }
    }

    public static void loadImage(Context context, File file, ImageView imageView) {
        GlideRequests requests = requests(context, imageView);
        if (requests != null) {
            requests.load(file).dontAnimate().into(imageView);
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        GlideRequests requests = requests(context, imageView);
        if (requests != null) {
            withPlaceholder(requests.load(url), placeholder).into(imageView);
        }
    }

    /**
     * Centre-cropped with rounded corners of radius pixels; a radius of 0 keeps square corners.
     */
    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder, int radius) {
        GlideRequests requests = requests(context, imageView);
        if (requests == null) {
            return;
        }
        GlideRequest<?> request = withPlaceholder(requests.load(url), placeholder);
        if (radius > 0) {
            request = request.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        request.into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadNormalImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadIcon(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadImageWithDefault(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadWithPlaceholder(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadImageWithPlaceholder(Context context, String url, @DrawableRes int placeholder, ImageView imageView) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadPreviewImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        loadImage(context, url, imageView, placeholder);
    }

    public static void loadFile(Context context, File file, ImageView imageView, @DrawableRes int placeholder) {
        GlideRequests requests = requests(context, imageView);
        if (requests != null) {
            withPlaceholder(requests.load(file), placeholder).into(imageView);
        }
    }

    // ---- rounded corners ----

    public static void loadRoundImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder, float radius) {
        loadImage(context, url, imageView, placeholder, Math.round(radius));
    }

    public static void loadRoundedImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder, int radius) {
        loadImage(context, url, imageView, placeholder, radius);
    }

    public static void loadRoundedCornerImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder, int radius) {
        loadImage(context, url, imageView, placeholder, radius);
    }

    public static void loadCornerImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder, int radius) {
        loadImage(context, url, imageView, placeholder, radius);
    }

    public static void loadUrl(Context context, String url, ImageView imageView, @DrawableRes int placeholder, int radius) {
        loadImage(context, url, imageView, placeholder, radius);
    }

    /**
     * A cover with the default corner of {@value #COVER_CORNER_DP}dp.
     */
    public static void loadRoundCover(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, R.drawable.default_cover,
                DensityUtils.dip2px(imageView.getContext(), COVER_CORNER_DP));
    }

    // ---- circles and avatars ----

    public static void loadCircleImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        GlideRequests requests = requests(context, imageView);
        if (requests != null) {
            withPlaceholder(requests.load(url), placeholder).circleCrop().into(imageView);
        }
    }

    /**
     * A circle with the avatar placeholder when isAvatar, else with the cover placeholder.
     */
    public static void loadCircleImage(Context context, String url, ImageView imageView, boolean isAvatar) {
        loadCircleImage(context, url, imageView, isAvatar ? R.drawable.default_avatar : R.drawable.default_cover);
    }

    /**
     * A round view with no url given shows the default avatar.
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView) {
        loadCircleImage(context, url, imageView, R.drawable.default_avatar);
    }

    /**
     * An avatar cut to a circle, with the default avatar while loading and on failure.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        loadAvatar(context, url, imageView, true);
    }

    /**
     * An avatar with the default avatar while loading and on failure; cut to a circle when
     * isCircle, else centre-cropped.
     */
    public static void loadAvatar(Context context, String url, ImageView imageView, boolean isCircle) {
        GlideRequests requests = requests(context, imageView);
        if (requests == null) {
            return;
        }
        GlideRequest<?> request = withPlaceholder(requests.load(url), R.drawable.default_avatar);
        (isCircle ? request.circleCrop() : request.centerCrop()).into(imageView);
    }

    public static void loadRoundAvatar(Context context, String url, ImageView imageView, boolean isCircle) {
        loadAvatar(context, url, imageView, isCircle);
    }

    public static void loadCircleAvatar(Context context, String url, ImageView imageView) {
        loadAvatar(context, url, imageView);
    }

    public static void loadNobleAvatar(Context context, String url, ImageView imageView) {
        loadAvatar(context, url, imageView);
    }

    /**
     * The avatar filling a background view: centre-cropped, not cut to a circle.
     */
    public static void loadAvatarBackground(Context context, String url, ImageView imageView) {
        loadAvatar(context, url, imageView, false);
    }

    /**
     * A clan tag; with no url, or when it fails, the default tag.
     */
    public static void loadClanTag(Context context, String url, ImageView imageView) {
        GlideRequests requests = requests(context, imageView);
        if (requests == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            requests.load(R.mipmap.ic_tag_default).dontAnimate().into(imageView);
        } else {
            withPlaceholder(requests.load(url), R.mipmap.ic_tag_default).into(imageView);
        }
    }
}
