/*
 * Shows a settings screen that labels the user's current role and opens other screens through
 * ARouter routes. The role is read from the default MMKV store on every resume, so a change saved
 * elsewhere shows up when the user returns. Logout runs through a bottom popup: it wipes the MMKV
 * store, restores three flags, removes the JPush alias, finishes open activities and opens the
 * login route with isExitAccount set to true.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.app.Activity
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.SystemSettingViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.AppManager
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_system_setting.*

class SystemSettingActivity : BaseActivity<SystemSettingViewMoudel>() {

    override fun layoutResId(): Int = R.layout.activity_system_setting

    override fun initData() {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("系统设置")
        base_title.setOnBack()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Only "1", "2" and "3" are matched, and each branch returns early. Any other value,
        // including the "0" default when nothing is stored, falls through to the "其他" label below.
        when(MMKV.defaultMMKV().getString("menuRole", "0")){
            "1" ->{ tv_user_switch.setText("其他")
                return }

            "2" ->{ tv_user_switch.setText("司机")
                return }

            "3" ->{ tv_user_switch.setText("货主")
                return }
        }
        tv_user_switch.setText("其他")

    }

    private fun initEvent() {
        btn_exit_login.setOnClickListener {
            showExitDialog()
        }
        ll_user_switch.setOnClickListener {
            ARouter.getInstance().build("/UI/ChageRoleActivity").navigation()
        }
        tv_user_safe.setOnClickListener {
            ARouter.getInstance().build("/UI/AccountAndSafeActivity").navigation()
        }
        tv_user_msg.setOnClickListener {
            Utils.goNext("/UI/NoticeCenterActivity")
        }
        tv_addresslist.setOnClickListener {
            ARouter.getInstance().build("/UI/AddressListActivity").withString("type","").navigation()
        }
    }
    private fun showExitDialog(){
        var view = View.inflate(getMContext(), R.layout.dialog_user_exit,null)
        var tv_exit_sure = view.findViewById<TextView>(R.id.tv_exit_sure)
        var tv_exit_cancle = view.findViewById<TextView>(R.id.tc_exit_cancle)
        // -1 is MATCH_PARENT for both sizes, and true makes the popup focusable, so it takes
        // touches until it is dismissed.
        var pWin = PopupWindow(view,-1,-1,true)
        pWin.setAnimationStyle(R.style.PopupWindow)
        pWin.setFocusable(true)
        // Replaces the match-parent width with the first value in the list that
        // Utils.getDisplayMetrics returns for this activity.
        pWin.width = Utils.getDisplayMetrics(getMContext() as Activity).get(0)
        pWin.showAtLocation(view,Gravity.BOTTOM,0,0)
        tv_exit_sure.setOnClickListener {
            pWin.dismiss()
            // clearAll erases every key, so the three flags below must be written after it or they
            // would be lost too.
            MMKV.defaultMMKV().clearAll()
            MMKV.defaultMMKV().putString("open_first","1")
            MMKV.defaultMMKV().putString("user_agreement_first","1")
            MMKV.defaultMMKV().putString("open_first_home","1")
            JPushInterface.deleteAlias(this, 0)
            // Open activities are finished before the login route is started, so the login screen
            // is opened on a cleared stack.
            AppManager.getAppManager().finishAllActivity();
            ARouter.getInstance().build("/UI/LoginActivity").withBoolean("isExitAccount", true).navigation()
        }
        tv_exit_cancle.setOnClickListener {
            pWin.dismiss()
        }

    }
    override fun processHandlerMsg(msg: Message) {


    }
    override fun providerVMClass(): Class<SystemSettingViewMoudel>? {
        return SystemSettingViewMoudel::class.java
    }
}
