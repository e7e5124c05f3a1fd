package com.minevo.doudou.image

import android.widget.ImageView
import com.minevo.doudou.R

/**
 * The url and resource loads of ImageLoader.kt under the names other callers use: the same
 * placeholder, corner (dp, 0 = square) and empty-url rules as [load].
 */
fun ImageView.loadUrl(
    uri: String?,
    cornerDp: Float = 0f,
    errorPlaceHolder: Int = R.drawable.default_cover
) = load(uri, cornerDp, errorPlaceHolder)

@JvmName("loadUrlInto")
fun loadUrl(
    imageView: ImageView,
    uri: String?,
    cornerDp: Float = 0f,
    errorPlaceHolder: Int = R.drawable.default_cover
) = imageView.load(uri, cornerDp, errorPlaceHolder)

fun loadResource(
    imageView: ImageView,
    resource: Int,
    cornerDp: Float = 0f,
    errorPlaceHolder: Int = R.drawable.default_cover
) = imageView.load(resource, cornerDp, errorPlaceHolder)
