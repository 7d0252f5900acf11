/*
 * Shows the queue status for one appointment, using an intent "type" extra to pick between two
 * record kinds. "0" uses a QueueData record and the XH request; any other value, null included,
 * uses QueueZHData and the ZH request. initData reads the extras, fills the header fields and
 * starts a fetch. The pull-to-refresh listener and the map link set up in initEvent branch on the
 * same field. Both fetches end in setData, which replaces the list, switches between list and
 * empty view, and colours the status.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.QueueCallnumAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.QueueCallNumMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.QueueData
import com.example.yunmeibao.yunmeibao.home.moudel.QueueZHData
import com.example.yunmeibao.yunmeibao.home.viewmoudel.QueueViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import kotlinx.android.synthetic.main.activity_queue_callnum.*

class QueueCallNumActivity:BaseActivity<QueueViewMoudel>(){
    override fun layoutResId(): Int {
        return R.layout.activity_queue_callnum
    }

    override fun initView() {
        // The top-layout removal and title setup come before initEvent attaches the list and
        // listeners.
        removeAllBaseTopLayout()
        setTitle()
        initEvent()
    }

    private fun setTitle() {
        base_title.setTitle("排队叫号")
        base_title.setOnBack()
    }

    // Set in initData and read again by the refresh and link listeners whenever they fire, so
    // every later branch follows the intent's choice.
    var type:String?=null
    var venderid:String?=null
    // Built on first access in initEvent; setData then refills this same instance each time.
    private val queueCallnumAdapter by lazy { QueueCallnumAdapter() }
    private var queueData : QueueData? = null
    private var queueZHData : QueueZHData?=null
    private fun initEvent() {
        rey_view.layoutManager= LinearLayoutManager(activity)
        rey_view.adapter=queueCallnumAdapter

        swf_view.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // The spinner is turned off at once, before the request is sent, so no indicator
                // shows while data loads.
                swf_view.isRefreshing=false
                if (type=="0"){
                    loadDataXH()
                }else{
                    loadDataZH()
                }
            }
        })

        val spannableStringBuilder=SpannableStringBuilder()
        val textSP="温馨提示：若长时间未叫号，请点击查看 < 排队地图 >"
        spannableStringBuilder.append(textSP)
        // The span starts at this index and ends eight characters later, exactly the length of "<
        // 排队地图 >".
        val indexOf = textSP.indexOf("<")
        // the clickable range covers "< 排队地图 >"
        spannableStringBuilder.setSpan(object:ClickableSpan(){
            override fun onClick(widget: View) {
                // Each branch opens the web page with the type flag, the vendor id and the
                // recordId of the matching record.
                if (type=="0"){
                    Utils.goWeb(
                        "/UI/WebActivity",
                        0,
                        "排队地图",
                        "http://yundao.example//file/map/index.html?type=0&venderid=${venderid}&appointId="+(queueData?.recordId?:null)
                    )
                }else{
                    Utils.goWeb(
                        "/UI/WebActivity",
                        0,
                        "排队地图",
                        "http://yundao.example//file/map/index.html?type=1&venderid=${venderid}&appointId="+(queueZHData?.recordId?:null)
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link in text_check with no underline, overriding the default link
                // look.
                ds.color=resources.getColor(R.color.text_check)
                ds.setUnderlineText(false)
            }
        },indexOf,indexOf+8,0)
        // Without LinkMovementMethod the ClickableSpan would receive no taps.
        tv_callnum_map.movementMethod = LinkMovementMethod.getInstance()
        tv_callnum_map.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)
    }

    override fun initData() {
        type=intent.getStringExtra("type")
        venderid = intent.getStringExtra("venderid")
        // The nullable cast gives null when the extra is absent.
        queueData=intent.getSerializableExtra("dataxh") as QueueData?
        queueZHData=intent.getSerializableExtra("datazh") as QueueZHData?

        if (type=="0"){
            platenum.text=queueData?.divernumber
            createDate.text=queueData?.createDate
            tons.text=queueData?.appointmentProduct
            appointmentdate.text=queueData?.appointmentDate
            companyName.text=queueData?.venderName
            mine.text=queueData?.mines
            loadDataXH()
        }else{
            // For the ZH kind, two captions are relabelled to loading date and loading
            // manufacturer.
            tv_data_call.text="装货日期:  "
            tv_company_call.text="装货厂家:  "
            platenum.text=queueZHData?.divernumber
            createDate.text=queueZHData?.createDate
            tons.text=queueZHData?.appointmentproduct
            // Keeps the first ten characters of loadingDate, which must be non-null and at least
            // that long.
            appointmentdate.text=queueZHData!!.loadingDate!!.substring(0,10)
            companyName.text=queueZHData?.vendername
            mine.text=queueZHData?.companyName
            loadDataZH()
        }

    }

    private fun loadDataZH() {
        // The request map is sent empty; the record id is passed as a separate argument.
        val hashMap=HashMap<String,String>()
        viewModel.getQueueCallNumZH(hashMap, object :AndCallBackImp<QueueCallNumMoudel>(){
            override fun onSuccess(data: QueueCallNumMoudel) {
                setData(data)
            }

            // On error the empty view is shown, but the adapter's rows are not cleared.
            override fun onError(data: QueueCallNumMoudel) {
                rey_view.visibility=GONE
                tv_nodata.visibility=VISIBLE
            }
        },queueZHData!!.recordId)
    }

    private fun loadDataXH() {
        val hashMap=HashMap<String,String>()
        viewModel.getQueueCallNumXH(hashMap, object :AndCallBackImp<QueueCallNumMoudel>(){
            override fun onSuccess(data: QueueCallNumMoudel) {
                setData(data)
            }

            override fun onError(data: QueueCallNumMoudel) {
                rey_view.visibility=GONE
                tv_nodata.visibility=VISIBLE
            }
        },queueData!!.recordId)
    }

    private fun setData(data: QueueCallNumMoudel) {
        // The size check decides visibility, and setList then replaces the rows even when the list
        // is empty.
        queueCallnumAdapter.data.clear()
        if (data.data.appointQueueList.size==0){
            rey_view.visibility=GONE
            tv_nodata.visibility=VISIBLE
        }else{
            rey_view.visibility=VISIBLE
            tv_nodata.visibility=GONE
        }

        queueCallnumAdapter.setList(data.data.appointQueueList)

        appointmentnum.text=data.data.appointmentnum
        status.text=data.data.status
        // Only an exact match with the waiting text turns red; any other status is green.
        if (data.data.status=="等待中"){
            status.setTextColor(resources.getColor(R.color.red))
        }else{
            status.setTextColor(resources.getColor(R.color.green))
        }

    }

    // Tells the base class which view model to create for the viewModel calls.
    override fun providerVMClass(): Class<QueueViewMoudel>?=QueueViewMoudel::class.java
    // This screen handles no handler messages.
    override fun processHandlerMsg(msg: Message) {
    }
}
