/*
 * Handles a click on the owner's type-6 picture: a stored URL is previewed as a one-image list,
 * otherwise type 6 is marked current and the photo picker opens.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.view.View
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils

internal class PersonalHomepageActivitySetListenerClosure9(val owner:PersonalHomepageActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        if (!StringUtils.isEmpty(owner.currentType6Url)){
            val newPictures:MutableList<String> = mutableListOf()
            owner.currentType6Url?.let { newPictures.add(it) }
            Utils.previewImg(owner.activity,newPictures)
        }else{
            // Set on the owner before the picker opens, so the value is in place when the picker's
            // callback runs.
            owner.currentType = 6
            PopUtils.takePhoto(owner.activity,PersonalHomepageActivitySetListenerClosure9x2(this))
        }
    }
}
