/*
 * Sends the loading-photo upload when the bound view is clicked, if the activity has collected at
 * least one image. It builds a form map from the activity's state and passes it to the view
 * model's uploadPound with an UploadCallback.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.loadPictureViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils

internal class LoadPictureActivityInitViewClosure(val activity: LoadPictureActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // With no images, a long toast is shown and no request is sent.
        if (activity.images.isEmpty()) {
            Utils.ToastNewLong("请上传装车照片")
            return

        }
        val map: MutableMap<String, String> = HashMap()
        val tv_location = activity.findViewById<TextView>(R.id.tv_location)
        map["address"] =
            tv_location.text.toString()
        map["coord"] =
            activity.coord
        // If the "id" extra is missing, Kotlin's nullable toString sends the text "null".
        map["id"] =
            activity.intent.getStringExtra("id").toString()
        map["pic"] = activity.picture
        activity.getViewModel()
            .uploadPound(map, UploadCallback(this))
    }
}
