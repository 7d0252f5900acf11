/*
 * Collects a new payment password twice, checks both entries locally, then submits them with the
 * stored user id through the view model's setPayPassword. On success it writes "payPassword" = "1"
 * to MMKV, which SecretFreeActivity reads to decide whether password-free payment may be turned
 * on, and then closes. Two eye icons each switch one field between masked and plain display. Each
 * icon keeps its own flag, so the two fields change independently.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.ForgetViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_set_pay_pwd.*

class SetPayPwdActivity : BaseActivity<ForgetViewMoudel>() {
    // Both flags start false and are flipped on every tap of their icon; each flag only affects
    // its own field.
    private var isshowpwd = false
    private var isshowpwd_1 = false
    override fun providerVMClass(): Class<ForgetViewMoudel>? {
        return ForgetViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_set_pay_pwd
    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("设置支付密码")
        base_title.setOnBack()
    }

    override fun initData() {
        btn_forget.setOnClickListener {
            // The checks run in order and the first failure shows a toast and stops. For example,
            // "12345" typed in both fields passes the empty checks but fails the length check.
            if (StringUtils.isEmpty(edt_forget_pwd.text.toString())) {
                Utils.ToastNewLong("请输入支付密码")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(edt_repeat_pwd.text.toString())) {
                Utils.ToastNewLong("请再次输入支付密码")
                return@setOnClickListener
            }
            // Only characters are counted here, and only in the first field. The second field must
            // match it exactly, so it also ends up with six characters.
            if (edt_forget_pwd.text.toString().length != 6) {
                Utils.ToastNewLong("支付密码为6位有效数字")
                return@setOnClickListener
            }
            if (edt_forget_pwd.text.toString() != edt_repeat_pwd.text.toString()){
                Utils.ToastNewLong("两次输入密码不一致")
                return@setOnClickListener
            }
            val map = HashMap<String, String>()
            map.put("userId", "${MMKV.defaultMMKV().getString("user_id", "")}")
            map.put("password", edt_forget_pwd.text.toString())
            // The confirmation is sent as well, even though it has already been checked to equal
            // the password.
            map.put("surePassword", edt_repeat_pwd.text.toString())
            getViewModel().setPayPassword(map, object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    // Records locally that a payment password exists, which unblocks the
                    // password-free switch in SecretFreeActivity.
                    MMKV.defaultMMKV().putString("payPassword", "1")
                    Utils.ToastNewShort(data.msg)
                    finish()
                }

                override fun onError(data: EmptyDataMoudel) {

                }

            })
        }
        img_pwd_change.setOnClickListener {
            // When the flag is true, the tap clears it, shows the text plainly and sets the open
            // icon; otherwise it sets the flag, masks the text and sets the closed icon. From the
            // initial false state, the first tap masks the field.
            if (isshowpwd) {
                isshowpwd = false
                edt_forget_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                img_pwd_change.setImageResource(R.mipmap.iv_login_open)
            } else if (!isshowpwd) {
                isshowpwd = true
                edt_forget_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                img_pwd_change.setImageResource(R.mipmap.iv_login_close)
            }
        }

        // Does the same for the confirmation field, using its own independent flag.
        img_repeat_change.setOnClickListener {
            if (isshowpwd_1) {
                isshowpwd_1 = false
                edt_repeat_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                img_repeat_change.setImageResource(R.mipmap.iv_login_open)
            } else if (!isshowpwd_1) {
                isshowpwd_1 = true
                edt_repeat_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                img_repeat_change.setImageResource(R.mipmap.iv_login_close)
            }
        }
    }

}
