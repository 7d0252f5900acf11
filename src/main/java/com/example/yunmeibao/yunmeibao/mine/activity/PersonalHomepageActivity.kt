/*
 * Shows the signed-in user's profile page with two tabs. The personal tab shows avatar, identity,
 * driver, employment and bank card status, and the company tab loads, checks and uploads
 * enterprise details and license images. initData reads the starting tab from the intent extra
 * currentType and fills the header from MMKV, and initView then shows that tab and starts its
 * requests. Every request is keyed on the user_id stored in MMKV, and each success callback writes
 * its result straight into the views. Picked photos come back through onActivityResult, which uses
 * currentType to send them to either the avatar upload or the company image upload.
 */
package com.example.yunmeibao.yunmeibao.mine.activity

import android.content.Intent
import android.graphics.Color
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.StringUtils
import com.bumptech.glide.Glide
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.ChangeHeadImg
import com.example.yunmeibao.yunmeibao.comm.moudel.UploadCompanyMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.BankCardMoudel
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.mine.moudel.QueryCompanyModel
import com.example.yunmeibao.yunmeibao.mine.viewmoudel.PersonaHomeageViewModel
import com.example.yunmeibao.yunmeibao.utils.GlideEngine
import com.example.yunmeibao.yunmeibao.utils.GlideUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton
import com.tencent.mmkv.MMKV

import java.util.ArrayList
import java.util.HashMap

/**
 * Hosts both tabs in one layout and switches between them by toggling the visibility of
 * scroll_personal and scroll_company. Shared fields carry state across the asynchronous view-model
 * callbacks and the photo picker round trip.
 */
class PersonalHomepageActivity : BaseActivity<PersonaHomeageViewModel>() {

    /**
     * userName, userPhoto, userPhone, idCard and license_status are cached copies of MMKV entries
     * that initData reads. Only userName, userPhoto and idCard are pushed into views here.
     */
    var userName: String? = null
    var userPhoto: String? = null
    var license_status: String? = null
    var idCard: String? = null
    var userPhone: String? = null
    /**
     * Holds the URL of the business license image currently shown. It is set by
     * queryEnterpriseInfo, checkHasEnterpriseAuth or a type 5 upload, and reset to an empty string
     * when that image is deleted or the name lookup finds no company.
     */
    var currentType5Url: String? = null
    /**
     * Road license counterpart of currentType5Url. It is filled from deliveryScript or a type 6
     * upload, and cleared to an empty string the same way.
     */
    var currentType6Url: String? = null
    //0个人，5营业执照，6道路执照
    var currentType: Int = 0
    /**
     * Latest personal profile returned by getPersonalData. The identity, driver and employment
     * card rows pass it as the "personal" extra, so it is still null if the user taps a row before
     * the first response arrives.
     */
    var personalDataModel: PersonalDataModel? = null
    /**
     * Review state of the enterprise record, taken from queryEnterpriseInfo.
     * checkHasEnterpriseAuth resets it to an empty string whenever a company-name lookup returns.
     */
    var checkStatus: String? = null ;
    /**
     * The three company text fields that setEdittext locks once a record is pending or approved.
     * initView rebuilds this list, clearing it first so the fields are not added twice.
     */
    var edits: ArrayList<EditText> = ArrayList()
    /**
     * Makes the company-name watcher skip exactly one text change. It is set true whenever the
     * company tab opens, so the setText from queryEnterpriseInfo does not start a name lookup. Any
     * change after that does start one.
     */
    var isFirst:Boolean = true

    override fun layoutResId(): Int {
        return R.layout.activity_personahomepage
    }

    override fun providerVMClass(): Class<PersonaHomeageViewModel>? {
        return PersonaHomeageViewModel::class.java
    }

    /**
     * No handler messages are used by this screen, so the override is left empty.
     */
    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * Depends on initData having already read currentType from the intent. Any non-zero value
     * opens the company tab, and 0 opens the personal tab.
     */
    override fun initView() {
        // The base activity's own top bar is removed because the layout supplies its own
        // BaseTitle.
        removeAllBaseTopLayout()
        setTitle()
        setListener()
        var listContainer = findViewById<LinearLayout>(R.id.scroll_container)
        // Passes the scrolling container to the base class, which uses it for its network error
        // handling.
        setNetError(listContainer)
        if (currentType != 0) {
            //从企业中进入
            findViewById<QMUIRoundButton>(R.id.text_personal).height = 26
            findViewById<QMUIRoundButton>(R.id.text_company).height = 30
            findViewById<QMUIRoundButton>(R.id.text_personal).setBackgroundColor(Color.parseColor("#EEF0F4"))
            findViewById<QMUIRoundButton>(R.id.text_company).setBackgroundColor(Color.parseColor("#FFFFFF"))
            findViewById<LinearLayout>(R.id.scroll_personal).visibility = GONE
            findViewById<LinearLayout>(R.id.scroll_company).visibility = VISIBLE
            queryEnterpriseInfo()
            // Re-arms the skip so that filling edit_company_name from the server response is not
            // mistaken for user typing.
            isFirst = true
        }else{
            //从个人中进入
            findViewById<QMUIRoundButton>(R.id.text_personal).height = 30
            findViewById<QMUIRoundButton>(R.id.text_company).height = 26
            findViewById<QMUIRoundButton>(R.id.text_personal).setBackgroundColor(Color.parseColor("#FFFFFF"))
            findViewById<QMUIRoundButton>(R.id.text_company).setBackgroundColor(Color.parseColor("#EEF0F4"))
            findViewById<LinearLayout>(R.id.scroll_personal).visibility = VISIBLE
            findViewById<LinearLayout>(R.id.scroll_company).visibility = GONE
            getPersonalData()
            //加载银行卡信息
            lodaBankCardList()

        }

        // The list is filled after the tab requests start. setEdittext only touches what is in
        // this list, so these fields must be present before a pending or approved status locks
        // them.
        edits.clear();
        edits.add(findViewById<EditText>(R.id.edit_company_name))
        edits.add(findViewById<EditText>(R.id.edit_company_code))
        edits.add(findViewById<EditText>(R.id.edit_company_address))
    }

    /**
     * Builds a one-entry request map from the stored user_id. On success it fills each profile
     * row, using "--" when a value is empty. For the verification statuses, "0" shows red
     * unverified text, "1" shows grey verified text, and any other code leaves the row as it was.
     */
    private fun getPersonalData(){
        var map = HashMap<String,String>()
        // The default of "" plus toString() and the empty concatenation always give a non-null
        // String for the map value.
        map["userId"] = MMKV.defaultMMKV().getString("user_id","").toString()+""
        viewModel.getPersonalData(map,object :AndCallBackImp<PersonalDataModel>(){
            override fun onSuccess(data: PersonalDataModel) {
                // Kept so the card rows can forward the full model to their detail screens.
                personalDataModel = data!!
                GlideUtils.loadCircleImg(mContext,data!!.data.photo,findViewById<ImageView>(R.id.icon_my_default),R.mipmap.icon_my_default)
                if(StringUtils.isEmpty(data.data.realName))
                {
                    findViewById<TextView>(R.id.text_user_name).text = "--"
                }else{
                    findViewById<TextView>(R.id.text_user_name).text = data.data.realName
                }
                // The sex code "1" shows male, "2" shows female, and anything else, including
                // null, shows "--".
                when(data.data.sex){
                    "1" ->{
                        findViewById<TextView>(R.id.text_user_sex).text = "男"
                    }
                    "2" ->{
                        findViewById<TextView>(R.id.text_user_sex).text = "女"
                    }
                    else -> findViewById<TextView>(R.id.text_user_sex).text = "--"
                }
                if(StringUtils.isEmpty(data.data.phone))
                {
                    findViewById<TextView>(R.id.text_user_phone).text = "--"
                }else{
                    findViewById<TextView>(R.id.text_user_phone).text = data.data.phone
                }
                if(StringUtils.isEmpty(data.data.idCard))
                {
                    findViewById<TextView>(R.id.text_user_id_card).text = "--"
                }else{
                    findViewById<TextView>(R.id.text_user_id_card).text = data.data.idCard
                }
                when(data.data.idCardStatus){
                    "0" ->{
                        findViewById<TextView>(R.id.text_user_id_card_status).text = "未实名"
                        findViewById<TextView>(R.id.text_user_id_card_status).setTextColor(Color.parseColor("#FF002A"))
                    }
                    "1" ->{
                        findViewById<TextView>(R.id.text_user_id_card_status).setTextColor(Color.parseColor("#666666"))
                        findViewById<TextView>(R.id.text_user_id_card_status).text = "已实名"
                    }
                }
                when(data.data.jiashiStatus){
                    "0" ->{
                        findViewById<TextView>(R.id.text_user_driver_card_status).text = "未认证"
                        findViewById<TextView>(R.id.text_user_driver_card_status).setTextColor(Color.parseColor("#FF002A"))
                    }
                    "1" ->{
                        findViewById<TextView>(R.id.text_user_driver_card_status).text = "已认证"
                        findViewById<TextView>(R.id.text_user_driver_card_status).setTextColor(Color.parseColor("#666666"))
                    }
                }
                when(data.data.congyeStatus){
                    "0" ->{
                        findViewById<TextView>(R.id.text_user_employment_card_status).text = "未认证"
                        findViewById<TextView>(R.id.text_user_employment_card_status).setTextColor(Color.parseColor("#FF002A"))
                    }
                    "1" ->{
                        findViewById<TextView>(R.id.text_user_employment_card_status).text = "已认证"
                        findViewById<TextView>(R.id.text_user_employment_card_status).setTextColor(Color.parseColor("#666666"))
                    }
                }

            }

            // Failures are ignored, so the rows keep whatever initData or an earlier response put
            // there.
            override fun onError(data: PersonalDataModel) {
            }

        });
    }

    /**
     * Asks for the user's bank cards with the id under the lowercase key "userid". The bank row
     * counts as verified only if at least one card is returned. For example, a list of size 2
     * shows grey verified text and an empty list shows red unverified text.
     */
    private fun lodaBankCardList(){
        var map = HashMap<String,String>()
        map["userid"] = MMKV.defaultMMKV().getString("user_id","").toString()+""
        viewModel.loadBankCardList(map,object :AndCallBackImp<BankCardMoudel>(){
            override fun onSuccess(data: BankCardMoudel) {
                // Assumes both data and bankList are present, because the !! operators throw if
                // either is null.
                var currentHas:Boolean = data!!.data.bankList!!.size > 0
                if(currentHas){
                    findViewById<TextView>(R.id.text_user_bank_status).text = "已认证"
                    findViewById<TextView>(R.id.text_user_bank_status).setTextColor(Color.parseColor("#666666"))
                }else if(currentHas == false){
                    findViewById<TextView>(R.id.text_user_bank_status).text = "未认证"
                    findViewById<TextView>(R.id.text_user_bank_status).setTextColor(Color.parseColor("#FF002A"))
                }
            }

            override fun onError(data: BankCardMoudel) {
            }

        })
    }

    /**
     * Makes the three company fields read-only and hides both license delete icons, so neither
     * text nor images can be changed. queryEnterpriseInfo calls it for statuses "0" and "1".
     */
    internal fun setEdittext(){
        for (item in edits){
            item.isEnabled = false
            item.isClickable = false
            item.isFocusableInTouchMode = false
        }
        findViewById<ImageView>(R.id.img_delete_business_license).visibility = GONE
        findViewById<ImageView>(R.id.img_delete_road_business_license).visibility = GONE
    }


    /**
     * Loads the user's saved enterprise record and fills the company tab with it. Empty strings
     * are skipped so placeholders remain, and checkStatus then decides whether the form is locked
     * and what the status button shows. Any exception thrown while filling the views is caught and
     * logged instead of crashing the callback.
     */
    private fun queryEnterpriseInfo(){
        var map = HashMap<String,String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id","").toString()+""
        viewModel.queryEnterpriseInfo(map,object :AndCallBackImp<QueryCompanyModel>(){
            override fun onSuccess(data: QueryCompanyModel) {
                try {
                    // A missing or empty record ends the callback early, leaving the form as it
                    // was, for example a blank form for a user with no enterprise.
                    if(ObjectUtils.isEmpty(data!!.data))
                    {
                        return
                    }
                    // Hides the existing-manager notice, which checkHasEnterpriseAuth shows when a
                    // typed name matches a company.
                    findViewById<LinearLayout>(R.id.text_has_manager).visibility = GONE

                    if(!StringUtils.isEmpty(data!!.data.companyname))
                    {
                        // Setting this text fires the company-name watcher. isFirst, set true
                        // before this request, makes the watcher skip that one change.
                        findViewById<EditText>(R.id.edit_company_name).setText(""+data!!.data.companyname)
                    }
                    if(!StringUtils.isEmpty(data!!.data.businesslic))
                    {
                        GlideUtils.loadRoundImg(mContext,data!!.data.businesslic,5,findViewById<ImageView>(R.id.img_business_license),R.mipmap.business_license_back)
                        // The URL is stored only when present, so the field keeps its earlier
                        // value when the record has no business license.
                        currentType5Url = data!!.data.businesslic
                    }
                    if(!StringUtils.isEmpty(data!!.data.deliveryScript))
                    {
                        GlideUtils.loadRoundImg(mContext,data!!.data.deliveryScript,5,findViewById<ImageView>(R.id.img_road_business_license),R.mipmap.road_business_license_back)
                        currentType6Url = data!!.data.deliveryScript
                    }

                    if(!StringUtils.isEmpty(data!!.data.creditcode))
                    {
                        findViewById<EditText>(R.id.edit_company_code).setText(""+data!!.data.creditcode)
                    }
                    if(!StringUtils.isEmpty(data!!.data.companyAddress))
                    {
                        findViewById<EditText>(R.id.edit_company_address).setText(""+data!!.data.companyAddress)
                    }

                    checkStatus = data.data.checkStatus
                    if(!StringUtils.isEmpty(checkStatus)){
                        // "0" means pending: the button shows a disabled pending label and the
                        // form is locked. "1" means approved: the button is hidden, the form is
                        // locked and department management is shown. "2" means rejected: the
                        // button becomes an enabled blue submit button and the delete icons
                        // reappear so images can be replaced. Other values change nothing.
                        when(checkStatus){
                            "0" ->{
                                //待审核
                                findViewById<QMUIRoundButton>(R.id.text_button_status).text = "待审核"
                                findViewById<QMUIRoundButton>(R.id.text_button_status).visibility = VISIBLE
                                findViewById<QMUIRoundButton>(R.id.text_button_status).setBackgroundColor(Color.parseColor("#E7E7E7"))
                                findViewById<QMUIRoundButton>(R.id.text_button_status).setTextColor(Color.parseColor("#0C8EFF"))
                                setEdittext()
                                findViewById<QMUIRoundButton>(R.id.text_button_status).isEnabled = false
                                findViewById<QMUIRoundButton>(R.id.text_button_status).isClickable = false
                            }
                            "1" ->{
                                //通过
                                findViewById<QMUIRoundButton>(R.id.text_button_status).visibility = GONE
                                setEdittext()
                                findViewById<TextView>(R.id.text_department_manage).visibility = VISIBLE
                            }
                            "2" ->{
                                //未通过
                                findViewById<QMUIRoundButton>(R.id.text_button_status).text = "提交"
                                findViewById<QMUIRoundButton>(R.id.text_button_status).visibility = VISIBLE
                                findViewById<QMUIRoundButton>(R.id.text_button_status).setBackgroundColor(Color.parseColor("#0C8EFF"))
                                findViewById<QMUIRoundButton>(R.id.text_button_status).setTextColor(Color.parseColor("#FFFFFF"))
                                findViewById<ImageView>(R.id.img_delete_business_license).visibility = VISIBLE
                                findViewById<ImageView>(R.id.img_delete_road_business_license).visibility = VISIBLE

                            }
                        }
                    }
                }catch (ex:Exception){
                    Utils.mError("报错原因" + ex.cause + " 报错信息" + ex.message)
                }
            }

            // Errors are ignored, so the company form stays as it was.
            override fun onError(data: QueryCompanyModel) {
            }

        })
    }


    /**
     * Runs as the user edits the company name and asks whether a company with that name already
     * exists. A "200" code with data fills the license images, code and address from the match and
     * shows the manager notice. Any other code wipes those fields back to placeholders and hides
     * the notice.
     */
    private fun checkHasEnterpriseAuth(string:CharSequence?){
        var map = HashMap<String,String>()
        // The map value is the text as typed. The watcher only calls this for non-empty text.
        map["companyName"] = string.toString()
        viewModel.checkHasEnterpriseAuth(map,object :AndCallBackImp<QueryCompanyModel>(){
            override fun onSuccess(data: QueryCompanyModel) {
                // Clears the review status first, since the form now shows a looked-up or blank
                // company rather than the user's saved record.
                checkStatus=""
                if(data!!.code.equals("200"))
                {
                    // A "200" reply with no data returns here, leaving the previous images and
                    // fields unchanged.
                    if(ObjectUtils.isEmpty(data!!.data))
                    {
                        return
                    }
                    findViewById<LinearLayout>(R.id.text_has_manager).visibility = VISIBLE

                    if(!StringUtils.isEmpty(data!!.data.businesslic))
                    {
                        GlideUtils.loadRoundImg(mContext,data!!.data.businesslic,5,findViewById<ImageView>(R.id.img_business_license),R.mipmap.business_license_back)
                        currentType5Url = data!!.data.businesslic
                    }
                    if(!StringUtils.isEmpty(data!!.data.deliveryScript))
                    {
                        GlideUtils.loadRoundImg(mContext,data!!.data.deliveryScript,5,findViewById<ImageView>(R.id.img_road_business_license),R.mipmap.road_business_license_back)
                        currentType6Url = data!!.data.deliveryScript
                    }
                    if(!StringUtils.isEmpty(data!!.data.creditcode))
                    {
                        findViewById<EditText>(R.id.edit_company_code).setText(""+data!!.data.creditcode)
                    }
                    if(!StringUtils.isEmpty(data!!.data.companyAddress))
                    {
                        findViewById<EditText>(R.id.edit_company_address).setText(""+data!!.data.companyAddress)
                    }
                    // Both delete icons are shown even when the matching URL was empty and only
                    // the placeholder is displayed.
                    findViewById<ImageView>(R.id.img_delete_business_license).visibility = VISIBLE
                    findViewById<ImageView>(R.id.img_delete_road_business_license).visibility = VISIBLE
                }else{
                    // Loading an empty path with a placeholder resets each ImageView to its
                    // default license artwork, and the matching URL field is blanked to match.
                    GlideUtils.loadImg(mContext,"",findViewById<ImageView>(R.id.img_business_license),R.mipmap.business_license_back)
                    currentType5Url = ""
                    GlideUtils.loadImg(mContext,"",findViewById<ImageView>(R.id.img_road_business_license),R.mipmap.road_business_license_back)
                    currentType6Url = ""
                    findViewById<EditText>(R.id.edit_company_code).setText("")
                    findViewById<EditText>(R.id.edit_company_address).setText("")
                    findViewById<ImageView>(R.id.img_delete_business_license).visibility = GONE
                    findViewById<ImageView>(R.id.img_delete_road_business_license).visibility = GONE
                    findViewById<LinearLayout>(R.id.text_has_manager).visibility = GONE
                }
            }

            // Network errors are ignored, so the form keeps its current contents.
            override fun onError(data: QueryCompanyModel) {
            }

        })

    }

    private fun setTitle() {
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        findViewById<BaseTitle>(R.id.base_title).setTitle("个人主页")
    }

    /**
     * Connects every clickable view to its handler. The tab buttons repeat the tab switch from
     * initView, the three card rows open routed screens that receive personalDataModel, and the
     * delete icons reset one license image each. The company-name watcher starts
     * checkHasEnterpriseAuth calls.
     */
    private fun setListener() {
        // The avatar tap handler is a separate listener class built with a reference to this
        // activity.
        findViewById<ImageView>(R.id.icon_my_default).setOnClickListener(PersonalHomepageActivitySetListenerClosure(this))
        findViewById<QMUIRoundButton>(R.id.text_personal).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                findViewById<QMUIRoundButton>(R.id.text_personal).height = 30
                findViewById<QMUIRoundButton>(R.id.text_company).height = 26
                findViewById<QMUIRoundButton>(R.id.text_personal).setBackgroundColor(Color.parseColor("#FFFFFF"))
                findViewById<QMUIRoundButton>(R.id.text_company).setBackgroundColor(Color.parseColor("#EEF0F4"))
                findViewById<LinearLayout>(R.id.scroll_personal).visibility = VISIBLE
                findViewById<LinearLayout>(R.id.scroll_company).visibility = GONE
                getPersonalData()
                //加载银行卡信息
                lodaBankCardList()
            }
        })
        findViewById<QMUIRoundButton>(R.id.text_company).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View?) {
                findViewById<QMUIRoundButton>(R.id.text_personal).height = 26
                findViewById<QMUIRoundButton>(R.id.text_company).height = 30
                findViewById<QMUIRoundButton>(R.id.text_personal).setBackgroundColor(Color.parseColor("#EEF0F4"))
                findViewById<QMUIRoundButton>(R.id.text_company).setBackgroundColor(Color.parseColor("#FFFFFF"))
                findViewById<LinearLayout>(R.id.scroll_personal).visibility = GONE
                findViewById<LinearLayout>(R.id.scroll_company).visibility = VISIBLE
                queryEnterpriseInfo()
                // Re-arms the one-change skip so the name filled in by queryEnterpriseInfo does
                // not start a lookup.
                isFirst = true
            }
        })

        findViewById<RelativeLayout>(R.id.rel_idcard).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {

                // Passes personalDataModel as a Serializable extra named "personal". It is null if
                // getPersonalData has not returned yet.
                ARouter.getInstance().build("/UI/IdCardSubActivity").withSerializable("personal",personalDataModel).navigation()
            }
        })

        findViewById<RelativeLayout>(R.id.rel_driver_card).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                ARouter.getInstance().build("/UI/DriverCardActivity").withSerializable("personal",personalDataModel).navigation()
            }
        })
        findViewById<RelativeLayout>(R.id.rel_emp_card).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                ARouter.getInstance().build("/UI/EmploymentCardActivity").withSerializable("personal",personalDataModel).navigation()
            }
        })
        // The bank row listener is a shared object rather than one built with this activity.
        findViewById<RelativeLayout>(R.id.rel_bank).setOnClickListener(PersonalHomepageActivitySetListenerClosure7)
        // Both license image taps go to listener classes built with this activity.
        findViewById<ImageView>(R.id.img_business_license).setOnClickListener(PersonalHomepageActivitySetListenerClosure8(this))
        findViewById<ImageView>(R.id.img_road_business_license).setOnClickListener(PersonalHomepageActivitySetListenerClosure9(this))
        findViewById<ImageView>(R.id.img_delete_business_license).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Deleting the business license also clears the credit code and address, since a
                // type 5 upload can fill those two fields from the image.
                GlideUtils.loadImg(this@PersonalHomepageActivity,"",findViewById<ImageView>(R.id.img_business_license),R.mipmap.business_license_back)
                currentType5Url = ""
                findViewById<ImageView>(R.id.img_delete_business_license).visibility = GONE
                findViewById<EditText>(R.id.edit_company_code).setText("")
                findViewById<EditText>(R.id.edit_company_address).setText("")
            }
        })

        findViewById<ImageView>(R.id.img_delete_road_business_license).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                // Deleting the road license only resets its own image and URL, because no text
                // field is filled from that upload.
                GlideUtils.loadImg(this@PersonalHomepageActivity,"",findViewById<ImageView>(R.id.img_road_business_license),R.mipmap.road_business_license_back)
                currentType6Url = ""
                findViewById<ImageView>(R.id.img_delete_road_business_license).visibility = GONE
            }
        })

        findViewById<EditText>(R.id.edit_company_name).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Example: when the company tab opens, isFirst is true. The server's name set by
            // setText is skipped and isFirst becomes false, so the user's next keystroke sends a
            // lookup for the full current text. Clearing the field to empty sends nothing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //监听查询是否存在企业
                if(isFirst == false){
                    if(!StringUtils.isEmpty(s))
                    {
                        checkHasEnterpriseAuth(s)
                    }
                }
                isFirst = false
            }

        })

        // The status button handler is also a separate listener class built with this activity.
        findViewById<QMUIRoundButton>(R.id.text_button_status).setOnClickListener(PersonalHomepageActivitySetListenerClosure13(this))

    }

    /**
     * Internal visibility lets other classes in this module start the camera. Its result comes
     * back to onActivityResult under request code 909.
     */
    internal fun openCamera() {
        PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE) //单选
            .isCompress(true)// 是否压缩
            .minimumCompressSize(100)// 小于多少kb的图片不压缩
            .forResult(909)
    }

    /**
     * Gallery counterpart of openCamera. It picks one image, uses the same compression settings
     * and returns under request code 188.
     */
    internal fun openGallery() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage()) //相册
            .loadImageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE) //单选
            .isCompress(true)// 是否压缩
            .minimumCompressSize(100)// 小于多少kb的图片不压缩
            .forResult(188)
    }

    /**
     * Uploads the first picked image as the new avatar. It uses the compressed file when the
     * picker made one and the original path otherwise. On success the returned photo URL is saved
     * under the MMKV key "userPhoto", which initData reads as the header photo next time.
     */
    private fun upLoadImg(result: MutableList<LocalMedia>?) {
        var imgPath:String?=null
        // Needs a non-empty list. onActivityResult checks this before calling, and the !!
        // operators throw on a null list or first item.
        if(result?.get(0)!!.isCompressed)
        {
            imgPath = result?.get(0)!!.compressPath
        }else{
            imgPath = result?.get(0)!!.realPath
        }
        var map = HashMap<String,String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id","").toString()+""
        viewModel.uploadHeadImg(map,imgPath!!,object:AndCallBackImp<ChangeHeadImg>(){
            override fun onSuccess(data: ChangeHeadImg) {
                try {
                    MMKV.defaultMMKV().putString("userPhoto",""+data!!.data.photo)
                    GlideUtils.loadCircleImg(this@PersonalHomepageActivity,data!!.data.photo,findViewById<ImageView>(R.id.icon_my_default),R.mipmap.icon_my_default);
                }catch (exception:Exception){
                    Utils.mError("glide加载图片异常" + exception.message +" " +exception.cause)
                }

            }

            override fun onError(data: ChangeHeadImg) {
                Utils.mError("上传头像报错了")
            }
        })
    }

    /**
     * Uploads the first picked image as a company license, choosing the compressed or original
     * path the same way as upLoadImg. The type field sends currentType, 5 or 6, so the server
     * knows which license it is, and the success branch uses the same value to decide which image
     * and URL to update.
     */
    private fun uploadCompanyImg(result: MutableList<LocalMedia>?){
        Utils.mError("拍照走了4")
        var imgPath:String?=null
        if(result?.get(0)!!.isCompressed)
        {
            imgPath = result?.get(0)!!.compressPath
        }else{
            imgPath = result?.get(0)!!.realPath
        }

        Utils.mError("拍照返回地址" + imgPath)

        var map = HashMap<String,String>()
        map["userId"] = MMKV.defaultMMKV().getString("user_id","").toString()+""
        // currentType is read again inside the callbacks, so it has to keep the value it had when
        // the upload began.
        map["type"] = currentType.toString()
        viewModel.uploadCompanyImg(map,imgPath!!,object:AndCallBackImp<UploadCompanyMoudel>(){
            override fun onSuccess(data: UploadCompanyMoudel) {
                try {
                    when(currentType){
                        5 ->{
                            // Credit code and address from the upload response are written only
                            // into empty fields, so text the user already entered is kept. For
                            // example, with the code field holding a value and the address empty,
                            // only the address is filled, and its cursor is placed at the end.
                            if(StringUtils.isEmpty(findViewById<EditText>(R.id.edit_company_code).text))
                            {
                                findViewById<EditText>(R.id.edit_company_code).setText(""+data!!.data.creditcode)
                                findViewById<EditText>(R.id.edit_company_code).setSelection(data!!.data.creditcode.length);
                            }
                            if(StringUtils.isEmpty(findViewById<EditText>(R.id.edit_company_address).text))
                            {
                                findViewById<EditText>(R.id.edit_company_address).setText(""+data!!.data.companyaddress)
                                findViewById<EditText>(R.id.edit_company_address).setSelection(data!!.data.companyaddress.length);
                            }
                            currentType5Url = data.data.url
                            GlideUtils.loadImg(mContext,data!!.data.url,findViewById<ImageView>(R.id.img_business_license),R.mipmap.business_license_back);
                            // The delete icon appears only when the server returned a non-empty
                            // URL, which keeps it matched to a real uploaded image.
                            if(!StringUtils.isEmpty(currentType5Url)){
                                findViewById<ImageView>(R.id.img_delete_business_license).visibility = VISIBLE
                            }
                        }
                        6 ->{
                            currentType6Url = data.data.url
                            GlideUtils.loadImg(this@PersonalHomepageActivity,data!!.data.url,findViewById<ImageView>(R.id.img_road_business_license),R.mipmap.road_business_license_back);
                            if(!StringUtils.isEmpty(currentType6Url)){
                                findViewById<ImageView>(R.id.img_delete_road_business_license).visibility = VISIBLE
                            }
                        }
                    }
                }catch (exception:Exception){

                }

            }

            override fun onError(data: UploadCompanyMoudel) {
                // Upload errors are only logged, with a message naming which license failed.
                // Nothing on screen changes.
                when(currentType){
                    5 ->{
                        Utils.mError("上传营业执照报错了")
                    }
                    6 ->{
                        Utils.mError("上传道路运营许可证报错了")
                    }
                }


            }
        })
    }

    /**
     * Glide requests for this activity are paused while it is in the background and resumed in
     * onResume.
     */
    override fun onPause() {
        super.onPause()
        Glide.with(this).pauseRequests()
    }

    override fun onResume() {
        super.onResume()
        Glide.with(this).resumeRequests()
        // Personal data and bank status are reloaded on every resume, whichever tab is showing, so
        // changes made on the card screens appear when the user returns.
        getPersonalData()
        lodaBankCardList()
    }


    /**
     * Reads the starting tab from the intent, where a missing extra means 0, the personal tab. It
     * also shows cached MMKV values until getPersonalData replaces them. The id card status label
     * is chosen only by whether a cached idCard exists.
     */
    override fun initData() {
        currentType = intent.getIntExtra("currentType",0)
        userName = MMKV.defaultMMKV().getString("user_name","").toString()+""
        userPhoto = MMKV.defaultMMKV().getString("userPhoto","").toString()+""
        userPhone = MMKV.defaultMMKV().getString("user_phone","").toString()+""
        idCard = MMKV.defaultMMKV().getString("IDCard","").toString()+""
        license_status = MMKV.defaultMMKV().getString("license_status","").toString()+""
        GlideUtils.loadCircleImg(mContext,userPhoto,findViewById<ImageView>(R.id.icon_my_default),R.mipmap.icon_my_default)
        findViewById<TextView>(R.id.text_user_name).text = userName
        findViewById<TextView>(R.id.text_user_id_card).text = idCard

        if(StringUtils.isEmpty(idCard))
        {
            findViewById<TextView>(R.id.text_user_id_card_status).text = "未认证"
        }else{
            findViewById<TextView>(R.id.text_user_id_card_status).text = "已认证"
        }

        if(StringUtils.isEmpty(idCard))
        {
            findViewById<TextView>(R.id.text_user_id_card_status).text = "未认证"
        }else{
            findViewById<TextView>(R.id.text_user_id_card_status).text = "已认证"
        }

    }

    /**
     * Only results with non-null data and RESULT_OK are handled. The request code tells whether
     * the camera (909) or the gallery (188) was used, but either way currentType decides the
     * upload. 0 goes to upLoadImg, 5 and 6 go to uploadCompanyImg, and any other type is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        when (resultCode) {
            RESULT_OK -> {
                var result = PictureSelector.obtainMultipleResult(data)
                // An empty selection shows a toast and stops here, which keeps the first-item
                // lookups in both upload methods from failing.
                if (result.size <= 0) {
                    Utils.ToastNewShort("选择图片异常")
                    return
                }
                when(requestCode)
                {
                    909 ->{
                        //拍照
                        Utils.mError("拍照走了0")
                        when(currentType){
                            0 ->{
                                Utils.mError("拍照走了1")
                                upLoadImg(result)
                            }
                            5 ->{
                                Utils.mError("拍照走了2")
                                uploadCompanyImg(result)
                            }
                            6 ->{
                                Utils.mError("拍照走了3")
                                uploadCompanyImg(result)
                            }
                        }
                    }
                    188 ->{
                        //相册
                        when(currentType){
                            0 ->{
                                upLoadImg(result)
                            }
                            5 ->{
                                uploadCompanyImg(result)
                            }
                            6 ->{
                                uploadCompanyImg(result)
                            }
                        }
                    }
                }
            }
        }
    }



}
