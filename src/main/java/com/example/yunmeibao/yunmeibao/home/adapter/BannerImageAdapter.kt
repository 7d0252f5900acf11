/*
 * Shows a list of image URL strings as banner pages. onCreateHolder builds each page view in code
 * as a full-size ImageView, with no layout file, and onBindView loads that page's URL into it with
 * Glide. ImageHolder only wraps that ImageView.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class BannerImageAdapter(imageUrls:List<String>)
    : BannerAdapter<String, BannerImageAdapter.ImageHolder>(imageUrls) {

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val imageView =
            ImageView(parent!!.context)
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // FIT_XY stretches the image to fill the page in both directions, so the picture's aspect
        // ratio is not kept.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        //通过BannerUtils工具类，实现圆角效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BannerUtils.setBannerRound(imageView, 20f)
        }
        return ImageHolder(imageView)
    }

    override fun onBindView(holder: ImageHolder?, data: String?, position: Int, size: Int) {
        Glide.with(holder!!.itemView)
            .load(data)
            .into(holder!!.imageView)
    }

    class ImageHolder(view:View):RecyclerView.ViewHolder(view){
        /**
         * The cast holds because onCreateHolder always passes an ImageView as the item view.
         */
        var imageView:ImageView = view as ImageView

    }
}
