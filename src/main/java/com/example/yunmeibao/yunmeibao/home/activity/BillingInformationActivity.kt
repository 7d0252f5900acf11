/*
 * Shows the shipper's billing screen: profile details read from the default MMKV store, a freight
 * account fetched through InvoiceViewMoudel, three copy buttons and links to two other screens.
 * initView drives everything: it sets up the title and profile views, wires the listeners in
 * initEvent and finally starts the request in getData. The request callback fills or blanks the
 * account fields. btn_copy copies whatever tv_yfzh currently shows, so what it copies depends on
 * how that request ended.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.BillInfoMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.InvoiceViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class BillingInformationActivity : BaseActivity<InvoiceViewMoudel>() {

    override fun providerVMClass(): Class<InvoiceViewMoudel> {
        return InvoiceViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_billing
    }

    override fun initData() {

    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("开票信息")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // The stored userPhoto is passed with an empty default, and R.mipmap.icon_my_default is
        // given as the fallback image.
        GlideUtils.loadCircleImg(
            mContext,
            MMKV.defaultMMKV().getString("userPhoto", ""),
            findViewById<ImageView>(R.id.icon_my_default),
            R.mipmap.icon_my_default
        )
        findViewById<TextView>(R.id.tv_companyname).text = MMKV.defaultMMKV().getString("companyname", "")
        findViewById<TextView>(R.id.tv_username).text = MMKV.defaultMMKV().getString("realityname", "")
        // The phone is masked only when one is stored. replaceRange(3..6) swaps characters 3 to 6
        // inclusive, so 12345678901 is shown as 123****8901; with nothing stored the view keeps
        // its layout text.
        if ("" != MMKV.defaultMMKV().getString("user_phone", "")) {
            // mask the middle digits of the phone number
            findViewById<TextView>(R.id.tv_userPhone).text = MMKV.defaultMMKV().getString("user_phone", "").toString().replaceRange(3..6, "****")
        }
        initEvent()
        getData()
    }

    private fun initEvent() {
        findViewById<QMUIRoundButton>(R.id.btn_copy).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val cmb =
                    activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Copies the current text of tv_yfzh, which is the fetched bankCard after a
                // successful request.
                cmb.setPrimaryClip(ClipData.newPlainText("simple text", findViewById<TextView>(R.id.tv_yfzh).text.toString()))
                Utils.ToastNewShort("复制成功")
            }

        })
        findViewById<QMUIRoundButton>(R.id.btn_copy_2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val cmb =
                    activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // btn_copy_2 and btn_copy_3 copy fixed strings rather than fetched values, so they
                // keep working even when getData fails.
                cmb.setPrimaryClip(ClipData.newPlainText("simple text", "示例物流集团"))
                Utils.ToastNewShort("复制成功")
            }

        })
        findViewById<QMUIRoundButton>(R.id.btn_copy_3).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val cmb =
                    activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("simple text", "招商银行晋城分行营业部"))
                Utils.ToastNewShort("复制成功")
            }

        })
        findViewById<RelativeLayout>(R.id.rl_billing).setOnClickListener {
            // Both rows navigate by route string through Utils.goNext, and no extra data is passed
            // along.
            Utils.goNext("/UI/BillingInformationDetailActivity")
        }
        findViewById<RelativeLayout>(R.id.rl_zhanghu).setOnClickListener {
            Utils.goNext("/UI/InvoiceAcountActivity")
        }
    }

    override fun processHandlerMsg(msg: Message) {

    }

    private fun getData() {
        val params = HashMap<String, String>()
        // The stored phone is sent as shipperMobile; when none is stored an empty string is sent.
        params["shipperMobile"] = MMKV.defaultMMKV().getString("user_phone", "").toString()
        viewModel.getBillInfo(params, object : AndCallBackImp<BillInfoMoudel>() {
            override fun onSuccess(data: BillInfoMoudel) {
                findViewById<TextView>(R.id.tv_yfzh).text = data.data.bankCard
                findViewById<TextView>(R.id.tv_yfzh_money).text = data.data.freightAccount
            }

            override fun onError(data: BillInfoMoudel) {
                findViewById<TextView>(R.id.tv_yfzh).text = "--"
                findViewById<TextView>(R.id.tv_yfzh_money).text = "--"
                // On error both fields show "--" and btn_copy is hidden, so the placeholder cannot
                // be copied; the other two copy buttons stay visible.
                findViewById<QMUIRoundButton>(R.id.btn_copy).visibility = GONE
            }

        })
    }
}
