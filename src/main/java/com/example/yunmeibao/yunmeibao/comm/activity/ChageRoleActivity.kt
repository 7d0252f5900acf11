/*
 * Shows which of two roles is current and lets the user switch between them. The stored "menuRole"
 * value in MMKV drives both things: initView reads it to highlight one card, and each click
 * listener reads it to skip the role already in use. A confirmed tap calls toChangeRole, which
 * sends the user id and target role through the view model. On success it saves the new role,
 * closes every activity and opens the main screen; on the error codes 202 and 203 it routes to
 * other screens.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.graphics.Color
import android.os.Message
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.ChageRoleViewMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.AppManager
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_change_role.*

class ChageRoleActivity : BaseActivity<ChageRoleViewMoudel>() {
    override fun initView() {
        removeAllBaseTopLayout()
        (base_title as BaseTitle).setTitle("切换角色")
        (base_title as BaseTitle).setOnBack()
        // The branches and labels show that "2" is the driver role (司机角色) and "3" is the
        // cargo-owner role (货主角色); any other stored value matches no branch, so the views keep
        // their inflated look.
        when (MMKV.defaultMMKV().getString("menuRole", "")) {
            // no role or role "1": neither role is highlighted
            "", "1" -> {
                ll_driver.setBackgroundResource(R.drawable.white_four_coners)
                tv_role_huozhu.setBackgroundResource(R.mipmap.icon_changrole4)
                iv_huozhu.setImageResource(R.mipmap.icon_changrole6)
                tv_role_huozhu1.setTextColor(Color.parseColor("#999999"))
                tv_role_huozhu1.text = "货主角色"

                ll_hz.setBackgroundResource(R.drawable.white_four_coners)
                tv_role_siji.setBackgroundResource(R.mipmap.icon_changrole4)
                iv_siji.setImageResource(R.mipmap.icon_changrole6)
                tv_role_siji1.setTextColor(Color.parseColor("#999999"))
                tv_role_siji1.text = "司机角色"
            }
            "2" -> {//司机角色
                ll_driver.setBackgroundResource(R.drawable.white_four_coners)
                tv_role_huozhu.setBackgroundResource(R.mipmap.icon_changrole4)
                iv_huozhu.setImageResource(R.mipmap.icon_changrole6)
                tv_role_huozhu1.setTextColor(Color.parseColor("#999999"))
                tv_role_huozhu1.text = "货主角色"

                // For role 2, ll_hz and the tv_role_siji/iv_siji views get the blue highlight, and
                // the driver label changes to 当前角色 ("current role"); the cargo-owner views stay
                // grey.
                ll_hz.setBackgroundResource(R.drawable.blue1_four_coners)
                tv_role_siji.setBackgroundResource(R.mipmap.icon_changrole3)
                iv_siji.setImageResource(R.mipmap.icon_changrole5)
                tv_role_siji1.setTextColor(Color.parseColor("#0C8FFF"))
                tv_role_siji1.text = "当前角色"
            }
            "3" -> {
                // Role 3 mirrors role 2: ll_driver and the huozhu views are highlighted, and the
                // driver views return to grey.
                ll_driver.setBackgroundResource(R.drawable.blue1_four_coners)
                tv_role_huozhu.setBackgroundResource(R.mipmap.icon_changrole3)
                iv_huozhu.setImageResource(R.mipmap.icon_changrole5)
                tv_role_huozhu1.setTextColor(Color.parseColor("#0C8FFF"))
                tv_role_huozhu1.text = "当前角色"

                ll_hz.setBackgroundResource(R.drawable.white_four_coners)
                tv_role_siji.setBackgroundResource(R.mipmap.icon_changrole4)
                iv_siji.setImageResource(R.mipmap.icon_changrole6)
                tv_role_siji1.setTextColor(Color.parseColor("#999999"))
                tv_role_siji1.text = "司机角色"
            }
        }
    }

    // initData loads nothing here; it only attaches the tap handlers.
    override fun initData() {
        initEvent()
    }

    private fun initEvent() {
        rl_hz.setOnClickListener {
            // Tapping the role that is already current does nothing; with no stored role, ""
            // passes this check, so the dialog still appears.
            if (MMKV.defaultMMKV().getString("menuRole", "") != "3") {
                PopUtils.popDialog(mContext, "温馨提示", "你确定切换为货主角色么？", "取消", "确定", true, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String) {
                        toChangeRole("3")
                    }

                    override fun clickCancle(cancle: String) {
                        // Cancelling just dismisses the dialog; no request is sent.
                        return
                    }
                })
            }
        }
        rl_driver.setOnClickListener {
            if (MMKV.defaultMMKV().getString("menuRole", "") != "2") {
                PopUtils.popDialog(mContext, "温馨提示", "你确定切换为司机角色么？", "取消", "确定", true, object : PopUtils.ClickButton {
                    override fun clickSure(sure: String) {
                        toChangeRole("2")
                    }

                    override fun clickCancle(cancle: String) {
                        return
                    }
                })
            }
        }
    }

    /**
     * 切换角色请求接口
     */
    fun toChangeRole(role: String) {
        // The trailing + "" keeps the map value a non-null String.
        var map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["roleId"] = role
        viewModel.changeRole(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.mError("==-->code_onSuccess " + data.code)
                // The role is saved only after the server accepts the change, so a failed request
                // leaves "menuRole" and this screen as they were.
                when (role) {
                    "2" -> MMKV.defaultMMKV().putString("menuRole", "2")
                    "3" -> MMKV.defaultMMKV().putString("menuRole", "3")
                }
                // Every activity is finished before the main screen is opened, so it becomes the
                // only one left and Back cannot return to screens built for the old role.
                AppManager.getAppManager().finishAllActivity()
                Utils.goNext("/UI/MainActivity")
            }

            override fun onError(data: EmptyDataMoudel) {
                Utils.mError("==-->code_onError " + data.code)
                // Code 202 opens the DriverCardActivity route, and 203 opens
                // PersonalHomepageActivity with currentType 1; any other error code is only
                // logged.
                when (data.code) {
                    "202" -> Utils.goNext("/UI/DriverCardActivity")
                    "203" -> ARouter.getInstance().build("/UI/PersonalHomepageActivity").withInt("currentType", 1).navigation()
                }
            }
        })
    }

    override fun providerVMClass(): Class<ChageRoleViewMoudel>? = ChageRoleViewMoudel::class.java

    override fun processHandlerMsg(msg: Message) {
    }

    // This layout provides the views that the synthetic import binds, such as rl_hz, rl_driver and
    // ll_driver.
    override fun layoutResId(): Int {
        return R.layout.activity_change_role
    }
}
