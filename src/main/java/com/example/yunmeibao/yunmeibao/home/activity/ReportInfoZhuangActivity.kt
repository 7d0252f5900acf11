/*
 * Drives a report screen for loading data: on start it sets today as both report dates, checks VIP
 * status and starts a chain of three requests. The factory list gives a default factory, that
 * factory's supply companies give a default company, and only then is the report for that pair
 * loaded. The filter lookups loadCompanyList and loadMineList do not load the report themselves.
 * They hand their results to the two listener interfaces registered via setOnItemClickListener and
 * setOnItemClickListener1, and loadReportData then reuses the stored dates. The shared isVip flag
 * decides both where the tiles navigate and whether report figures or "**" are shown.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.IsVIPMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.OwnerVipMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.OwnerVipDetailViewMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ReportMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.mineListModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.utils.TurnsUtils
import com.tencent.mmkv.MMKV

class ReportInfoZhuangActivity : BaseActivity<OwnerVipDetailViewMoudel>() {

    /**
     * Starts false and is set only by checkHasShipperVip, so until that request answers, every
     * tile goes to goBuy and any report that arrives is masked.
     */
    internal var isVip: Boolean = false

    //产地
    internal var venderid: String? = ""
    internal var vendername: String? = ""
    //企业名
    internal var companyName: String? = ""

    /**
     * venderidList and vendernameList are parallel: the same index holds the id and name of one
     * factory, appended in getFactoryList and never cleared here.
     */
    internal var venderidList: ArrayList<String> = ArrayList()
    internal var vendernameList: ArrayList<String> = ArrayList()
    /**
     * companyNameList keeps what the initial supply request returned, while newcompanyNameList is
     * rebuilt by loadCompanyList for whichever factory was chosen last.
     */
    internal var companyNameList: ArrayList<String> = ArrayList()
    internal var newcompanyNameList: ArrayList<String> = ArrayList()
    //矿山名称
    internal var mineName: String? = ""
    /**
     * Cleared and refilled on each loadMineList success, and this same instance is handed to
     * listener1.
     */
    private var mineList = ArrayList<String>()

    /**
     * Both dates hold only the text before the first space of TimeUtils.getNowString(), so the
     * first report covers a single day.
     */
    internal var startdata : String? = ""
    internal var enddate : String? = ""
    internal var tiemtype : String? = "0"

    internal var status : String? = ""

    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass(): Class<OwnerVipDetailViewMoudel> {
        return OwnerVipDetailViewMoudel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_reportinfo
    }

    override fun initData() {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("报表管理")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()

        startdata = TimeUtils.getNowString().split(" ")[0]
        enddate = TimeUtils.getNowString().split(" ")[0]

        findViewById<LinearLayout>(R.id.ll_kaipiaomoney).visibility = GONE

        // Click handlers are attached before the requests start. The VIP check and the factory
        // chain then run independently of each other.
        initEvent()
        checkHasShipperVip()
        getFactoryList()

        findViewById<BaseTitle>(R.id.base_title).setRightText("筛选")
        findViewById<BaseTitle>(R.id.base_title).setRightOnClickListener(ReportInfoZhuangActivityInitViewClosure(this@ReportInfoZhuangActivity))
    }

    //获得矿山名称列表
    internal fun loadMineList(venderid:String,company:String){
        val mapMineList = HashMap<String, String>()
        // Appending "" turns the nullable MMKV result into a String; a null value would be sent as
        // the text "null", and the same holds for the other `+ ""` parameters.
        mapMineList["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        mapMineList["venderId"] = venderid + ""
        mapMineList["companyName"] = company + ""
        viewModel.getMineList(mapMineList, object : AndCallBackImp<mineListModel>() {
            override fun onSuccess(data: mineListModel) {
                // Clearing first means listener1 receives only the latest mines. With no listener
                // registered the list is still updated, but nobody is told.
                mineList.clear()
                mineList.addAll(data.data)
                listener1?.SetlistClick1(mineList)
            }

            override fun onError(data: mineListModel) {

                Utils.ToastNewLong(data.msg)
            }
        })

    }

    //获得工厂列表
    private fun getFactoryList(){
        val mapFactoryList = HashMap<String, String>()
        mapFactoryList["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        mapFactoryList["type"] = "1"

        viewModel.getFactoryList(mapFactoryList, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                // Appends without clearing; this is safe only because initView calls
                // getFactoryList once.
                for(i in 0 until data.data.size){
                    venderidList.add(data.data[i].venderid)
                    vendernameList.add(data.data[i].vendername)
                }
                  // The first factory becomes the default selection. An empty list stops the chain
                  // here, so no supply list or report is requested.
                  if(data.data.size > 0){
                       vendername  = data.data[0].vendername
                       venderid = data.data[0].venderid
                       getSupplyList(venderid)
                   }
            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }
    //获取供货企业列表
    private fun getSupplyList(venderId: String?){
        // Unlike loadCompanyList, this fills both company lists and goes on to load the report.
        // mineName is still "" at this point, so the "mine" parameter is sent empty.
        val mapSupplyList = HashMap<String, String>()
        mapSupplyList["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        mapSupplyList["type"] = "1"
        mapSupplyList["venderId"] = venderId + ""

        viewModel.getSupplyList(mapSupplyList, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {
                for(i in 0 until data.data.size){
                    companyNameList.add(data.data[i].companyname)
                    newcompanyNameList.add(data.data[i].companyname)
                }
                if (data.data.isNotEmpty()) {
                    companyName  = data.data[0].companyname
                    loadReportData(venderId, data.data[0].companyname,mineName)
                }
            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }
    //通过产地更新供货企业
     internal fun loadCompanyList(venderId:String){
        val mapSupplyList = HashMap<String, String>()
        mapSupplyList["mobile"] = MMKV.defaultMMKV().getString("user_phone", "") + ""
        mapSupplyList["type"] = "1"
        mapSupplyList["venderId"] = venderId + ""

        viewModel.getSupplyList(mapSupplyList, object : AndCallBackImp<OwnerVipMoudel>() {
            override fun onSuccess(data: OwnerVipMoudel) {

                newcompanyNameList.clear()
                for (i in 0 until data.data.size) {
                    newcompanyNameList.add(data.data[i].companyname)
                }
                if (data.data.isNotEmpty()) {
                    companyName = data.data[0].companyname
                    listener?.SetlistClick(companyName!!,newcompanyNameList)
                }
            }

            override fun onError(data: OwnerVipMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })


    }
    //供货单
    private fun initEvent() {
        // Every tile follows the same rule: VIP users navigate to the matching list and others go
        // through goBuy. ll_poundCar and ll_poundTons both open the same route.
        findViewById<LinearLayout>(R.id.ll_supplyCar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isVip){
                    ARouter.getInstance().build("/UI/LoadingForecastListActivity").navigation()
                }else{
                    goBuy()
                }
            }
        })
        //达坑趟数
        findViewById<LinearLayout>(R.id.ll_inFacNum).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isVip){
                    ARouter.getInstance().build("/UI/QueueInfoZhuangActivity").navigation()
                }else{
                    goBuy()
                }
            }
        })
        //已检车数
        findViewById<LinearLayout>(R.id.ll_poundCar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isVip){
                    Utils.goNext("/UI/PoundListActivity")
                }else{
                    goBuy()
                }
            }
        })
        //检车吨数
        findViewById<LinearLayout>(R.id.ll_poundTons).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isVip){
                    Utils.goNext("/UI/PoundListActivity")
                }else{
                    goBuy()
                }
            }
        })
        //已开发票列表
        findViewById<LinearLayout>(R.id.ll_money).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (isVip){
                    Utils.goNext("/UI/InvoiceActivity")
                }else{
                    goBuy()
                }
            }
        })

    }

    /**
     * Shows a toast, then after 1000 ms opens the VIP page with reporttype "0" and finishes this
     * activity, so back navigation does not return here. Handler() binds to the looper of the
     * calling thread, which is the main thread for these click handlers.
     */
    private fun goBuy() {
        Utils.ToastNewShort("暂无权限，请开通货主VIP后进行查看。")
        Handler().postDelayed(object :Runnable{
            override fun run() {
                ARouter.getInstance().build("/UI/GoodsOwnerVipActivity").withString("reporttype","0").navigation()
                finish()
            }
        }, 1000)

    }

    private fun checkHasShipperVip() {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        // isVip simply mirrors which callback fires; nothing in the response body is read.
        viewModel.checkHasShipperVip(map, object : AndCallBackImp<IsVIPMoudel>() {
            override fun onSuccess(data: IsVIPMoudel) {
                isVip = true
            }

            override fun onError(data: IsVIPMoudel) {
                isVip = false
            }
        })
    }

    /**
     * Combines the given factory, company and mine with the stored startdata and enddate. A null
     * argument is sent as "null" because of the string concatenation.
     */
    internal fun loadReportData(venderId: String?, companyName: String?,mineName:String?) {
        val map = HashMap<String, String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        map["venderId"] = venderId + ""
        map["companyName"] = companyName + ""
        map["startDate"] = startdata + ""
        map["endDate"] = enddate + ""
        map["mine"] = mineName + ""

        viewModel.loadReportZhuangData(map, object : AndCallBackImp<ReportMoudel>() {
            override fun onSuccess(data: ReportMoudel) {
                // isVip is read when the response arrives, not when the request was made.
                if (isVip){
                    //供货车次
                    if(data.data.supplyCar.contains(".")){
                        findViewById<TextView>(R.id.tv_supplyCar).text = data.data.supplyCar.subSequence(0, data.data.supplyCar.indexOf("."))
                    }else{
                        findViewById<TextView>(R.id.tv_supplyCar).text = data.data.supplyCar
                    }

                    //达坑趟数
                    findViewById<TextView>(R.id.tv_inFacNum).text = data.data.inFacNum
                    //已检车数
                    findViewById<TextView>(R.id.tv_appointCar).text = data.data.appointCar
                    //已检吨数
                    findViewById<TextView>(R.id.tv_appointTons).text = TurnsUtils.keepTwoDecimalPlaces(data.data.appointTons.toDouble())
                    //检车车数
                    findViewById<TextView>(R.id.tv_poundCar).text = data.data.poundCar
                    //检车吨数
                    findViewById<TextView>(R.id.tv_poundTons).text = TurnsUtils.keepTwoDecimalPlaces(data.data.poundTons.toDouble())


                }else{
                    //供货车次
                    findViewById<TextView>(R.id.tv_supplyCar).text = "**"
                    //达坑趟数
                    findViewById<TextView>(R.id.tv_inFacNum).text = "**"
                    //已检车数
                    findViewById<TextView>(R.id.tv_appointCar).text = "**"
                    //已检吨数
                    findViewById<TextView>(R.id.tv_appointTons).text = "**"
                    //检车车数
                    findViewById<TextView>(R.id.tv_poundCar).text = "**"
                    //检车吨数
                    findViewById<TextView>(R.id.tv_poundTons).text = "**"
                }

            }

            // A failed report leaves every text view showing whatever it held before.
            override fun onError(data: ReportMoudel) {

            }
        })
    }


    /**
     * Each slot holds one listener; registering again replaces the previous one.
     */
    private var listener: SetlistClickListener? = null
    private var listener1: SetlistClickListener1? = null

    /**
     * Called with the default (first) company and the full company list after a factory change.
     */
    interface SetlistClickListener {
        fun SetlistClick(companyName: String,newcompanyNameList: ArrayList<String>)
    }
    /**
     * Called with the refreshed mine list after a loadMineList success.
     */
    interface SetlistClickListener1 {
        fun SetlistClick1(mineList: ArrayList<String>)
    }

    fun setOnItemClickListener(onItemClickListener: SetlistClickListener) {
        this.listener = onItemClickListener
    }
    fun setOnItemClickListener1(onItemClickListener1: SetlistClickListener1) {
        this.listener1 = onItemClickListener1
    }
}
