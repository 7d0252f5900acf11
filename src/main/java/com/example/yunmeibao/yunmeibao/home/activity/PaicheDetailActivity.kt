/*
 * Read-only screen that shows a loading and unloading record passed in through the Intent. It
 * fills text fields with goods, company, contact, address, date and remark values, and loads the
 * two photos with a placeholder. Tapping a photo opens the image previewer for that photo.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.os.Message
import android.widget.ImageView
import android.widget.TextView
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.moudel.PaicheFragmentListData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class PaicheDetailActivity : BaseActivity<EmptyDataViewModel>() {
    /**
     * Set in initData from the Intent extra. The photo click handlers read it later.
     */
    var data: PaicheFragmentListData? = null
    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("装货详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        // The extra is cast to a nullable type. If it is missing, every field below is set through
        // data?. and shows as empty.
        data = intent.getSerializableExtra("PaicheFragmentListData") as PaicheFragmentListData?
        findViewById<TextView>(R.id.textAddGoodsName).text = data?.product
        findViewById<TextView>(R.id.textAddCompanyName).text = data?.loadCompany
        findViewById<TextView>(R.id.textAddUser).text = data?.loadContacts
        findViewById<TextView>(R.id.textAddUserPhone).text = data?.loadContactsPhone
        findViewById<TextView>(R.id.textAddGoodsAddress).text = data?.loadAddr
        findViewById<TextView>(R.id.textUnloadGoodCompany).text = data?.unloadCompany
        findViewById<TextView>(R.id.textUnloadUser).text = data?.unloadContacts
        findViewById<TextView>(R.id.textUnloadUserPhone).text = data?.unloadContactsPhone
        findViewById<TextView>(R.id.textUnloadGoodsAddress).text = data?.unloadAddr
        findViewById<TextView>(R.id.textUnloadAddGoodsTime).text = data?.loadDate
        findViewById<TextView>(R.id.textRemark).text = data?.remark
        // invoice_que is passed as the fallback image for the loading photo view.
        GlideUtils.loadImg(
            mContext,
            data?.loadPic,
            findViewById(R.id.iv_zhuangPic),
            R.mipmap.invoice_que
        )
        // The unloading photo is loaded the same way into iv_xiePic.
        GlideUtils.loadImg(
            mContext,
            data?.unloadPic,
            findViewById(R.id.iv_xiePic),
            R.mipmap.invoice_que
        )
        // Tapping a photo wraps its URL in a one-element list, which is the form previewImg takes,
        // and opens it over this activity.
        findViewById<ImageView>(R.id.iv_zhuangPic).setOnClickListener {
            val picList = java.util.ArrayList<String?>()
            picList.add(data!!.loadPic)
            Utils.previewImg(mContext as Activity?, picList)
        }
        // Same as above, but for the unloading photo.
        findViewById<ImageView>(R.id.iv_xiePic).setOnClickListener {
            val picList = java.util.ArrayList<String?>()
            picList.add(data!!.unloadPic)
            Utils.previewImg(mContext as Activity?, picList)
        }
    }

    override fun providerVMClass(): Class<EmptyDataViewModel>? = EmptyDataViewModel::class.java

    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId(): Int = R.layout.activity_paiche_detail
}
