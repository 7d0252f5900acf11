/*
 * Lets the user pick an unloading factory from a server list grouped by the uppercase pinyin
 * initial of each name, with a letter side bar, a keyword search box, a factory-type filter dialog
 * and a one-tap row for the last chosen factory. Every keyword or type change calls
 * loadUnloadFactoryList, and its result runs through setData to build sorted ItemBeans for the
 * adapter, the group-title decoration and the side bar. Tapping a row or the history entry goes
 * through onClickItem. That method checks the factory, then opens the notice, question or
 * signature screen according to server flags, using request codes that onActivityResult maps back
 * to either the tapped factory or the history one. Each finish returns the factory and ischezhou
 * as the result, and finishes for a newly tapped factory also save it as JSON under
 * "unload_factory", which initView reads to fill the history row next time.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.FactoryAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadFactoryAdapter
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeData
import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.NoticeFlagMoudel
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadFactoryModelView
import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.CustomDialog
import com.example.yunmeibao.yunmeibao.weight.ItemBean
import com.example.yunmeibao.yunmeibao.weight.LetterSlideBar
import com.example.yunmeibao.yunmeibao.weight.TitleItemDecoration
import com.github.promeg.pinyinhelper.Pinyin
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.weldalia.www.kotlinmvputils.view.StatePager
import com.tencent.mm.opensdk.utils.Log
import com.tencent.mmkv.MMKV
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.Locale
import java.util.TreeSet
import kotlin.text.Regex

/**
 * The caller receives the chosen factory under "unloadFactoryData" and "ischezhou", plus
 * "signaturePic" after a signature step.
 */
class UnloadFactoryActivity : BaseActivity<UnloadFactoryModelView>() {

    /**
     * Restored from the "unload_factory" JSON in initView; it is non-null whenever the history row
     * is visible, which the history click listener relies on with !!.
     */
    var historyFactoryData: UnladFactoryData? = null
    /**
     * 列表的管理者
     */

    private var mLayoutManager: LinearLayoutManager? = null

    /**
     * Rebuilt on every setData call from the latest server list and sorted by letter group.
     */
    var datas: MutableList<ItemBean>? = null

    /**
     * Created only when the type list loads in TypeChooseClickListener; the type item listener
     * that dismisses it can only be reached from inside this dialog.
     */
    lateinit var factoryTypeDialog: CustomDialog
    /**
     * Refreshed on each onResume by getPersonalData.
     */
    var personalDataModel: PersonalDataModel? = null

    /**
     * Factory-type label sent as venderClassify with every list request; it stays at the empty
     * label until a type is picked in the dialog.
     */
    var venderClassify = ""
    /**
     * Last non-empty list response; ItemViewClickListener searches its data by name to turn a
     * tapped row back into a factory.
     */
    var unladFactoryMoudel: UnladFactoryMoudel? = null
    private val unloadFactoryAdapter : UnloadFactoryAdapter by lazy {
        UnloadFactoryAdapter()
    }

   /**
    * The lazy initializer reads venderClassify only once, at first access in initView, so later
    * picks reach the adapter through setVenderClassify1 instead.
    */
   internal val factoryAdapter : FactoryAdapter by lazy{
        FactoryAdapter(venderClassify)
    }

    /**
     * Current search text, kept so that a type change reloads with the same keyword, and a keyword
     * change keeps the type.
     */
    var keyWord = ""

    private var mDecoration : TitleItemDecoration? = null

    var mStatePager: StatePager? = null

    /**
     * Factory tapped in the list; the result branches for request codes 20, 50, 70 and 101 return
     * it and save it.
     */
    var unloadFactoryData : UnladFactoryData? = null

    /**
     * Passed back as "ischezhou"; it stays "0" unless checkVenderRealName succeeds with a
     * non-empty msg.
     */
    var ischezhou = "0"

    /**
     * Sets up the history row, the list with its group-title decoration, the side bar, scroll
     * syncing and the type-dialog item handler; the rows themselves arrive later through
     * loadUnloadFactoryList.
     */
    override fun initView() {

        //加载本地持久化的数据
        if (StringUtils.isEmpty(MMKV.defaultMMKV().getString("unload_factory","").toString())) {
            //没有历史记录 则隐藏历史记录栏目
            findViewById<LinearLayout>(R.id.layout_choose_history).visibility = this@UnloadFactoryActivity.GONE
        }else if (!StringUtils.isEmpty(MMKV.defaultMMKV().getString("unload_factory","").toString())) {
            // The row is shown only when a saved factory exists, which keeps the !! on
            // historyFactoryData in the history click valid.
            findViewById<LinearLayout>(R.id.layout_choose_history).visibility = this@UnloadFactoryActivity.VISIBLE
            historyFactoryData = GsonUtils.fromJson(MMKV.defaultMMKV().getString("unload_factory",""),UnladFactoryData::class.java)
            findViewById<TextView>(R.id.tv_search_history).text = historyFactoryData!!.vendername
        }

        setNetError(findViewById<FrameLayout>(R.id.frame_main))

        mDecoration = TitleItemDecoration(this@UnloadFactoryActivity)
        mLayoutManager = LinearLayoutManager(this@UnloadFactoryActivity)
        mLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rey_view).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rey_view).adapter = unloadFactoryAdapter

        //设置分组标题装饰
        findViewById<RecyclerView>(R.id.rey_view).addItemDecoration(mDecoration!!)

        //历史记录的点击
        findViewById<TextView>(R.id.tv_search_history)
            .setOnClickListener(SearchHistoryClickListener(this@UnloadFactoryActivity))

        //清空当前的搜索
        findViewById<ImageView>(R.id.img_clear).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                findViewById<EditText>(R.id.edit_query_suplier).setText("")
                keyWord = ""
                // Reloads with the current type filter kept and the keyword reset.
                loadUnloadFactoryList(venderClassify,keyWord)
            }
        })

        unloadFactoryAdapter.setOnItemViewClickListener(ItemViewClickListener(this@UnloadFactoryActivity))

        //设置右侧SlideBar
        findViewById<LetterSlideBar>(R.id.mSlideBar)
            .setOnTouchLetterChangeListener(object : LetterSlideBar.OnTouchLetterChangeListener {
                override fun onLetterChange(letter: String) {
                    // The letter's character code goes to the adapter; -1 means no row starts that
                    // group, so the list does not move.
                    val position = unloadFactoryAdapter.getPositionForSection(letter[0].code)
                    if (position != -1) {
                        // Offset 0 puts the group's first row at the top edge of the list.
                        mLayoutManager!!.scrollToPositionWithOffset(position, 0)
                    }
                }
            })
        //RecyclerView的滑动事件
        findViewById<RecyclerView>(R.id.rey_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Keeps the side bar's highlighted letter in step with the list; the direction flag is
            // true while scrolling down (dy > 0).
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //头部信息
                val firstVisibleItemPosition = mLayoutManager!!.findFirstVisibleItemPosition()
                val suspensionHeight = mLayoutManager!!.findFirstVisibleItemPosition()
                val currentLetter = unloadFactoryAdapter
                    .getCurrentLetter(firstVisibleItemPosition, suspensionHeight, dy > 0)
                // An empty letter leaves the current highlight unchanged.
                if (!TextUtils.isEmpty(currentLetter)) {
                    findViewById<LetterSlideBar>(R.id.mSlideBar).setShowLetter(currentLetter)
                }
            }
        })

        //厂家分类选择的点击事件
        factoryAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The tapped type's label becomes the filter; the list reloads with the current
                // keyword and the dialog closes.
                venderClassify = (factoryAdapter.data.get(position) as FactoryTypeData).label.toString()
                factoryAdapter.setVenderClassify1(venderClassify)
                loadUnloadFactoryList(venderClassify,keyWord)
                factoryTypeDialog.dismiss()
            }

        })

    }

     /**
      * Turns the server list into ItemBeans grouped by first letter, hands them to the decoration
      * and adapter, and fills the side bar with one entry per distinct group.
      */
     private fun setData( unloadFactoryData :  MutableList<UnladFactoryData>){
         datas = ArrayList()

         datas!!.clear()

         // Uses the same rule as PinyinComparator, so letters come out distinct and ordered A–Z
         // with "#" last; for example, adding B, A, #, A gives [A, B, #].
         var set = TreeSet<String>(
             Comparator{ o1: String?, o2: String? ->
             comparatorRule(o1!!,o2!!)
         })
        for (index in 0 until  unloadFactoryData.size){
            // Picks a drawable named pic_ plus a number cycling through 60; for example, index 0
            // gives pic_01, index 25 gives pic_26 and index 61 gives pic_02. getIdentifier returns
            // 0 when no such drawable exists.
            var resId : Int = (this@UnloadFactoryActivity as Context).getResources().getIdentifier("pic_" + (if (index % 60 < 10) "0" else "") + (index % 60 + 1),
                "drawable", (this@UnloadFactoryActivity as Context).getPackageName())
            var item = ItemBean(resId,unloadFactoryData.get(index).vendername.toString())
            // Only the first character of vendername is converted, so an empty name makes
            // substring throw; the pinyin is uppercased for the A–Z test below.
            var pinyin = Pinyin.toPinyin(unloadFactoryData.get(index).vendername.toString().substring(0,1), "").uppercase(Locale.getDefault())
            Log.i("TAG", "==>>$pinyin")
            // A first letter outside A–Z, such as a digit, puts the item in the "#" group.
            if (pinyin!!.substring(0,1).matches(Regex("[A-Z]"))) {
                var s = pinyin.substring(0, 1).uppercase(Locale.getDefault())
                item.letters = s
            }else{
                item.letters = "#"
            }
            (datas as ArrayList<ItemBean>).add(item)
        }
        // Collections.sort is stable, so rows sharing a letter keep the server's order.
        Collections.sort((datas as ArrayList<ItemBean>), PinyinComparator())

         for (i in 0 until (datas as ArrayList<ItemBean>).size) {
             Log.i("TAG", "------->>" + (datas as ArrayList<ItemBean>)[i].letters)
             // Duplicates collapse in the TreeSet, leaving one side-bar entry per group.
             set.add((datas as ArrayList<ItemBean>)[i].letters)
             (datas as ArrayList<ItemBean>)[i].name = (datas as ArrayList<ItemBean>)[i].name
         }

        //设置SlideBar索引的数据集
         findViewById<LetterSlideBar>(R.id.mSlideBar).requestLayout()
         // The side bar receives its letters in the same order as the sorted rows, so tapping a
         // letter lands on a matching group.
         findViewById<LetterSlideBar>(R.id.mSlideBar).setLetters(set.toMutableList());
         mDecoration!!.addData((datas!!))
         unloadFactoryAdapter.addData((datas!!))
    }


    /**
     * Wires the search and type controls, sets the title and requests the first list with an empty
     * keyword and type.
     */
    override fun initData() {
        initEvent()
        removeAllBaseTopLayout()
        //设置Title
        findViewById<BaseTitle>(R.id.base_title).setTitle("卸货厂家")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()

        loadUnloadFactoryList(venderClassify,keyWord)
    }

    private fun initEvent() {

        findViewById<TextView>(R.id.tv_type_choose)
            .setOnClickListener(TypeChooseClickListener(this@UnloadFactoryActivity))

        //监听搜索框
        findViewById<EditText>(R.id.edit_query_suplier).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every text change sends a new list request with the current type filter; there is no
            // delay between keystrokes.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //开始搜索
                keyWord = if(StringUtils.isEmpty(s)) "" else s.toString() //编辑框数据

                loadUnloadFactoryList(venderClassify,keyWord)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * 加载卸货厂家列表
     */
    private fun loadUnloadFactoryList(venderClassify: String,keyWord: String) {
        // Requests factories of venderType "10", filtered by type label and keyword; isForcast is
        // always sent empty.
        val map = HashMap<String, String>()
        map["isForcast"] = ""
        map["venderClassify"] = venderClassify
        map["keyWord"] = keyWord
        map["venderType"] = "10"
        viewModel.loadUnloadFactoryList(map, object : AndCallBackImp<UnladFactoryMoudel>(){
            override fun onSuccess(data: UnladFactoryMoudel) {
                // An empty result hides the list and side bar and shows the empty view; rows from
                // an earlier load are not removed here, only hidden.
                if (data.data.isEmpty()) {
                    findViewById<View>(R.id.empty_view).visibility = VISIBLE
                    findViewById<RecyclerView>(R.id.rey_view).visibility = GONE
                    findViewById<LetterSlideBar>(R.id.mSlideBar).visibility = GONE
                }
                if (!data.data.isEmpty()) {
                    // Stored before setData so that item clicks can map a tapped name back to its
                    // full factory record.
                    unladFactoryMoudel = data
                    setData(unladFactoryMoudel!!.data.toMutableList())
                    findViewById<View>(R.id.empty_view).visibility = GONE
                    findViewById<RecyclerView>(R.id.rey_view).visibility = VISIBLE
                    findViewById<LetterSlideBar>(R.id.mSlideBar).visibility = VISIBLE
                }
            }

            override fun onError(data: UnladFactoryMoudel) {
                // A failure only shows the server msg, and the list keeps whatever it showed
                // before.
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    /**
     * 拿到Viewmodel
     */
    override fun providerVMClass(): Class<UnloadFactoryModelView> {
        return UnloadFactoryModelView::class.java
    }

    /**
     * 排序规则
     */
    fun comparatorRule(o1: String, o2: String): Int {
        // Orders "#" after every other key and compares the rest as strings; for example, ("#",
        // "A") gives 1, ("A", "#") gives -1 and ("A", "B") is negative. The TreeSet in setData
        // uses it.
        return if (o1 == "#") {
            if (o2 == "#") {
                0
            } else {
                1
            }
        } else {
            if (o2 == "#") {
                -1
            } else {
                o1.compareTo(o2)
            }
        }
    }

    /**
     * 自定义比较器
     */
    class PinyinComparator : Comparator<ItemBean> {
        /**
         * As a nested class it has no outer instance, so it carries its own copy of the rule,
         * keeping row order and side-bar order the same.
         */
        override fun compare(o1: ItemBean, o2: ItemBean): Int {
            return comparatorRule(o1.letters.toString(), o2.letters.toString())
        }
        private fun comparatorRule(o1: String, o2: String): Int {
            return if (o1 == "#") {
                if (o2 == "#") {
                    0
                } else {
                    1
                }
            } else {
                if (o2 == "#") {
                    -1
                } else {
                    o1.compareTo(o2)
                }
            }
        }
    }
    /**
     * 获取用户资料
     */
    private fun getPersonalData() {
        // Loads the user's profile by the stored user_id; failures are ignored and the previous
        // value is kept.
        val map = HashMap<String, String>()
         map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.getPersonalData(map,object: AndCallBackImp<PersonalDataModel>(){
            override fun onSuccess(data: PersonalDataModel) {
                personalDataModel = data
            }
            override fun onError(data: PersonalDataModel) {

            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, including after each child screen started below
        // finishes.
        getPersonalData()
    }

    /**
     * An activity you launched exited
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every branch requires RESULT_OK, so a cancelled child leaves this screen open with
        // nothing returned. Codes 20, 50, 70 and 101 return the tapped unloadFactoryData and save
        // it under "unload_factory"; codes 40, 60, 80 and 100 return historyFactoryData without
        // saving.
        super.onActivityResult(requestCode, resultCode, data)
        // Request 10 continues into the question screen under 20, so its final answer finishes
        // through the next branch.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            //去设置安全提问
            ARouter.getInstance()
                .build("/UI/QuestionActivity")
                .navigation(getActivity(),20)
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 20) {
            val intent = Intent()
            intent.putExtra("unloadFactoryData",unloadFactoryData)
            intent.putExtra("ischezhou",ischezhou)
            setResult(Activity.RESULT_OK, intent)
            MMKV.defaultMMKV().putString("unload_factory",GsonUtils.toJson(unloadFactoryData))
            finish()
        }


        // Same chain for the history factory: 30 leads to the question screen under 40.
        if (resultCode == Activity.RESULT_OK && requestCode == 30)
        {
            //去设置安全提问
            ARouter.getInstance()
                .build("/UI/QuestionActivity")
                .navigation(getActivity(),40)
        }
        //历史安全提问成功
        if (resultCode == Activity.RESULT_OK && requestCode == 40) {
            val intent = Intent()
            intent.putExtra("unloadFactoryData",historyFactoryData)
            intent.putExtra("ischezhou",ischezhou)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }


        // The notice screen for a tapped factory has finished; this branch returns at once, with
        // no question or signature step after it.
        if (resultCode == Activity.RESULT_OK && requestCode == 50)
        {
            val intent = Intent()
            intent.putExtra("unloadFactoryData",unloadFactoryData)
            intent.putExtra("ischezhou",ischezhou)
            setResult(Activity.RESULT_OK, intent)
            MMKV.defaultMMKV().putString("unload_factory", GsonUtils.toJson(unloadFactoryData))
            finish()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 60)
        {
            //历史安全提问成功
            val intent = Intent()
            intent.putExtra("unloadFactoryData",historyFactoryData)
            intent.putExtra("ischezhou",ischezhou)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 70)
        {
            val intent = Intent()
            intent.putExtra("unloadFactoryData",unloadFactoryData)
            intent.putExtra("ischezhou",ischezhou)
            // signaturePic is copied only when the child returned an Intent; otherwise the extra
            // is absent.
            if (data != null) {
                intent.putExtra("signaturePic",data.getStringExtra("signaturePic"))
            }
            setResult(Activity.RESULT_OK, intent)
            MMKV.defaultMMKV().putString("unload_factory", GsonUtils.toJson(unloadFactoryData))
            finish()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 80)
        {
            val intent = Intent()
            intent.putExtra("unloadFactoryData",historyFactoryData)
            intent.putExtra("ischezhou",ischezhou)
            if (data != null) {
                intent.putExtra("signaturePic",data.getStringExtra("signaturePic"))
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 100)
        {
            //历史签名
            val intent = Intent()
            intent.putExtra("unloadFactoryData",historyFactoryData)
            intent.putExtra("ischezhou",ischezhou)
            if (data != null) {
                val signaturePic = data.getStringExtra("signaturePic")
                // A missing or empty signature is sent as an empty string, so the extra is present
                // whenever data is not null.
                if (!StringUtils.isEmpty(signaturePic)) {
                    intent.putExtra("signaturePic",signaturePic)
                } else {
                    intent.putExtra("signaturePic","")
                }
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 101)
        {
            val intent = Intent()
            intent.putExtra("unloadFactoryData",unloadFactoryData)
            intent.putExtra("ischezhou",ischezhou)
            if (data != null) {
                val signaturePic = data.getStringExtra("signaturePic")
                if (!StringUtils.isEmpty(signaturePic)) {
                    intent.putExtra("signaturePic",signaturePic)
                } else {
                    intent.putExtra("signaturePic","")
                }
            }
            setResult(Activity.RESULT_OK, intent)
            MMKV.defaultMMKV().putString("unload_factory", GsonUtils.toJson(unloadFactoryData))
            finish()
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_unload_factory
    }

    override fun processHandlerMsg(msg: Message) {

    }

    /**
     * 选中厂家：校验厂家后按入厂须知、安全答题、签名的设置进入对应页面，都不需要则直接返回
     */
    private fun onClickItem(factoryData: UnladFactoryData, isHistory: Boolean) {
        // Two requests run in sequence, checkVenderRealName and then getNoticeFlag by vendor name;
        // an error in either does nothing and leaves the screen open.
        val map = HashMap<String, String>()
        map["venderId"] = factoryData.id
        map["userId"] = MMKV.defaultMMKV().getString("user_id", "") + ""
        viewModel.checkVenderRealName(map, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                if (!StringUtils.isEmpty(data.msg)) {
                    ischezhou = data.msg
                }
                val params = HashMap<String, String>()
                params["venderName"] = factoryData.vendername
                viewModel.getNoticeFlag(params, object : AndCallBackImp<NoticeFlagMoudel>() {
                    override fun onSuccess(flag: NoticeFlagMoudel) {
                        // Only the first flag equal to "1" is acted on, in the order notice,
                        // question, signature. For example, noticeStatus "0", answerFlag "1" and
                        // signFlag "1" opens only the question screen, with code 20, or 40 for a
                        // history pick.
                        if (flag.data.noticeStatus == "1") {
                            //入厂须知
                            ARouter.getInstance().build("/UI/SafeNotesActivity").navigation(this@UnloadFactoryActivity, if (isHistory) 60 else 50)
                        } else if (flag.data.answerFlag == "1") {
                            //安全答题
                            ARouter.getInstance().build("/UI/QuestionActivity")
                                .withString("type", "0")
                                .withString("venderName", factoryData.vendername)
                                .navigation(this@UnloadFactoryActivity, if (isHistory) 40 else 20)
                        } else if (flag.data.signFlag == "1") {
                            //签名
                            ARouter.getInstance().build("/UI/SignatureActivity").navigation(this@UnloadFactoryActivity, if (isHistory) 100 else 101)
                        } else {
                            val intent = Intent()
                            intent.putExtra("unloadFactoryData", factoryData)
                            intent.putExtra("ischezhou", ischezhou)
                            setResult(Activity.RESULT_OK, intent)
                            // History picks are not saved again; a new pick replaces the stored
                            // JSON that initView reads on the next visit.
                            if (!isHistory) MMKV.defaultMMKV().putString("unload_factory", GsonUtils.toJson(factoryData))
                            finish()
                        }
                    }

                    override fun onError(flag: NoticeFlagMoudel) {
                    }
                })
            }

            override fun onError(data: EmptyDataMoudel) {
            }
        })
    }

    /** 历史记录的点击 */
    class SearchHistoryClickListener(val activity: UnloadFactoryActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The history row is visible only when historyFactoryData was loaded, so the !! holds
            // for clicks on it.
            activity.onClickItem(activity.historyFactoryData!!, true)
        }
    }

    /** 厂家列表的点击 */
    class ItemViewClickListener(val activity: UnloadFactoryActivity) : UnloadFactoryAdapter.onItemViewClickListener {
        override fun onClick(position: Int, factoryName: String) {
            // Matches the factory by exact name and takes the first hit when names repeat; with no
            // match, unloadFactoryData becomes null and nothing is requested. unladFactoryMoudel
            // is set before any rows exist, so the !! holds.
            activity.unloadFactoryData = activity.unladFactoryMoudel!!.data.firstOrNull { it.vendername == factoryName }
            activity.onClickItem(activity.unloadFactoryData ?: return, false)
        }
    }

    /** 弹出厂家类型选择框 */
    class TypeChooseClickListener(val activity: UnloadFactoryActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Fetches the type list on every tap and builds a fresh RecyclerView and dialog around
            // the shared factoryAdapter; errors show nothing.
            activity.viewModel.loadFactoryType(HashMap(), object : AndCallBackImp<FactoryTypeMoudel>() {
                override fun onSuccess(data: FactoryTypeMoudel) {
                    activity.factoryAdapter.setNewInstance(data.data.toMutableList())
                    val typeList = RecyclerView(activity)
                    typeList.layoutManager = LinearLayoutManager(activity)
                    typeList.adapter = activity.factoryAdapter
                    activity.factoryTypeDialog = CustomDialog(activity, typeList)
                    activity.factoryTypeDialog.show()
                }

                override fun onError(data: FactoryTypeMoudel) {
                }
            })
        }
    }

}
