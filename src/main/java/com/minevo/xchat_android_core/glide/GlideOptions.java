/*
 * Gives Glide's RequestOptions a subtype whose builder methods, static and instance, all return
 * GlideOptions, so option chains keep this type. Static factories build a fresh instance per call,
 * except the six argument-free presets. Those are built once on first use, set to auto-clone, and
 * cached in static fields. Every instance override only forwards to the superclass and casts the
 * result; the cast holds because the superclass returns either this object or a clone of it, and
 * cloning keeps the runtime class.
 */
package com.minevo.xchat_android_core.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose overrides narrow every builder call to return {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Cached presets, one per argument-free factory; each stays null until its factory first runs,
     * then holds the same auto-cloning instance for every later caller.
     */
    @Nullable
    private static GlideOptions centerCropTransform2;
    @Nullable
    private static GlideOptions centerInsideTransform1;
    @Nullable
    private static GlideOptions circleCropTransform3;
    @Nullable
    private static GlideOptions fitCenterTransform0;
    @Nullable
    private static GlideOptions noAnimation5;
    @Nullable
    private static GlideOptions noTransformation4;

    @NonNull
    @CheckResult
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        // Not cached, since the result depends on the argument: each call builds a new, unlocked
        // instance that the caller may keep changing in place.
        return new GlideOptions().transform(transformation);
    }

    @NonNull
    @CheckResult
    public static GlideOptions centerCropTransform() {
        // The first call builds center-crop options and auto-clones them; later calls return that
        // same object. Auto-cloning matters here: a caller chaining further options onto the
        // shared preset gets a modified copy, whereas without it the chain would change the preset
        // for everyone.
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    @NonNull
    @CheckResult
    public static GlideOptions centerInsideTransform() {
        if (centerInsideTransform1 == null) {
            // Same build-once pattern as centerCropTransform, for center-inside scaling.
            centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    @NonNull
    @CheckResult
    public static GlideOptions circleCropTransform() {
        if (circleCropTransform3 == null) {
            // Same build-once pattern, for a circular crop.
            circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    @NonNull
    @CheckResult
    public static GlideOptions decodeTypeOf(@NonNull Class<?> resourceClass) {
        return new GlideOptions().decode(resourceClass);
    }

    @NonNull
    @CheckResult
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy strategy) {
        return new GlideOptions().diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }

    @NonNull
    @CheckResult
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormat(format);
    }

    @NonNull
    @CheckResult
    public static GlideOptions encodeQualityOf(int quality) {
        return new GlideOptions().encodeQuality(quality);
    }

    @NonNull
    @CheckResult
    public static GlideOptions errorOf(@DrawableRes int resourceId) {
        return new GlideOptions().error(resourceId);
    }

    @NonNull
    @CheckResult
    public static GlideOptions errorOf(@Nullable Drawable drawable) {
        return new GlideOptions().error(drawable);
    }

    @NonNull
    @CheckResult
    public static GlideOptions fitCenterTransform() {
        if (fitCenterTransform0 == null) {
            // Same build-once pattern, for fit-center scaling.
            fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    @NonNull
    @CheckResult
    public static GlideOptions formatOf(@NonNull DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    @NonNull
    @CheckResult
    public static GlideOptions frameOf(long frameTimeMicros) {
        // frameTimeMicros is an offset into a video source in microseconds; for example, 2000000
        // asks for the frame at two seconds.
        return new GlideOptions().frame(frameTimeMicros);
    }

    @NonNull
    @CheckResult
    public static GlideOptions noAnimation() {
        if (noAnimation5 == null) {
            // Same build-once pattern; the cached instance turns off the transition animation.
            noAnimation5 = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    @SuppressWarnings("CheckResult")
    @NonNull
    @CheckResult
    public static GlideOptions noTransformation() {
        if (noTransformation4 == null) {
            // Same build-once pattern; the cached instance has all transformations removed.
            noTransformation4 = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    /**
     * @param option The option to set.
     * @param value  The value for the option.
     * @param <T>    The data type of the option.
     * @return A new GlideOptions with the option set.
     */
    @CheckResult
    @NonNull
    public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
        // Sets any Glide Option by key, for settings that have no dedicated factory; the value
        // type must match the option's type parameter.
        return new GlideOptions().set(option, value);
    }

    /**
     * @param width  The width in pixels to use to load the resource.
     * @param height The height in pixels to use to load the resource.
     * @return Options with the override width and height applied.
     */
    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(int width, int height) {
        // Loads at this pixel size instead of the target's measured size; for example,
        // overrideOf(300, 200) decodes for a 300 by 200 box.
        return new GlideOptions().override(width, height);
    }

    /**
     * @param size The size in pixels to use as the width AND height of the resource.
     * @return Options with the override width and height applied.
     */
    @NonNull
    @CheckResult
    public static GlideOptions overrideOf(int size) {
        // Square shorthand: overrideOf(150) gives the same settings as overrideOf(150, 150).
        return new GlideOptions().override(size);
    }

    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(@DrawableRes int resourceId) {
        return new GlideOptions().placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    public static GlideOptions placeholderOf(@Nullable Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    @NonNull
    @CheckResult
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        return new GlideOptions().priority(priority);
    }

    @NonNull
    @CheckResult
    public static GlideOptions signatureOf(@NonNull Key signature) {
        // The signature is mixed into the cache keys, so changing it makes Glide treat the same
        // model as new and bypass earlier cached results.
        return new GlideOptions().signature(signature);
    }

    @NonNull
    @CheckResult
    public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
        // Scales the target size before the load; values outside 0 to 1 are rejected with
        // IllegalArgumentException. For example, 0.5 on a 400 by 300 target loads for 200 by 150.
        return new GlideOptions().sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideOptions().skipMemoryCache(skipMemoryCache);
    }

    /**
     * @param timeout The timeout in milliseconds
     * @return GlideOptions
     */
    @NonNull
    @CheckResult
    public static GlideOptions timeoutOf(int timeout) {
        return new GlideOptions().timeout(timeout);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> other) {
        // Copies onto this object each setting that other has explicitly set; settings that other
        // leaves unset keep their current values here.
        return (GlideOptions) super.apply(other);
    }

    @Override
    @CheckResult
    public GlideOptions autoClone() {
        // Locks this instance and turns on auto-cloning: every later builder call clones first and
        // changes the copy, which is what lets the static presets be shared.
        return (GlideOptions) super.autoClone();
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions centerCrop() {
        // Required transformation: if the decoded resource type has no center-crop transformation,
        // the load fails, whereas optionalCenterCrop skips it instead.
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps out of the hardware bitmap config, so their pixels stay readable
        // in software.
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions dontTransform() {
        // Removes the transformations set so far and disallows further ones, so the resource is
        // shown as decoded.
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions encodeQuality(int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions frame(long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions lock() {
        // Once locked, a builder call on this instance throws IllegalStateException unless
        // auto-cloning is on; clone gives an unlocked copy to keep editing.
        return (GlideOptions) super.lock();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // When true the request never goes to the source: if no cache holds the resource, the load
        // fails.
        return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions optionalCenterCrop() {
        // Optional form: a resource type with no matching transformation is loaded untransformed
        // instead of failing the request.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    @SuppressWarnings("CheckResult")
    @NonNull
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions set(
            @NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        // When true, the in-memory cache is neither read nor written for this load; the disk cache
        // still follows diskCacheStrategy.
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions theme(@NonNull Resources.Theme theme) {
        // Theme applied when resolving the placeholder, error and fallback resource IDs.
        return (GlideOptions) super.theme(theme);
    }

    /**
     * @param timeout The timeout in milliseconds
     * @return GlideOptions
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions timeout(int timeout) {
        // Timeout in milliseconds for fetching remote data; for example, 5000 stops waiting after
        // five seconds.
        return (GlideOptions) super.timeout(timeout);
    }

    @Override
    @Deprecated
    @CheckResult
    @NonNull
    @SafeVarargs
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Deprecated alias that hands all transformations to the superclass, which applies them in
        // the order given.
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        return (GlideOptions)
                super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }

    @CheckResult
    @Override
    public GlideOptions clone() {
        // Returns a copy with the same settings but unlocked and without auto-cloning, and of the
        // same runtime class, so the cast cannot fail.
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions error(@Nullable Drawable drawable) {
        // Drawable shown when the load fails; a null model shows the fallback instead, if one is
        // set.
        return (GlideOptions) super.error(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fallback(@DrawableRes int resourceId) {
        // Shown instead of loading when the model is null; without a fallback, Glide shows the
        // error drawable.
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions optionalTransform(
            @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Registers a transformation for resourceClass that is skipped, rather than fatal, for
        // resource types it does not cover.
        return (GlideOptions)
                super.optionalTransform(resourceClass, transformation);
    }

    /**
     * @param size The size in pixels to use as the width AND height of the resource.
     * @return GlideOptions
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions placeholder(@DrawableRes int resourceId) {
        // Shown while the load is running, until the result or the error drawable replaces it.
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    /**
     * @param width  The width in pixels to use to load the resource.
     * @param height The height in pixels to use to load the resource.
     * @return GlideOptions
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    /**
     * See {@link BaseRequestOptions#transform(Transformation[])}.
     */
    @Override
    @CheckResult
    @NonNull
    @SafeVarargs
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformation) {
        // The bitmap transformations are combined into one that runs them in the given order; for
        // example, a crop followed by rounded corners rounds the already cropped image.
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * See {@link BaseRequestOptions#transform(Class, Transformation)}.
     */
    @Override
    @CheckResult
    @NonNull
    public <Y> GlideOptions transform(
            @NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // Registers the transformation only for resourceClass and marks transformation as
        // required, so decoding a type without a matching transformation fails.
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    /**
     * See {@link BaseRequestOptions#transform(Transformation)}.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }
}
