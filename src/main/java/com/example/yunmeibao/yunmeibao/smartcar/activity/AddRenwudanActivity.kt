/*
 * Builds a form for a new task in which the user picks a load date, a product name from a list
 * fetched from the server, and loading and unloading addresses chosen in another screen, then
 * submits it all as a string map through the view model. initData builds the date picker and
 * starts the product request, and initView wires the row and button listeners. Address choices
 * come back through onActivityResult under request codes 20 and 40 and are kept in recordsBeanLoad
 * and recordsBeanUnLoad, which commit reads. commit dereferences both beans with !!, so it depends
 * on the button's check that their labels are non-empty; those labels are only set together with
 * the beans.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.mine.adapter.BillTypeAdapter
import com.example.yunmeibao.yunmeibao.smartcar.moudel.ProductMoudel
import com.example.yunmeibao.yunmeibao.smartcar.moudel.RecordsBean
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.RenwudanMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

import java.util.Calendar

class AddRenwudanActivity : BaseActivity<RenwudanMangerViewMoudel>() {
    /**
     * Null until setTime builds it; the time row calls show() on it with !!.
     */
    var picker: TimePickerView?=null
    /**
     * Created on the first showListPopulWindow call and reused after that, so its item list is
     * fixed when it is created.
     */
    var listPopupWindow: ListPopupWindow?=null
    /**
     * Replaced by a new dialog on every showListDialog call.
     */
    var billTypeDialog: CustomDialog?=null
    /**
     * One adapter instance is shared by every dialog and is re-attached to each new RecyclerView.
     */
    private val billTypeAdapter: BillTypeAdapter by lazy {
        BillTypeAdapter()
    }
    /**
     * Product names added by getProductList's success callback; both pickers read it, and while it
     * is empty the product row only shows a toast.
     */
    var goodlist: ArrayList<String> = ArrayList()
    /**
     * Set when request 20 returns; recordsBeanUnLoad is set when request 40 returns.
     */
    var recordsBeanLoad:RecordsBean?=null
    var recordsBeanUnLoad:RecordsBean?=null
    override fun providerVMClass(): Class<RenwudanMangerViewMoudel> = RenwudanMangerViewMoudel::class.java

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("新增任务")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initListener()
    }

    override fun initData() {
        setTime()
        getProductList()

    }

    /**
     * Sends parentId and user_phone from MMKV, each defaulting to "", and fills goodlist with the
     * product names in the order the server returns them.
     */
    private fun getProductList() {
        var map: HashMap<String,String> = HashMap()
        map.put("parentId", MMKV.defaultMMKV().getString("parentId","").toString())
        map.put("mobile", MMKV.defaultMMKV().getString("user_phone","").toString())
        getViewModel().getProductList(map,
            object : AndCallBackImp<ProductMoudel>() {
                override fun onSuccess(data: ProductMoudel) {
                    // For an empty list the range 0..-1 has no values, so nothing is added; with 3
                    // products it adds indices 0, 1 and 2.
                    for (x:Int in 0..data.data.size-1){
                        goodlist.add(data.data[x].productname)
                    }
                }

                // Failures are ignored, so goodlist stays empty and the product row keeps showing
                // the no-products toast.
                override fun onError(data: ProductMoudel) {

                }
            })
    }

    private fun setTime() {
        var selectedDate = Calendar.getInstance()//系统当前时间
        var startDate = Calendar.getInstance()
        var endDate = Calendar.getInstance()
        // Calendar months are zero-based, so 2 is the third month; the picker's range runs from
        // now to this end date.
        endDate.set(2069, 2, 28)
        //时间选择器
        picker =TimePickerBuilder(mContext,  OnTimeSelectListener(){ date, v->
            findViewById<TextView>(R.id.textChooseTime).setText(""+Utils.getShortTime(date))
            findViewById<TextView>(R.id.textChooseTime).textSize = 14f
        })
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("年","月","日","时","分","秒")
            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
            .setDividerColor(Color.WHITE)
            .setTextColorCenter(Color.BLACK)
            .setTextColorOut(Color.GRAY)
            .setDate(selectedDate)
            .setLineSpacingMultiplier(1.5f)
            .setItemVisibleCount(5)
            .setRangDate(startDate, endDate)
            .setDecorView(null)
            .build()
    }

    private fun initListener() {
        findViewById<RelativeLayout>(R.id.relayGoodName).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // The list stays empty until the product request succeeds, so an early tap shows
                // the toast instead of the dialog.
                if (goodlist.size != 0){
                    showListDialog()
                }else{
                    Utils.ToastNewShort("暂无货品")
                }

            }

        })
        findViewById<RelativeLayout>(R.id.relayChooseTime).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Throws if setTime has not built the picker yet.
                picker!!.show()
            }
        })
        findViewById<RelativeLayout>(R.id.relayAddGoodsDetail).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Both address rows open the same list screen with type 1; only the request code
                // (20 for loading, 40 for unloading) lets onActivityResult tell the results apart.
                var intent = Intent(mContext,PaicheAddressListActivity::class.java)
                intent.putExtra("type",1)
                startActivityForResult(intent,20)
            }
        })
        findViewById<RelativeLayout>(R.id.relayXieHuoDetail).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(mContext,PaicheAddressListActivity::class.java)
                intent.putExtra("type",1)
                startActivityForResult(intent,40)
            }
        })
        findViewById<QMUIRoundButton>(R.id.btn_commit).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                this@AddRenwudanActivity.onClick(findViewById<QMUIRoundButton>(R.id.btn_commit))
                // Checks time, product, loading address and unloading address in that order; the
                // first empty field shows a long toast and returns, so one tap shows at most one
                // message and commit runs only when all four are filled.
                if (StringUtils.isEmpty(findViewById<TextView>(R.id.textChooseTime).text.toString())){
                    Utils.ToastNewLong("请选择时间")
                    return
                }


                if (StringUtils.isEmpty(findViewById<TextView>(R.id.editGoodName).text.toString())){
                    Utils.ToastNewLong("请输入货品名称")
                    return
                }

                if (StringUtils.isEmpty(findViewById<TextView>(R.id.textAddGoodsDetail).text.toString())){
                    Utils.ToastNewLong("请选择装货地址")
                    return
                }

                if (StringUtils.isEmpty(findViewById<TextView>(R.id.textXieHuoDetail).text.toString())){
                    Utils.ToastNewLong("请选择卸货地址")
                    return
                }
                commit()

            }
        })
    }

    /**
     * Builds a bottom-aligned dialog each time; views[0] is the RecyclerView because R.id.recycler
     * is the only id passed in.
     */
    private fun showListDialog() {
        billTypeDialog = CustomDialog(this@AddRenwudanActivity,
                R.layout.dialog_bill_list, intArrayOf(R.id.recycler), 0, false, true, Gravity.BOTTOM)
        billTypeDialog!!.show()
        var rv = billTypeDialog!!.views[0] as RecyclerView
        rv.layoutManager = LinearLayoutManager(this@AddRenwudanActivity)
        rv.adapter = billTypeAdapter
        // Reloads the shared adapter with the current goodlist, so names added since the last
        // opening appear.
        billTypeAdapter.setNewData(goodlist)
        // Setting the listener on every call replaces the previous one. A tap copies the chosen
        // name into editGoodName and closes this dialog.
        billTypeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                findViewById<TextView>(R.id.editGoodName).setText(billTypeAdapter.data[position].toString())
                billTypeDialog!!.dismiss()
            }
        })

    }

    /**
     * Toggles an existing popup between shown and dismissed; the run block executes only when no
     * popup exists yet, because apply returns its non-null receiver.
     */
    private fun showListPopulWindow() {
        listPopupWindow?.apply {
            if (listPopupWindow?.isShowing!!) {
                listPopupWindow?.dismiss()
            } else {
                listPopupWindow?.show()
            }
        } ?: run {
            listPopupWindow = ListPopupWindow(this)
            // toTypedArray copies goodlist at this moment, so products added later do not show in
            // this popup.
            listPopupWindow?.setAdapter(ArrayAdapter(this,
                android.R.layout.simple_list_item_1, goodlist.toTypedArray()))
            listPopupWindow?.anchorView = findViewById<RelativeLayout>(R.id.relayGoodName)
            listPopupWindow?.isModal = true
            listPopupWindow?.setOnItemClickListener(object :
                AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    findViewById<TextView>(R.id.editGoodName).setText(goodlist[position])
                    listPopupWindow!!.dismiss()

                }
            })
            listPopupWindow?.show()
        }
    }


    /**
     * Every value is sent as a string. The loading and unloading details come from the beans
     * chosen in the address screen.
     */
    private fun commit() {
        var map: HashMap<String,String> = HashMap()
        map.put("loadDate", findViewById<TextView>(R.id.textChooseTime).text.toString())
        map.put("product",findViewById<TextView>(R.id.editGoodName).text.toString())
        // Address and detail are joined with no separator, for example "A" + "B" gives "AB".
        map.put("loadAddr",recordsBeanLoad!!.address + recordsBeanLoad!!.detail)
        map.put("loadCompany",recordsBeanLoad!!.companyName)
        map.put("loadContacts",recordsBeanLoad!!.contactName)
        map.put("loadContactsPhone",recordsBeanLoad!!.contactPhone)
        map.put("unloadAddr",recordsBeanUnLoad!!.address + recordsBeanUnLoad!!.detail)
        map.put("unloadCompany",recordsBeanUnLoad!!.companyName)
        map.put("unloadContacts",recordsBeanUnLoad!!.contactName)
        map.put("unloadContactsPhone",recordsBeanUnLoad!!.contactPhone)

        // The vender and commission vender fields are both filled from the same two MMKV keys,
        // parentName and loginNumParent.
        map.put("venderName", MMKV.defaultMMKV().getString("parentName","").toString())
        map.put("venderUsername", MMKV.defaultMMKV().getString("loginNumParent","").toString())
        // taskType and status are always sent as the literal "2".
        map.put("taskType", "2")
        map.put("status", "2")
        map.put("handlers",  MMKV.defaultMMKV().getString("user_phone","").toString())
        map.put("commissionVenderName", MMKV.defaultMMKV().getString("parentName","").toString())
        map.put("commissionVenderUsername",MMKV.defaultMMKV().getString("loginNumParent","").toString())
        // Weight, price and remark are optional; empty inputs are sent as "".
        map.put("productWeight",if (TextUtils.isEmpty(findViewById<EditText>(R.id.editHuoWuZhongLiang).text)) "" else findViewById<EditText>(R.id.editHuoWuZhongLiang).text.toString())
        map.put("productPrice",if (TextUtils.isEmpty(findViewById<EditText>(R.id.editYunFeiDanJia).text)) "" else findViewById<EditText>(R.id.editYunFeiDanJia).text.toString())
        map.put("remark",if (TextUtils.isEmpty(findViewById<EditText>(R.id.editRemark).text)) "" else findViewById<EditText>(R.id.editRemark).text.toString())




        getViewModel().addRenwudan(map,
            object : AndCallBackImp<EmptyDataMoudel>() {
                override fun onSuccess(data: EmptyDataMoudel) {

                    // On success the screen closes; on error nothing happens, so the form stays
                    // open with its inputs kept.
                    Utils.ToastNewShort("操作成功")
                    finish()
                }

                override fun onError(data: EmptyDataMoudel) {

                }
            })
    }

    /**
     * Handler messages are ignored on this screen.
     */
    override fun processHandlerMsg(msg: Message) {

    }

    override fun layoutResId(): Int = R.layout.activity_add_renwudan

    private fun getViewWidth(v: View): Int {

        // This is 0 until the view has been measured.
        return v.measuredWidth
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled address pick keeps the earlier bean and label.
        if (resultCode == RESULT_OK){
            when(requestCode){
                20 ->{
                    // The result must carry a RecordsBean under "recordsBean"; its companyName
                    // becomes the label that the commit check looks at.
                    recordsBeanLoad = data!!.getSerializableExtra("recordsBean") as RecordsBean
                    findViewById<TextView>(R.id.textAddGoodsDetail).setText(recordsBeanLoad!!.companyName)
                }
                40 ->{
                    recordsBeanUnLoad = data!!.getSerializableExtra("recordsBean") as RecordsBean
                    findViewById<TextView>(R.id.textXieHuoDetail).setText(recordsBeanUnLoad!!.companyName)
                }
            }
        }
    }

}
