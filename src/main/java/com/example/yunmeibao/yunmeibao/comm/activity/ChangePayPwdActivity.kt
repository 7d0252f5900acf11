/*
 * Runs the screen for changing the payment password. initData only wires the click listeners. The
 * confirm button checks the three fields in a fixed order and, if all pass, sends the user id with
 * the old and new passwords through the view model. Three eye icons each flip their own flag to
 * show or hide one field's text.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.os.Message
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.ChangePayPwdViewMoudel
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_change_pay_pwd.*

class ChangePayPwdActivity : BaseActivity<ChangePayPwdViewMoudel>() {

    override fun layoutResId(): Int = R.layout.activity_change_pay_pwd

    override fun providerVMClass() = ChangePayPwdViewMoudel::class.java

    override fun processHandlerMsg(msg: Message) {}

    // Clears the base layout's top area first, then sets up the back action and title on
    // base_title.
    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setOnBack()
        base_title.setTitle("修改支付密码")
    }

    override fun initData() {
        initEvent()
    }

    private fun initEvent() {
        // Each check shows a toast and returns early, so only the first failing rule is reported.
        // The request is built only after every check passes: old password, then new, then
        // confirmation, then the match test.
        btn_sure_change_pwd.setOnClickListener {
            if (StringUtils.isEmpty(edt_old_pwd.text.toString())) {
                Utils.ToastNewLong("请先输入旧密码")
                return@setOnClickListener
            }
            if (!AppStringUtils.isPayPassword(edt_old_pwd.text.toString())) {
                Utils.ToastNewLong("旧密码需为6位数字")
                return@setOnClickListener
            }

            if (StringUtils.isEmpty(edt_new_pwd.text.toString())) {
                Utils.ToastNewLong("请输入新密码")
                return@setOnClickListener
            }
            if (!AppStringUtils.isPayPassword(edt_new_pwd.text.toString())) {
                Utils.ToastNewLong("新密码需为6位数字")
                return@setOnClickListener
            }

            if (StringUtils.isEmpty(edt_sure_pwd.text.toString())) {
                Utils.ToastNewLong("请输入确认密码")
                return@setOnClickListener
            }
            if (!AppStringUtils.isPayPassword(edt_sure_pwd.text.toString())) {
                Utils.ToastNewLong("确认密码需为6位数字")
                return@setOnClickListener
            }

            // Only the new and confirmation values are compared. The old password is never checked
            // against the new one, so reusing it is not blocked here.
            if (edt_new_pwd.text.toString() != edt_sure_pwd.text.toString()) {
                Utils.ToastNewLong("两次输入的密码不一致")
                return@setOnClickListener
            }

            val map = hashMapOf<String, String>()
            // The user id comes from the default MMKV store under "user_id", with an empty string
            // as the fallback.
            map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
            map["oldPassword"] = edt_old_pwd.text.toString()
            map["newPassword"] = edt_new_pwd.text.toString()
            // onSuccess always shows the server's msg, but closes the screen only when code equals
            // "200". Any other code leaves the form open for another try. onError does nothing, so
            // a failed call gives no feedback from this screen.
            viewModel.changePayPwd(map, object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewShort("" + data.msg)
                    if ("200" == data.code) {
                        finish()
                    }
                }

                override fun onError(data: EmptyDataMoudel) {}
            })
        }

        //the eyes of old password.
        img_old_pwd.setOnClickListener {
            // Flipping the flag first means the branch below follows the new state.
            // HideReturnsTransformationMethod shows the typed characters,
            // PasswordTransformationMethod masks them, and the icon is swapped to match.
            isShowOldPwd = !isShowOldPwd
            if (isShowOldPwd) {
                edt_old_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                img_old_pwd.setImageResource(R.mipmap.iv_login_open)
            } else if (!isShowOldPwd) {
                edt_old_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                img_old_pwd.setImageResource(R.mipmap.iv_login_close)
            }
        }

        //the eyes of new password.
        img_new_pwd.setOnClickListener {
            isShowNewPwd = !isShowNewPwd
            if (isShowNewPwd) {
                edt_new_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                img_new_pwd.setImageResource(R.mipmap.iv_login_open)
            } else if (!isShowNewPwd) {
                edt_new_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                img_new_pwd.setImageResource(R.mipmap.iv_login_close)
            }
        }

        //the eyes of sure password.
        img_sure_pwd.setOnClickListener {
            isShowSurePwd = !isShowSurePwd
            if (isShowSurePwd) {
                edt_sure_pwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                img_sure_pwd.setImageResource(R.mipmap.iv_login_open)
            } else if (!isShowSurePwd) {
                edt_sure_pwd.transformationMethod = PasswordTransformationMethod.getInstance()
                img_sure_pwd.setImageResource(R.mipmap.iv_login_close)
            }
        }
    }

    // All three flags start false, so the first tap on an icon sets its flag true and switches
    // that field to visible text.
    var isShowOldPwd = false
    var isShowNewPwd = false
    var isShowSurePwd = false
}
