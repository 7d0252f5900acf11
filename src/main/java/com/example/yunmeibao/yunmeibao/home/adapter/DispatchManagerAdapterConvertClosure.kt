/*
 * Opens the pound screen via ARouter on tap, with the button label as title, status "1" and the
 * row's load details.
 */
package com.example.yunmeibao.yunmeibao.home.adapter

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.home.moudel.Button1
import com.example.yunmeibao.yunmeibao.home.moudel.Loading

class DispatchManagerAdapterConvertClosure(val value:Button1, val item:Loading): View.OnClickListener{
    override fun onClick(v: View?) {
        // Runs with no confirmation; keys differ from property names (platenum carries
        // divernumber, id carries appointmentid), and the target must read these exact keys.
        ARouter.getInstance().build("/UI/LoadPoundActivity").withString("title",value.buttonName)
            .withString("status","1").withString("unloadtons",item.unloadtons).withString("location",item.location).
            withString("picture",item.picture).withString("venderId",item.venderId)
            .withString("platenum",item.divernumber).withString("appointmentNum",item.appointmentnum)
            .withString("coord",item.venderCoord)
            .withString("id",item.appointmentid).navigation()
    }
}
