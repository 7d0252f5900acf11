/*
 * A form that creates a new contact address or edits an existing one, depending on whether an
 * AdressListData record arrives in the intent under "AdressListData". When a record is passed,
 * initData copies its fields into the inputs and into the location fields, and keeps the record so
 * commit can send its id. Otherwise the id is sent as an empty string. The location fields (lat,
 * lon, province, city, district) are not typed in: they come from the edited record or from the
 * MapSelectActivity result for request code 10. Commit validates four inputs, posts every value
 * through the view model's addAdress, and closes the screen on success.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.content.Intent
import android.os.Message
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.find.viewmoudel.AdressListViewMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.AdressListData
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.activity_add_address.*

class AddAddressActivity : BaseActivity<AdressListViewMoudel>() {

    // Nullable because these fields take getStringExtra results directly; commit turns each one
    // into a string with toString().
    private var lat: String? = ""
    private var lon: String? = ""
    private var province: String? = ""
    private var city: String? = ""
    private var district: String? = ""
    // Holds either "0" or "1". It is set by the checkbox listener and by initData, and is sent as
    // the defaultFlag parameter.
    private var defaultFlag = "0"

    // Holds the record being edited and stays null when adding. Whether it is null decides which
    // id commit sends.
    var adressListData:AdressListData?=null
    override fun layoutResId(): Int {
        return R.layout.activity_add_address
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        // Reads the same extra that initData casts into adressListData, so the title and the form
        // contents agree.
        if(intent.getSerializableExtra("AdressListData")==null) {
            base_title.setTitle("添加地址")
        }else{
            base_title.setTitle("修改地址")
        }
        base_title.setOnBack()
        initListener()

    }

    private fun initListener() {
        btn_commit.setOnClickListener {
            // The checks run in the order contact, phone, company, address. Only the first empty
            // field is toasted, and commit is skipped.
            if (StringUtils.isEmpty(et_person.text.toString())) {
                Utils.ToastNewLong("请输入联系人")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(et_phone.text.toString())) {
                Utils.ToastNewLong("请输入联系电话")
                return@setOnClickListener
            }
            if (StringUtils.isEmpty(et_company.text.toString())) {
                Utils.ToastNewLong("请输入公司名称")
                return@setOnClickListener
            }
            // The address text is only written from the map result or the edited record, so this
            // check requires one of them to have supplied it.
            if (StringUtils.isEmpty(tv_address.text.toString())) {
                Utils.ToastNewLong("请选择详细地址")
                return@setOnClickListener
            }

           commit()
        }
        tv_address.setOnClickListener{
            val intent= Intent(this,MapSelectActivity::class.java)
            // Request code 10 is the only code that onActivityResult handles.
            startActivityForResult(intent,10)
        }
        check_register.setOnCheckedChangeListener { buttonView, isChecked ->
           defaultFlag=if(isChecked) "1" else "0"
        }

    }
    private fun commit() {
        val params = hashMapOf<String, String>()
        // A missing "user_id" in MMKV falls back to the default "", so an empty userId is sent.
        params.put("userId", MMKV.defaultMMKV().getString("user_id", "").toString())
        params.put("linkPerson", et_person.text.toString())
        params.put("linkMobile", et_phone.text.toString())
        params.put("companyName", et_company.text.toString())
        params.put("address", tv_address.text.toString())
        params.put("lat",lat.toString())
        params.put("lng",lon.toString())
        params.put("province",province.toString())
        params.put("city",city.toString())
        params.put("district",district.toString())
        params.put("defaultFlag",defaultFlag.toString())
        // Editing sends the record's id. Adding sends an empty id through the same addAdress call.
        if(adressListData!=null){
            params.put("id",adressListData!!.id)
        }else{
            params.put("id","")
        }

        // On success the screen shows a toast and finishes. onError does nothing, so the form
        // stays open with its input.
        viewModel.addAdress(params,object :  AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                Utils.ToastNewShort("保存成功")
                finish()
            }

            override fun onError(data: EmptyDataMoudel) {

            }
        })
    }

    override fun initData() {
        // The nullable cast makes a missing extra produce null instead of throwing.
        adressListData=intent.getSerializableExtra("AdressListData") as AdressListData?
        if (adressListData!=null){
            et_person.setText(adressListData!!.linkPerson)
            et_phone.setText(adressListData!!.linkMobile)
            et_company.setText(adressListData!!.companyName)
            tv_address.setText(adressListData!!.address)
            lat=adressListData!!.lat
            lon=adressListData!!.lng
            province=adressListData!!.province
            city=adressListData!!.city
            district=adressListData!!.district
            // Only "0" leaves the box unchecked. Any other value, including null, is treated as
            // default and checks it.
            if(adressListData!!.defaultFlag=="0"){
                defaultFlag="0"
                check_register.setChecked(false);
            }else{
                defaultFlag="1"
                check_register.setChecked(true);
            }
        }
    }

    override fun providerVMClass(): Class<AdressListViewMoudel>?= AdressListViewMoudel::class.java

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled map pick leaves the earlier location and address unchanged.
        if(resultCode== RESULT_OK){
            when(requestCode){
                10->{
                    // The map result key "lon" is stored in lon, which commit then sends as "lng".
                    lat= data?.getStringExtra("lat")
                    lon= data?.getStringExtra("lon")
                    tv_address.setText(  data?.getStringExtra("address"))
                    province=data?.getStringExtra("province")
                    city=data?.getStringExtra("city")
                    district=data?.getStringExtra("district")
                }

            }
        }
    }

}
