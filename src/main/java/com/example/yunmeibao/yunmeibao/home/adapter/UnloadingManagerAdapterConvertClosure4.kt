/*
 * Click handler that opens /UI/PoundDetailActivity through ARouter. It passes the button's url and
 * the item's appointment number under the lowercase key appointmentnum.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.Button
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading

internal class UnloadingManagerAdapterConvertClosure4(val button: Button, val item: Unloading) : View.OnClickListener {
    override fun onClick(v: View?) {
        // No confirmation is asked; the route opens on the first tap.
        ARouter.getInstance().build("/UI/PoundDetailActivity")
            .withString("url", button.url)
            .withString("appointmentnum", item.appointmentnum)
            .navigation()
    }
}
