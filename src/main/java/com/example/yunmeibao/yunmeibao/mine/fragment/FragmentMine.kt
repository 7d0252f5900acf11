/*
 * Shows the signed-in user's profile page. Each onResume fires four view-model requests. Their
 * callbacks fill in the name, avatar, profile-completion bar, GPS expiry row and label badges, and
 * they also store alert fields on the fragment. setUserVisibleHint later reads those stored fields
 * to decide whether to show a renewal dialog, or it sends the user to login when no user name is
 * stored. Row clicks either navigate through ARouter or switch a large-text mode kept in MMKV
 * under "bigsize".
 */
package com.example.yunmeibao.yunmeibao.mine.fragment

import android.app.Activity
import android.os.Message
import android.text.Html
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.UserInfoMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.AlertHomeModel
import com.example.yunmeibao.yunmeibao.mine.moudel.UserLabelModel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.FragmentMineViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.AppManager
import com.weldalia.www.kotlinmvputils.base.BaseFragment
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.fragment_mine.*
import java.text.SimpleDateFormat

class FragmentMine : BaseFragment<FragmentMineViewMoudel>() {
    var userPhoto: String? = null
    var username: String? = null
    var userphone: String? = null
    /**
     * Holds the avatar URL for the preview. It stays empty until getUserInfo succeeds and
     * getUserPhoto_2 fills it.
     */
    var images: ArrayList<String> = ArrayList()
    /**
     * These start as "0". alert becomes "1" only when a getAlert_2 response says so, which enables
     * the renewal dialog in setUserVisibleHint.
     */
    var alert: String? = "0"
    var enter: String? = "0"
    var days: String? = "0"
    var date: String? = "0"
    var platenum: String? = "0"

    override fun initView() {
        removeAllBaseTopLayout()
        setTitle()
        initListener()
    }

    override fun initData() {
    }

    override fun layoutResId(): Int {
        return R.layout.fragment_mine
    }

    override fun providerVMClass(): Class<FragmentMineViewMoudel>? {
        return FragmentMineViewMoudel::class.java
    }

    private fun initListener() {
        icon_my_default.setOnClickListener {
            // Passes the list itself, so a tap before user info arrives previews an empty list.
            Utils.previewImg(mContext as Activity, images)
        }

        text_to_login.setOnClickListener(FragmentMineInitListenerClosure2)

        //设置个人资料
        relay_about_personal.setOnClickListener(FragmentMineInitListenerClosure3)

        //车辆中心
        rel_car_center.setOnClickListener(FragmentMineInitListenerClosure4)
        //联系方式
        rel_customer_center.setOnClickListener(FragmentMineInitListenerClosure5)

        //角色切换
        rel_changerole.setOnClickListener(FragmentMineInitListenerClosure6)
        relay_about_company.setOnClickListener(FragmentMineInitListenerClosure7)
        //系统设置
        rel_sys_setting.setOnClickListener(FragmentMineInitListenerClosure8)
        //账户中心
        rel_account_center.setOnClickListener(FragmentMineInitListenerClosure9)
        //客户环境照片
        rel_car_up.setOnClickListener {
            ARouter.getInstance().build("/UI/EnvironmentListActivity").navigation()
        }
        rel_my_invoice.setOnClickListener {
            ARouter.getInstance().build("/UI/MyInvoiceActivity").navigation()
        }

        //GPS到期提示
        ll_main_dingweiqi.setOnClickListener {
            ARouter.getInstance().build("/UI/LocatorActivity").navigation()
        }

        //长辈模式切换
        rel_big_size.setOnClickListener {
            var content: String
            // "0" means off and any other stored value counts as on. For example, a never-set
            // (empty) key shows the "turn off" wording, and confirming then writes "0".
            if (MMKV.defaultMMKV().getString("bigsize", "") == "0") {
                content = "文字大，色彩强，按钮大，您确定开启长辈模式么？"
            } else {
                content = "长辈模式已开启，关闭后，字号放大功能效果将会解除"
            }
            PopUtils.popDialog(
                mContext,
                "温馨提示",
                content,
                "取消",
                "确定",
                true,
                object : PopUtils.ClickButton {
                    override fun clickSure(sure: String?) {
                        // Reads the stored value again at confirm time, so the switch follows what
                        // is stored when the button is pressed. Only switching on is logged
                        // through operateRecord.
                        if (MMKV.defaultMMKV().getString("bigsize", "") == "0") {
                            MMKV.defaultMMKV().putString("bigsize", "1")
                            tv_big.text = "已开启"
                            Utils.ToastNewShort("已开启")
                            operateRecord("长辈模式")
                        } else {
                            MMKV.defaultMMKV().putString("bigsize", "0")
                            tv_big.text = "未开启"
                            Utils.ToastNewShort("未开启")
                        }
                    }

                    override fun clickCancle(cancle: String?) {
                    }
                })
        }
    }

    companion object {
        fun newInstance(): FragmentMine {
            return FragmentMine()
        }
    }

    private fun setTitle() {
        base_title.setLeftImg()
        base_title.setTitle("我的")
        // Uses the same rule as the toggle: only "0" shows the off label, so an empty key shows
        // the on label.
        if (MMKV.defaultMMKV().getString("bigsize", "") == "0") {
            tv_big.text = "未开启"
        } else {
            tv_big.text = "已开启"
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // An empty stored user name is treated as logged out. The whole activity stack is
            // closed before opening the login route so the user cannot go back.
            if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("user_name", "") + "")) {
                AppManager.getAppManager().finishAllActivity()
                ARouter.getInstance().build("/UI/LoginActivity").navigation()
            } else {
                // alert is written only by the getAlert_2 callback. If this hint fires before that
                // response, the field still holds "0" or the value from the previous resume, and
                // no dialog appears.
                if (alert == "1") {
                    val locatorFirst = MMKV.defaultMMKV().getString("locator_first", "")
                    if (StringUtils.isEmpty(locatorFirst)) {
                        MMKV.defaultMMKV().putString("locator_first", "2021-11-25")
                    }
                    // Limits the dialog to once per calendar day. It is shown only when the stored
                    // "locator_first" value differs from today's yyyy-MM-dd string.
                    if (locatorFirst != TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
                    ) {
                        // With days "5" and platenum "X1", the message reads: plate X1, GPS
                        // expires in 5 days (in red), please renew. Html.fromHtml applies the font
                        // color.
                        var dd = "<font color=\"#ff0000\">GPS将于" + days + "天后到期</font>"
                        PopUtils.popDialogCharSequence(
                            mContext,
                            "温馨提示",
                            Html.fromHtml("您的车牌号" + platenum + " " + dd + "，请进行续费充值，避免无法使用"),
                            "取消",
                            "充值",
                            true,
                            FragmentMineSetUserVisibleHintClosure())
                        // Storing today's date suppresses the dialog until the date changes,
                        // whichever button the user picks.
                        MMKV.defaultMMKV()
                            .putString("locator_first", TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd")))
                    }
                }
            }
        }
    }


    //获取头像
    private fun getUserPhoto_2() {
        images.clear()
        // Called only from the user-info success callback, right after userPhoto is assigned from
        // the response. The !! depends on the response carrying a photo value.
        images.add(userPhoto!!)
        GlideUtils.loadCircleImg(mContext, userPhoto, icon_my_default, R.mipmap.icon_my_default)
    }

    override fun onResume() {
        super.onResume()
        // Each of the four requests checks login on its own and returns early, so nothing is sent
        // while logged out.
        getUserInfo()
        getAlert_2()
        getEnter_2()
        getUserLabel()
    }

    override fun processHandlerMsg(msg: Message) {
    }

    private fun getUserInfo() {
        if (!Utils.checkLogin()) {
            return
        }
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.getUserInfo(map, object : AndCallBackImp<UserInfoMoudel>() {
            override fun onSuccess(data: UserInfoMoudel) {
                username = data.data.realityname
                userphone = data.data.loginName
                userPhoto = data.data.userPhoto
                text_user_name.text =
                    "$username ${userphone!!.substring(0, 3)}****${userphone!!.subSequence(7, userphone!!.length)}"
                // progressData arrives as a string: toInt feeds the bar and the raw text feeds the
                // percentage label. Only exactly "100" hides the progress row.
                progress.progress = data.data.progressData.toInt()
                tv_scoreRange.text = "${data.data.progressData}%"
                if (data.data.progressData == "100") {
                    ll_progress_person.visibility = GONE
                }
                getUserPhoto_2()    //头像
            }

            override fun onError(data: UserInfoMoudel) {
            }
        })
    }

    private fun getAlert_2() {
        if (!Utils.checkLogin()) {
            return
        }
        val map = HashMap<String, String>()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        viewModel.getAlert(map, object : AndCallBackImp<AlertHomeModel>() {
            override fun onSuccess(data: AlertHomeModel) {
                // Only stores these values for setUserVisibleHint and updates no view here.
                alert = data.data.alert
                days = data.data.days
                date = data.data.date
                platenum = data.data.platenum
            }

            override fun onError(data: AlertHomeModel) {
            }
        })
    }

    private fun getEnter_2() {
        if (!Utils.checkLogin()) {
            return
        }
        val map = HashMap<String, String>()
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        viewModel.getEnter(map, object : AndCallBackImp<AlertHomeModel>() {
            override fun onSuccess(data: AlertHomeModel) {
                // Reads the response's alert field as the enter flag. The expiry row is shown only
                // for "1"; other values leave its visibility unchanged.
                enter = data.data.alert
                if (enter == "1") {
                    ll_main_dingweiqi.visibility = VISIBLE
                    tv_time.text = "${data.data.days}天"
                }
            }

            override fun onError(data: AlertHomeModel) {
            }
        })
    }

    private fun getUserLabel() { //个人标签
        //是否登录
        if (!Utils.checkLogin()) {
            return
        }
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.getUserLabel(map, object : AndCallBackImp<UserLabelModel>() {
            override fun onSuccess(data: UserLabelModel) {
                // Each badge is decided on its own: it is visible exactly when its field is
                // non-empty, so any mix of the four can appear.
                if (StringUtils.isEmpty(data.data.driver)) {
                    bt_siji.visibility = GONE
                } else {
                    bt_siji.visibility = VISIBLE
                }
                if (StringUtils.isEmpty(data.data.goodsOwner)) {
                    bt_huozhu.visibility = GONE
                } else {
                    bt_huozhu.visibility = VISIBLE
                }
                if (StringUtils.isEmpty(data.data.gps)) {
                    bt_dingweiqi.visibility = GONE
                } else {
                    bt_dingweiqi.visibility = VISIBLE
                }
                if (StringUtils.isEmpty(data.data.other)) {
                    bt_qita.visibility = GONE
                } else {
                    bt_qita.visibility = VISIBLE
                }
            }

            override fun onError(data: UserLabelModel) {
            }
        })
    }


    /**
     * Sends an action log carrying the given title plus the stored user id, phone and menuRole.
     * Missing MMKV entries are turned into strings by the + "" concatenation.
     */
    fun operateRecord(title: String) {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        map["title"] = title
        map["role"] = MMKV.defaultMMKV().getString("menuRole", "") + ""
        viewModel.operateRecord(map, FragmentMineOperateRecordClosure())
    }
}
