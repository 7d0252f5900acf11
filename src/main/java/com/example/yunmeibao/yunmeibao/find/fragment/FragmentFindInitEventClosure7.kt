/*
 * Signs the current user in for today when clicked. It builds a request map from the stored user
 * id and today's date and sends it through the fragment's view model. On success it shows a toast,
 * switches the sign button to its signed look and refreshes the member score.
 */
package com.example.yunmeibao.yunmeibao.find.fragment

import android.view.View
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import com.example.yunmeibao.basecode.weight.TimeUtil
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.FragmentFindViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV

internal class FragmentFindInitEventClosure7(private val find: FragmentFind) :View.OnClickListener{
    override fun onClick(v: View?) {
        val map = HashMap<String, String>()
        // Appending "" turns the nullable result into the non-null String the map requires; the
        // default is "" when no user id is stored.
        map["userId"] = MMKV.defaultMMKV().getString("user_id","")+""
        val curData = TimeUtil.getCurData()
        map["signDate"] = curData
        (find.getViewModel() as FragmentFindViewMoudel).sign(map, object :
            AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewLong("签到成功")
                // Disable the sign button and mark it as signed
                find.view!!.findViewById<Button>(R.id.btn_sign).isEnabled = false
                find.view!!.findViewById<Button>(R.id.btn_sign).text = "已签到"
                find.view!!.findViewById<Button>(R.id.btn_sign).background =
                    ResourcesCompat.getDrawable(
                        find.getResources(),
                        R.drawable.blue_grey_coners,
                        null
                    )
                // Reloads the score after a successful sign-in so the shown points include it.
                find.getMemberScoreInfo()
            }

            // A failed request does nothing here, so the button stays enabled and can be pressed
            // again.
            override fun onError(data: EmptyDataMoudel) {
            }
        })

    }
}
