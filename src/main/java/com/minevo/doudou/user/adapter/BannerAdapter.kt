/*
 * Supplies one ImageView page per image path for a banner, starting with a single placeholder
 * entry so the banner has a page before setImages is called. Each page opens PhotoPreviewActivity
 * with the adapter's image list and that page's position.
 */
package com.minevo.doudou.user.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.minevo.doudou.R
import com.minevo.doudou.image.ImageLoader
import com.minevo.doudou.ui.widget.banner.adapter.BannerBaseAdapter
import com.minevo.doudou.user.PhotoPreviewActivity

/**
 * <pre>
 *     desc  : 个人信息横幅banner视图适配器
 * </pre>
 */
class BannerAdapter(
    context: Context
) : BannerBaseAdapter() {

    private val context: Context
    private val inflater: LayoutInflater
    private val images: ArrayList<String>

    init {
        this.context = context
        inflater = LayoutInflater.from(context)
        images = ArrayList()
        images.add("default_cover")
    }

    override fun instantiateView(container: ViewGroup, position: Int): View {
        val imageView = inflater!!.inflate(R.layout.item_userinfo_banner, container, false) as ImageView
        // The "default_cover" marker shows the bundled drawable instead of loading a path.
        if (images[position] == "default_cover") {
            imageView.setImageResource(R.drawable.default_cover)
        } else {
            ImageLoader.loadImageWithDefault(context, images[position], imageView, R.drawable.default_cover)
        }

        imageView.setOnClickListener{
            PhotoPreviewActivity.start(context, images, position)
        }

        return imageView
    }

    fun setImages(images: List<String>?) {
        this.images!!.clear()
        // A null or empty list leaves zero pages, since the placeholder is not put back.
        if (images != null) {
            this.images.addAll(images)
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return images!!.size
    }
}
