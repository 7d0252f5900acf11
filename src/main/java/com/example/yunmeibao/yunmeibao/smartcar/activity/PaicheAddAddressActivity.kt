/*
 * Lets the user create a new address, or edit or delete an existing one, and sends the form to the
 * view model. The mode comes from the integer "type" extra. initData reads the RecordsBean and
 * type from the intent and fills the form in edit mode, while initView sets the title and
 * delete-button visibility from type, wires the listeners and builds the region lists. The lists
 * built from province.json feed a three-column picker whose chosen row becomes the address text.
 * Every successful add, edit or delete shows a toast and closes the screen.
 */
package com.example.yunmeibao.yunmeibao.smartcar.activity

import android.graphics.Color
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.ShengBean
import com.example.yunmeibao.yunmeibao.smartcar.moudel.RecordsBean
import com.example.yunmeibao.yunmeibao.smartcar.viewmoudel.RenwudanMangerViewMoudel
import com.example.yunmeibao.yunmeibao.utils.GetJsonDataUtil
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

class PaicheAddAddressActivity : BaseActivity<RenwudanMangerViewMoudel>() {

    /**
     * Address being edited, taken from the "recordsBean" serializable extra; its id is the only
     * value the delete and edit requests use to name the record.
     */
    var recordsBean : RecordsBean? = null
    /**
     * Defaults to 0 when the extra is missing; any non-zero value takes the edit branches in
     * initView and commit, but initData pre-fills the form only for exactly 1.
     */
    var type =0  // 0 新增    1 编辑

    override fun initView() {
        removeAllBaseTopLayout()
        if (type == 0){
            findViewById<BaseTitle>(R.id.base_title).setTitle("新增地址")
            findViewById<TextView>(R.id.textDeleteAddress).visibility = View.GONE
        }else{
            findViewById<BaseTitle>(R.id.base_title).setTitle("编辑地址")
            findViewById<TextView>(R.id.textDeleteAddress).visibility = View.VISIBLE
        }
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        initListener()
        // Must have run before the picker opens, because showPickerView indexes the three lists
        // that this fills.
        parseData()
    }

    override fun initData() {
        // A missing extra casts to null, which leaves recordsBean null and the form empty.
        recordsBean = intent.getSerializableExtra("recordsBean") as RecordsBean?
        type = intent.getIntExtra("type",0)
        if (type ==1){
            if (recordsBean != null){
                findViewById<EditText>(R.id.editName).setText(recordsBean!!.contactName)
                findViewById<EditText>(R.id.editPhone).setText(recordsBean!!.contactPhone)
                findViewById<EditText>(R.id.editCompany).setText(recordsBean!!.companyName)
                findViewById<TextView>(R.id.textArea).setText(recordsBean!!.addressFormat)
                findViewById<EditText>(R.id.editAreaDetail).setText(recordsBean!!.detail)
            }
        }

    }
    private fun initListener() {
        findViewById<TextView>(R.id.textArea).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showPickerView()
            }
        })
        findViewById<TextView>(R.id.textDeleteAddress).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The delete request is sent only after the user confirms in the dialog; cancel
                // does nothing.
                PopUtils.popDialog(mContext,"确认删除","删除后创建任务单时将无法再使用此地址，但您仍可以重新添加。","取消","确认",true,object :PopUtils.ClickButton{
                    override fun clickSure(sure: String?) {
                        val param = HashMap<String, String>()
                        param["id"] = recordsBean!!.id
                        viewModel.deleteAdress(param,object : AndCallBackImp<EmptyDataMoudel>(){
                            override fun onSuccess(data: EmptyDataMoudel) {
                                Utils.ToastNewShort("操作成功")
                                finish()
                            }

                            override fun onError(data: EmptyDataMoudel) {
                            }

                        })
                    }

                    override fun clickCancle(cancle: String?) {
                    }

                })

            }
        })
        findViewById<QMUIRoundButton>(R.id.btn_commit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Company name is the only required field: an empty value stops here with a toast
                // before any request is built, while name, phone, area and detail may be sent
                // empty.
                if (StringUtils.isEmpty(findViewById<EditText>(R.id.editCompany).text.toString())){
                    Utils.ToastNewLong("请输入公司名称")
                    return
                }
                commit()
            }
        })
    }

    private fun commit() {
        if (type == 0){
            val param = HashMap<String, String>()
            param["contactName"] = findViewById<EditText>(R.id.editName).text.toString()
            param["contactPhone"] = findViewById<EditText>(R.id.editPhone).text.toString()
            param["companyName"] = findViewById<EditText>(R.id.editCompany).text.toString()
            // Sends the picker's dash-joined text, or the text pre-filled from addressFormat in
            // edit mode, as one string rather than separate province, city and area fields.
            param["address"] = findViewById<TextView>(R.id.textArea).text.toString()
            param["detail"] = findViewById<EditText>(R.id.editAreaDetail).text.toString()
            // parentId and userId come from the default MMKV store, with "" as the fallback when a
            // key is absent.
            param["parentId"] = MMKV.defaultMMKV().getString("parentId", "").toString()
            param["userId"] = MMKV.defaultMMKV().getString("user_id", "").toString()
            viewModel.addAdress(param,object : AndCallBackImp<EmptyDataMoudel>(){
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewShort("操作成功")
                    finish()
                }

                override fun onError(data: EmptyDataMoudel) {
                }

            })
        }else{
            // Edit sends the same five form fields plus the record id, but not parentId or userId.
            val param = HashMap<String, String>()
            param["contactName"] = findViewById<EditText>(R.id.editName).text.toString()
            param["contactPhone"] = findViewById<EditText>(R.id.editPhone).text.toString()
            param["companyName"] = findViewById<EditText>(R.id.editCompany).text.toString()
            param["address"] = findViewById<TextView>(R.id.textArea).text.toString()
            param["detail"] = findViewById<EditText>(R.id.editAreaDetail).text.toString()
            param["id"]=recordsBean!!.id
            viewModel.editAdress(param,object : AndCallBackImp<EmptyDataMoudel>(){
                override fun onSuccess(data: EmptyDataMoudel) {
                    Utils.ToastNewShort("操作成功")
                    finish()
                }

                override fun onError(data: EmptyDataMoudel) {
                }

            })
        }

    }

    private fun parseData() {
        val cityData = GetJsonDataUtil().getJson(this,"province.json")
        // Each ShengBean is a province whose cities carry a name and an optional area list.
        val jsonBean = Gson().fromJson<List<ShengBean>>(cityData, object : TypeToken<List<ShengBean>>() {}.type)

        options1Items = jsonBean

        // Builds lists parallel to jsonBean: options2Items[i][c] is the name of city c of province
        // i, and options3Items[i][c] is that city's areas.
        for (i in jsonBean.indices){
            var CityList = ArrayList<String>()
            val Province: ArrayList<ArrayList<String>> = ArrayList()
            for (c in jsonBean[i].city.indices){
                val cityName = jsonBean[i].city[c].name
                CityList.add(cityName)
                var Area =ArrayList<String>()
                // A city with a null or empty area list gets one empty string, so the third column
                // still has a row to select; picking it gives text ending in a dash, such as
                // "Province-City-".
                if (jsonBean[i].city[c].area == null || jsonBean[i].city[c].area!!.size == 0){
                    Area.add("")
                }else{
                    Area.addAll(jsonBean[i].city[c].area)
                }
                Province.add(Area)
            }
            options2Items.add(CityList)
            options3Items.add(Province)
        }
    }
    private fun showPickerView() {
        val pvOptions = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            // Joins the three selections with dashes: indices (0, 1, 2) give
            // options1Items[0].name, options2Items[0][1] and options3Items[0][1][2], for example
            // "Province-City-Area".
            override fun onOptionsSelect(options1: Int, option2: Int, options3: Int, v: View?) {
                //返回的分别是三个级别的选中位置
                val tx = options1Items!![options1].name+ "-" + options2Items!![options1][option2] + "-" + options3Items!![options1][option2][options3]
                findViewById<TextView>(R.id.textArea).setText(tx)
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build<Any>()

        // The casts retype the nested ArrayLists to the list shapes setPicker takes; the first
        // column shows the ShengBean entries.
        pvOptions.setPicker(options1Items as List<ShengBean>?,
                options2Items as MutableList<MutableList<String>>?,
                options3Items as MutableList<MutableList<MutableList<String>>>?)
        pvOptions.show()
    }


    /**
     * Picker data filled by parseData; the three lists share index positions, so any change must
     * keep them aligned.
     */
    private var options1Items: List<ShengBean> = ArrayList()
    private var options2Items: ArrayList<ArrayList<String>> = ArrayList()
    private var options3Items: ArrayList<ArrayList<ArrayList<String>>> = ArrayList()
    override fun providerVMClass(): Class<RenwudanMangerViewMoudel> {
        return RenwudanMangerViewMoudel::class.java
    }
    override fun layoutResId(): Int {
        return R.layout.activity_add_address_paiche
    }
    override fun processHandlerMsg(msg: Message) {
    }

}
