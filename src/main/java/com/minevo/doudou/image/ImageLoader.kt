/*
 * Extension functions that load a drawable resource or a URI string into an ImageView through
 * Glide, without animation, showing errorPlaceHolder both while loading and on failure. A nonzero
 * cornerDp adds a center crop and rounded corners, with the radius converted from dp to pixels by
 * ScreenUtil.dip2px. loadAvatar always center-crops and then circle-crops, with its own default
 * avatar drawable.
 */
package com.minevo.doudou.image

import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.minevo.doudou.R
import com.minevo.xchat_android_core.glide.GlideApp

fun ImageView.load(
    resource: Int,
    cornerDp: Float = 0f,
    errorPlaceHolder: Int = R.drawable.default_cover
) {
    val rB = GlideApp.with(context).load(resource).dontAnimate().placeholder(errorPlaceHolder).error(errorPlaceHolder)
    if (cornerDp != 0f) {
        rB.transform(CenterCrop(),
            RoundedCorners(
                ScreenUtil.dip2px(cornerDp)
            )
        )
    }
    rB.into(this)
}
fun ImageView.load(
    uri: String?,
    cornerDp: Float = 0f,
    errorPlaceHolder: Int = R.drawable.default_cover
) {
    // A null or empty URI loads the placeholder resource itself through the resource overload,
    // which uses its default cornerDp of 0, so no rounding is applied in that case.
    if (uri.isNullOrEmpty()) {
        load(errorPlaceHolder)
        return
    }
    val rB = GlideApp.with(context).load(uri).dontAnimate().placeholder(errorPlaceHolder).error(errorPlaceHolder)
    if (cornerDp != 0f) {
        rB.transform(CenterCrop(),
            RoundedCorners(
                ScreenUtil.dip2px(cornerDp)
            )
        )
    }
    rB.into(this)
}

fun ImageView.loadAvatar(
    uri: String?
) {
    GlideApp.with(context).load(uri).dontAnimate().placeholder(R.drawable.default_avatar)
        .error(R.drawable.default_avatar).transform(CenterCrop(), CircleCrop()).into(this)
}
