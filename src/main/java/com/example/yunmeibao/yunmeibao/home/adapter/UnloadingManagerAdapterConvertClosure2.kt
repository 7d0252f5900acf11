/*
 * Click handler that opens /UI/UploadPoundActivity through ARouter with status "1". It passes the
 * button name as the title, plus the appointment's tonnage, location, picture, number and vendor
 * coordinate as string extras.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.Button
import com.example.yunmeibao.yunmeibao.home.moudel.Unloading

internal class UnloadingManagerAdapterConvertClosure2(val button: Button, val item: Unloading) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Extra keys must match what the target screen reads. The number goes under
        // "appointmentNum" here, while the pound detail route uses "appointmentnum".
        ARouter.getInstance().build("/UI/UploadPoundActivity")
            .withString("title", button.buttonName)
            .withString("status", "1")
            .withString("unloadtons", item.unloadtons)
            .withString("location", item.location)
            .withString("picture", item.picture)
            .withString("appointmentNum", item.appointmentnum)
            .withString("coord", item.venderCoord)
            .navigation()
    }
}
