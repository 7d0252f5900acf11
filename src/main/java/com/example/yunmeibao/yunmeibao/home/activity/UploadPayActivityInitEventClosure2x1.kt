/*
 * Dialog callback that opens the set-payment-password screen on confirm and does nothing on
 * cancel; it holds no state, so one instance can serve any dialog.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.utils.PopUtils

/**
 * @desction:  跳转设置支付密码
 *
 */
class UploadPayActivityInitEventClosure2x1 internal constructor():PopUtils.ClickButton{

  override fun clickSure(sure: String?) {
     ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()
  }

  override fun clickCancle(cancle: String?) {

  }


}
