/*
 * Shows the screen that follows a successful unloading submission and offers four follow-up
 * actions. initView sets up the title bar and hands the main container to setNetError, then
 * initEvent wires the clicks. One button opens the forecast list and closes this screen. Another
 * opens a dialog that takes a phone number and sends it, with the stored user id, through the view
 * model's quickSearchCar. The last two open a web page and another routed screen, and no state is
 * kept between clicks.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.view.View
import android.widget.EditText

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.FoundCarViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_unloadingcommit.*

import java.util.HashMap

/**
 * 提交成功
 */
class UnLoadingCommitSuccessActivity : BaseActivity<FoundCarViewMoudel>() {
    /**
     * Tells BaseActivity which view model type to provide, and that is the type of the viewModel
     * used by the dialog's request below.
     */
    override fun providerVMClass(): Class<FoundCarViewMoudel>? {
        return FoundCarViewMoudel::class.java
    }

    /**
     * No handler messages are used by this screen.
     */
    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        base_title.setTitle("提交成功")
        base_title.setOnBack()
        val lp=ll_main
        setNetError(lp)
        // Listeners are attached only after the title bar is configured.
        initEvent()

    }

    private fun initEvent(){
        btn_detail.setOnClickListener {
            Utils.goNext("/UI/UnLoadingForecastListActivity")
            // finish removes this success screen from the back stack, so Back from the list does
            // not return here.
            finish()
        }
        btn_car.setOnClickListener {
            val layoutId = R.layout.dialog_custom_foundcar
            // The order matters: views[1] below is taken to be the content view and cast to
            // EditText, so reordering these ids breaks that cast.
            val ids = intArrayOf(R.id.title, R.id.content,R.id.tv_text_cancle,R.id.tv_text_sure)
            val customDialog = CustomDialog(mContext, layoutId, ids, 0, false, false, 17)
            customDialog.show()
            // The field is captured once, and each sure click reads its current text.
            val text = customDialog.views[1] as EditText
            customDialog.setOnDialogItemClickListener(object :CustomDialog.OnCustomDialogItemClickListener{
                override fun OnCustomDialogItemClick(dialog: CustomDialog?, view: View?) {
                    when(view!!.id){
                        R.id.tv_text_cancle->{
                            dialog!!.dismiss()
                        }
                        R.id.tv_text_sure->{
                            //这里先要判断有无电话号码
                            if (StringUtils.isEmpty(text.text.toString().trim())){
                                Utils.ToastNewShort("请输入电话号码")
                                // return leaves only this click callback, so the dialog stays open
                                // for the user to type a number.
                                return
                            }
                            var map=HashMap<String,String>().apply {
                                // The user id comes from the default MMKV store under the key
                                // user_id.
                                put("userId",MMKV.defaultMMKV().getString("user_id","")+"")
                                put("mobile",text.text.toString().trim())
                            }
                            viewModel.quickSearchCar(map,object :AndCallBackImp<EmptyDataMoudel>(){
                                override fun onSuccess(data: EmptyDataMoudel) {
                                    // On success the server's msg is toasted, and a failure gives
                                    // the user no feedback.
                                    Utils.ToastNewShort(data.msg)
                                }
                                override fun onError(data: EmptyDataMoudel) {
                                }

                            })
                            // The dialog closes as soon as the request is sent, before any result
                            // arrives.
                            dialog!!.dismiss()
                        }
                    }
                }
            })
        }



        btn_paiche.setOnClickListener {
            Utils.goWeb("/UI/WebActivity",WebUrl.code_dynamic,"示例物流","https://www.wjx.cn/vj/wF7giwd.aspx")
        }

        iv_success1.setOnClickListener {
            // Navigation is by path through ARouter, so the target must be registered under
            // exactly this path.
            ARouter.getInstance().build("/UI/GoodsOwnerVipActivity").navigation()
        }


    }
    override fun initData() {
    }

    override fun layoutResId(): Int {
        return R.layout.activity_unloadingcommit
    }

}
