/*
 * Click listener singleton that, on any click, goes to the /UI/InvoiceLiuchengActivity route
 * through Utils.goNext and ignores the clicked view.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View

import com.example.yunmeibao.yunmeibao.utils.Utils

object UnloadingForecastActivitySetTitleClosure:View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.goNext("/UI/InvoiceLiuchengActivity")

    }

}
