/*
 * A single shared click listener that opens the "/UI/FactoryRuleActivity" route through
 * Utils.goNext on every click.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.example.yunmeibao.yunmeibao.utils.Utils

internal object QueueZHDetailActivitySetTitleClosure : View.OnClickListener {
    override fun onClick(v: View?) {
        Utils.goNext("/UI/FactoryRuleActivity")
    }
}
