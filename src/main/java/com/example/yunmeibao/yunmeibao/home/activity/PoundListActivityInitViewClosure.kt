/*
 * Handles a click on a StatePager by switching that pager to its success state.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.weldalia.www.kotlinmvputils.view.StatePager

internal object PoundListActivityInitViewClosure : StatePager.OnClickListener{
    override fun onClick(pager: StatePager, view: View) {
        pager.showSuccess()

    }
}
