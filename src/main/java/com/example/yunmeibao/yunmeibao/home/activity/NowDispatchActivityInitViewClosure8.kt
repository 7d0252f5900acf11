/*
 * Stateless shared click listener that opens the /UI/UnloadingManagerActivity route through
 * Utils.goNext.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils

internal object NowDispatchActivityInitViewClosure8: View.OnClickListener{
    override fun onClick(view: View?) {
        Utils.goNext("/UI/UnloadingManagerActivity")
    }

}
