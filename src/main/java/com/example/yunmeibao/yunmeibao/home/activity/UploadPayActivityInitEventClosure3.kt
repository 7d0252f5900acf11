/*
 * Handles the pay button: it forwards the click to the activity, queries the user's balance, and
 * picks the next step from the result. Without a stored payment password the user is sent to set
 * one, and with too little balance the user is sent to recharge. Otherwise it shows the activity's
 * PayFragment with the amount to pay, or calls payOrder directly for type "0" orders when
 * secret_pay is "1" or the amount text is "0". The amount is read from tv_pay, and the balance is
 * stored on the activity as moneyEnable.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.MoneyInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UploadPayViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

/**
 * @desction: 查询余额后决定支付流程
 *
 */
internal class UploadPayActivityInitEventClosure3(private val activity: UploadPayActivity): View.OnClickListener{

  override fun onClick(v: View?) {
    activity.onClick(activity.findViewById<QMUIRoundButton>(R.id.btn_sure))
    (activity.viewModel as UploadPayViewMoudel).queryMoney(HashMap<String, String>().apply {
       put("userId", MMKV.defaultMMKV().getString("user_id", "")+"")
     }, object : AndCallBackImp<MoneyInfoMoudel>(){

      override fun onSuccess(data: MoneyInfoMoudel) {
        activity.moneyEnable=data.data.enabled
        // A missing key reads as "0", so both an unset password and a stored "0" lead to the
        // set-password prompt.
        if (MMKV.defaultMMKV().getString("payPassword","0") == "0"){
          PopUtils.popDialogTouchOut(activity.mContext,"温馨提示", "您还暂未设置支付密码，请先设置支付密码。","取消","确定",false,
            object : PopUtils.ClickButton{
              override fun clickSure(sure: String?) {
                ARouter.getInstance().build("/UI/SetPayPwdActivity").navigation()
              }

              override fun clickCancle(cancle: String?) {

              }
            }
          )
        }else{
          val balance: Double = activity.moneyEnable.toDouble()
          // tv_pay must hold plain numeric text; for example, a balance of 50.0 against "80" gives
          // 50.0 < 80.0 and opens the recharge prompt.
          val replaceAll =   activity.findViewById<TextView>(R.id.tv_pay).text.toString().toDouble()
          if (balance<replaceAll){
            PopUtils.popDialogTouchOut(activity.mContext,"温馨提示", "您的账户余额不足，是否去充值？充值完成后请重新提交订单。","取消","确定",true,
              object : PopUtils.ClickButton{
                override fun clickSure(sure: String?) {
                  ARouter.getInstance().build("/UI/RechargeActivity").navigation()
                }

                override fun clickCancle(cancle: String?) {

                }
              }
            )
          } else if(!StringUtils.equals("0", activity.findViewById<TextView>(R.id.tv_pay).text.toString()) && !StringUtils.equals("1",MMKV.defaultMMKV().getString("secret_pay","0"))){
            val bundle = Bundle()
            bundle.putString("extra_content", "实付款：¥ "+ activity.findViewById<TextView>(R.id.tv_pay).text.toString())
            activity.fragment.arguments = bundle
            activity.fragment.show( activity.supportFragmentManager, "Pay")
          }else{
            // Only type "0" pays without the dialog, passing an empty password; any other or
            // missing type still shows PayFragment.
            if (StringUtils.equals(activity.intent.getStringExtra("type"),"0")){
              activity.payOrder("")
            }else {
              val bundle = Bundle()
              bundle.putString("extra_content", "实付款：¥ " +  activity.findViewById<TextView>(R.id.tv_pay).text.toString())
              activity.fragment.arguments = bundle
              activity.fragment.show( activity.supportFragmentManager, "Pay")
            }

          }

        }
      }

      // A failed query leaves moneyEnable unchanged and shows nothing.
      override fun onError(data: MoneyInfoMoudel) {

      }

    })
  }

}
