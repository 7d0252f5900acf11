/*
 * Shows the detail of one dispatch record that arrives as a Loading parcelable under key "data",
 * inside the intent's bundle extra also named "data". initView sets up the title bar and a picture
 * list, then loadDatas asks DispatchDetailViewMoudel for the record's pictures by appointment id
 * and fills the adapter. initData reads the same parcelable again on its own, copies its text
 * fields into the layout, loads eight images that open a preview when tapped, and picks a status
 * icon from the status code. The two methods share only the intent extra and the views.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.os.Message
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.LoadPictureDetailAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.LoadPictureMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.Loading
import com.example.yunmeibao.yunmeibao.home.viewmoudel.DispatchDetailViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.TextsUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp

class DispatchDetailActivity : BaseActivity<DispatchDetailViewMoudel>() {
    /**
     * Backs the rey_view list and is filled only by loadDatas' success callback.
     */
    private val loadPictureAdapter: LoadPictureDetailAdapter by lazy { LoadPictureDetailAdapter() } //适配器
    /**
     * Lazy, so mContext is read only when initView first uses it and not while the activity is
     * being constructed.
     */
    val emptyView by lazy { ListEmptyView(mContext) }

    override fun providerVMClass(): Class<DispatchDetailViewMoudel>? = DispatchDetailViewMoudel::class.java

    override fun layoutResId(): Int = R.layout.activity_dispatch_detail

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("运单管理详情")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        val rv: RecyclerView = findViewById(R.id.rey_view)
        rv.layoutManager = LinearLayoutManager(getActivity())
        rv.adapter = loadPictureAdapter
        // The adapter shows this view, with the empty-content image and the "no data" text,
        // whenever its data list is empty, including before the request returns.
        loadPictureAdapter.setEmptyView(emptyView.apply {
            setImg(R.mipmap.img_empty_content)
            setText("暂无数据")
            setGravity(Gravity.CENTER)
        })
        // Must run after the adapter is attached, because the success callback writes straight
        // into loadPictureAdapter.
        loadDatas()
    }

    private fun loadDatas() {
        // The !! throws if the intent has no "data" bundle. A bundle without the parcelable only
        // makes loading null.
        val loading =intent.getBundleExtra("data")!!.getParcelable<Loading>("data")
        val map: HashMap<String, String> = HashMap()
        // A null loading or appointmentid is sent as the text "null", not left out of the map.
        map["appointmentId"]=loading?.appointmentid.toString()

        (viewModel as DispatchDetailViewMoudel).loadData(map,object :AndCallBackImp<LoadPictureMoudel>(){
            override fun onSuccess(data: LoadPictureMoudel) {
                // setNewData replaces any earlier list, so a repeated call does not append
                // duplicates.
                loadPictureAdapter.setNewData(data.data.toMutableList())
                if(data.data.isEmpty()){
                    // An empty result hides the whole ll_pihao block as well as showing the
                    // adapter's empty view.
                    findViewById<LinearLayout>(R.id.ll_pihao).visibility=GONE
                }
            }

            // Failures are dropped here, so the list keeps whatever it showed before, normally the
            // empty view.
            override fun onError(data: LoadPictureMoudel) {
            }

        })
    }

    override fun initData() {
        // Same lookup as in loadDatas with the same !! rule. A null loading leaves most fields
        // blank through the ?. calls below.
        val loading =intent.getBundleExtra("data")!!.getParcelable<Loading>("data")
        findViewById<TextView>(R.id.tv_plateNum).text = loading?.divernumber//发货车牌号:
        findViewById<TextView>(R.id.tv_appointnum).text = loading?.appointmentnum//订单编号
        findViewById<TextView>(R.id.tv_createDate).text = loading?.createDate//创建时间:
        findViewById<TextView>(R.id.tv_appointmentdate).text = loading?.appointmentdate //订单日期:
        findViewById<TextView>(R.id.tv_driver).text = loading?.driver//司机:
        findViewById<TextView>(R.id.tv_mobile).text = loading?.driverMobile//联系方式:
        findViewById<TextView>(R.id.tv_venderName).text = loading?.vendername//代发货人:
        findViewById<TextView>(R.id.tv_companyName).text = loading?.companyname //要货公司:
        findViewById<TextView>(R.id.tv_appointmnetProduct).text = loading?.appointmentproduct //商品:
        // String templates print null as "null", so a missing record shows "null吨".
        findViewById<TextView>(R.id.tv_tons).text = "${loading?.tons}吨" //发货吨数:
        // toString turns a null address into "null" before formatString sees it. The same applies
        // to the next two addresses and to the remark.
        findViewById<TextView>(R.id.tv_venderAddress).text = TextsUtils.formatString((loading?.venderAddress.toString())) //装货地:
        findViewById<TextView>(R.id.tv_saleReceiveAddress).text = TextsUtils.formatString((loading?.saleReceiveAddress.toString())) //要货地址:
        findViewById<TextView>(R.id.tv_appointAddress).text = TextsUtils.formatString((loading?.appointAdress.toString())) //卸货地:
        findViewById<TextView>(R.id.tv_updateDate).text = loading?.updateDate
        findViewById<TextView>(R.id.tv_remark).text = TextsUtils.formatString(loading?.reason.toString())//无法装货原因:
        // These loads pass R.mipmap.invoice_que as the last argument for each picture slot.
        GlideUtils.loadImg(mContext, loading?.picture, findViewById<ImageView>(R.id.iv_zhuangPic), R.mipmap.invoice_que)
        GlideUtils.loadImg(mContext, loading?.xiePicture, findViewById<ImageView>(R.id.iv_xiePic), R.mipmap.invoice_que)
        // Previews a one-item list holding just this picture. Unlike the four epidemic pictures
        // below, the URL is not checked for emptiness first.
        findViewById<ImageView>(R.id.iv_zhuangPic).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val photoList = ArrayList<String?>()
                // The !! throws on tap if the record was missing, even though the load above
                // tolerated null.
                photoList.add(loading!!.picture)
                Utils.previewImg(mContext as Activity, photoList)
            }
        })
        findViewById<ImageView>(R.id.iv_xiePic).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val photoList = ArrayList<String?>()
                photoList.add(loading!!.xiePicture)
                Utils.previewImg(mContext as Activity, photoList)
            }
        })
        GlideUtils.loadImg(mContext, loading?.zhuangPic, findViewById<ImageView>(R.id.iv_zhuangchePic), R.mipmap.invoice_que)
        GlideUtils.loadImg(mContext, loading?.xiePic, findViewById<ImageView>(R.id.iv_xiechePic), R.mipmap.invoice_que)
        findViewById<ImageView>(R.id.iv_zhuangchePic).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val photoList = ArrayList<String?>()
                photoList.add(loading!!.zhuangPic)
                Utils.previewImg(mContext as Activity, photoList)
            }
        })
        findViewById<ImageView>(R.id.iv_xiechePic).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val photoList = ArrayList<String?>()
                photoList.add(loading!!.xiePic)
                Utils.previewImg(mContext as Activity, photoList)
            }
        })

        GlideUtils.loadImg(mContext, loading?.itineraryCard, findViewById<ImageView>(R.id.iv_epiPic1), R.mipmap.invoice_que)
        GlideUtils.loadImg(mContext, loading?.healthCard, findViewById<ImageView>(R.id.iv_epiPic2), R.mipmap.invoice_que)
        GlideUtils.loadImg(mContext, loading?.covidCertificate, findViewById<ImageView>(R.id.iv_epiPic3), R.mipmap.invoice_que)
        GlideUtils.loadImg(mContext, loading?.contiguityInspection, findViewById<ImageView>(R.id.iv_epiPic4), R.mipmap.invoice_que)

        // Each epidemic picture is checked with StringUtils.isEmpty before previewing. A null or
        // empty URL gives a "no picture" toast instead of opening the preview.
        findViewById<ImageView>(R.id.iv_epiPic1).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(StringUtils.isEmpty(loading!!.itineraryCard)){
                    Utils.ToastNewLong("暂无图片")
                }else{
                    val photoList = ArrayList<String?>()
                    photoList.add(loading!!.itineraryCard)
                    Utils.previewImg(mContext as Activity, photoList)

                }
            }
        })
        findViewById<ImageView>(R.id.iv_epiPic2).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(StringUtils.isEmpty(loading!!.healthCard)){
                    Utils.ToastNewLong("暂无图片")
                }else{
                    val photoList = ArrayList<String?>()
                    photoList.add(loading!!.healthCard)
                    Utils.previewImg(mContext as Activity, photoList)
                }
            }
        })
        findViewById<ImageView>(R.id.iv_epiPic3).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(StringUtils.isEmpty(loading!!.covidCertificate)){
                    Utils.ToastNewLong("暂无图片")
                }else{
                    val photoList = ArrayList<String?>()
                    photoList.add(loading!!.covidCertificate)
                    Utils.previewImg(mContext as Activity, photoList)
                }
            }
        })
        findViewById<ImageView>(R.id.iv_epiPic4).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if(StringUtils.isEmpty(loading!!.contiguityInspection)){
                    Utils.ToastNewLong("暂无图片")
                }else{
                    val photoList = ArrayList<String?>()
                    photoList.add(loading!!.contiguityInspection)
                    Utils.previewImg(mContext as Activity, photoList)
                }
            }
        })

        // 根据状态显示对应的状态图
        when (loading?.status) {
            "12" ->  {
                GlideUtils.loadId(
                    getActivity(),R.mipmap.fail_unload_pic,
                    findViewById<ImageView>(R.id.iv_down_load_status))
            }
            "11" ->  {
                GlideUtils.loadId(
                    getActivity(),R.mipmap.fail_unload_pic,
                    findViewById<ImageView>(R.id.iv_down_load_status))
            }
            "7" ->  {
                GlideUtils.loadId(
                    getActivity(),R.mipmap.fail_unload_pic,
                    findViewById<ImageView>(R.id.iv_down_load_status))
            }
            "1" ->  {
                GlideUtils.loadId(
                    getActivity(),R.mipmap.wait_load_pic,
                    findViewById<ImageView>(R.id.iv_down_load_status))
            }
            "5" ->  {
                GlideUtils.loadId(
                    getActivity(),R.mipmap.icon_in_load,
                    findViewById<ImageView>(R.id.iv_down_load_status))
            }
            "6" ->  {
                GlideUtils.loadId(
                    getActivity(),R.mipmap.icon_in_transport,
                    findViewById<ImageView>(R.id.iv_down_load_status))
            }
            "3" ->  {
                GlideUtils.loadId(
                    getActivity(),R.mipmap.finish_load_pic,
                    findViewById<ImageView>(R.id.iv_down_load_status))
            }
            "9" ->  {
                GlideUtils.loadId(
                    getActivity(),R.mipmap.wait_agree_pic,
                    findViewById<ImageView>(R.id.iv_down_load_status))
                // Only status "9", which shows the waiting-for-approval icon, also hides the
                // update-date row. Every other status leaves it visible.
                val linearLayout: LinearLayout =findViewById(R.id.ll_updateDate)
                linearLayout.visibility= GONE
            }
        }

    }
}
