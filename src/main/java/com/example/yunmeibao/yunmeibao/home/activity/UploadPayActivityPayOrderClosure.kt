/*
 * Handles the booking result after payment. On success it posts "needFinished" on EventBus,
 * navigates, then finishes: to the guidance web page when guidance is non-empty, otherwise to the
 * unloading manager with the returned status. On error code "501" a dialog offers vehicle location
 * or the unloading manager, and any other error is shown as a long toast.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.home.moudel.AppointmentResultMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import org.greenrobot.eventbus.EventBus

/**
 * @desction: 跳转回调
 *
 */
class UploadPayActivityPayOrderClosure internal constructor(private val activity: UploadPayActivity): AndCallBackImp<AppointmentResultMoudel>(){


    override fun onSuccess(data: AppointmentResultMoudel) {
      if (!StringUtils.isEmpty(data.data.guidance)){
                              EventBus.getDefault().post("needFinished")
                          Utils.goWeb("/UI/WebActivity",0,"厂家示意图", data.data.guidance)
                          activity.finish()
      }else{
        EventBus.getDefault().post("needFinished")
        ARouter.getInstance().build("/UI/UnloadingManagerActivity").withString("status",data.data.status).navigation()
        activity.finish()
      }
  }

  override fun onError(data: AppointmentResultMoudel) {
     // The code is compared as a string, so only exactly "501" gets the dialog.
     if (data.code=="501"){
       PopUtils.popDialogFalse(activity.mContext,"预约失败",data.msg,"我知道了","定位查询",true,
         object : PopUtils.ClickButton{

           // This path finishes without posting "needFinished", unlike the cancel path.
           override fun clickSure(sure: String?) {
             ARouter.getInstance().build("/UI/CarLocationActivity").navigation()
             activity.finish()
           }

           override fun clickCancle(cancle: String?) {
             EventBus.getDefault().post("needFinished")
             ARouter.getInstance().build("/UI/UnloadingManagerActivity").navigation()
             activity.finish()
           }

         }
       )
     }else{
       Utils.ToastNewLong(data.msg)
     }
  }
}
