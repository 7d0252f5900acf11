/*
 * Shows a searchable, letter-indexed list of loading vendors and returns the one the user picks to
 * the calling screen. initData and every change to the keyword or vendor-type filter call
 * loadUnloadFactoryList. That fetches the vendors, and setData buckets them by the pinyin initial
 * of their name for the list, the item headers and the side letter bar. A pick, either from the
 * list or from the last-chosen vendor kept in MMKV under "load_factory", goes through onClickItem.
 * onClickItem runs a server check, then either opens a safety-notes screen first or returns the
 * vendor with RESULT_OK and saves it as the new history entry.
 */
package com.example.yunmeibao.yunmeibao.home.activity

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
import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel
import com.example.yunmeibao.yunmeibao.home.adapter.FactoryAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadFactoryAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.AppointLoadingFactoryModelView
import com.example.yunmeibao.yunmeibao.utils.PopUtils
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
import com.tencent.mmkv.MMKV
import java.util.Collections
import java.util.Locale
import java.util.TreeSet

/**
 * The view model class comes from providerVMClass; all network calls go through viewModel.
 */
class AppointLoadingFactoryActivity : BaseActivity<AppointLoadingFactoryModelView>() {

    private var mLayoutManager: LinearLayoutManager? = null
    private var mDecoration: TitleItemDecoration? = null
    var mStatePager: StatePager? = null
    lateinit var factoryTypeDialog: CustomDialog
    var unladFactoryMoudel: UnladFactoryMoudel? = null
    /**
     * The vendor-type filter, sent with every list request; "" until a type is picked in the
     * dialog.
     */
    var venderClassify: String = ""
    /**
     * The current search text, sent with every list request alongside venderClassify.
     */
    var keyWord: String = ""
    /**
     * Set by a tap on a list row; it is the vendor returned when the safety-notes screen finishes
     * with request code 20.
     */
    var loadFactoryData : UnladFactoryData? = null
    /**
     * Parsed from the saved "load_factory" JSON; it is the vendor returned for the history row and
     * for request code 10.
     */
    var historyFactoryData : UnladFactoryData? = null
    /**
     * Rebuilt by setData; rows are matched back to server entries by name, not by index.
     */
    var datas: MutableList<ItemBean>? = null
    private val unloadFactoryAdapter: UnloadFactoryAdapter by lazy {
        UnloadFactoryAdapter()
    }

    /**
     * Created on first access with the venderClassify value of that moment, which is "" because
     * initView touches it before any type is chosen.
     */
    internal val factoryAdapter: FactoryAdapter by lazy {
        FactoryAdapter(venderClassify)
    }
    private var appointmentTime = ""
    /**
     * Starts as "0" and is replaced only by a non-empty message from the real-name check; it is
     * sent back with the chosen vendor.
     */
    var ischezhou = "0"
    override fun layoutResId(): Int {
        return R.layout.activity_unload_factory
    }

    override fun initView() {

        findViewById<EditText>(R.id.edit_query_suplier).hint = "搜索装货厂家"
        // A missing key reads as "", so the history row stays hidden until a vendor has been
        // returned once.
        val isEmpty = StringUtils.isEmpty(MMKV.defaultMMKV().getString("load_factory", "").toString())
        if (isEmpty) {
            findViewById<LinearLayout>(R.id.layout_choose_history).visibility = GONE
        } else if (!isEmpty) {
            findViewById<LinearLayout>(R.id.layout_choose_history).visibility = VISIBLE
            historyFactoryData = GsonUtils.fromJson(MMKV.defaultMMKV().getString("load_factory", ""), UnladFactoryData::class.java)

           findViewById<TextView>(R.id.tv_search_history).text = historyFactoryData!!.vendername
        }
        setNetError(findViewById<FrameLayout>(R.id.frame_main))

        mDecoration = TitleItemDecoration(this)
        mLayoutManager = LinearLayoutManager(this)
        mLayoutManager!!.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rey_view).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rey_view).adapter = unloadFactoryAdapter
        findViewById<RecyclerView>(R.id.rey_view).addItemDecoration(mDecoration!!)
        findViewById<TextView>(R.id.tv_search_history).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // "0" tells onClickItem that the choice came from history, which selects request
                // code 10 for the safety-notes screens.
                onClickItem(historyFactoryData!!, "0")
            }
        })
        findViewById<ImageView>(R.id.img_clear).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                findViewById<EditText>(R.id.edit_query_suplier).setText("")
                keyWord = ""
                // Clearing the box also resets keyWord and reloads with only the type filter.
                loadUnloadFactoryList(venderClassify, keyWord)
            }
        })

        unloadFactoryAdapter.setOnItemViewClickListener(object : UnloadFactoryAdapter.onItemViewClickListener {
            override fun onClick(position: Int, address: String) {
                try {
                    // Looks up the server entry whose vendername equals the tapped row's name;
                    // every matching entry is sent to onClickItem with type "1". Any exception,
                    // such as a null model, is only printed.
                    for (i in unladFactoryMoudel?.data?.indices!!) {
                        if (datas?.get(position)?.name?.equals(unladFactoryMoudel?.data!![i].vendername) == true) {
                            loadFactoryData = unladFactoryMoudel?.data!![i]
                            onClickItem(loadFactoryData!!, "1")
                        }else{

                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        //字母跳转索引
        findViewById<LetterSlideBar>(R.id.mSlideBar).setOnTouchLetterChangeListener(object : LetterSlideBar.OnTouchLetterChangeListener {
            override fun onLetterChange(letter: String) {
                // The adapter is asked for the first row in the touched letter's section, using
                // the letter's character code; -1 means no row, so the list does not move.
                val position = unloadFactoryAdapter.getPositionForSection(letter[0].code)
                if (position != -1) {
                    mLayoutManager!!.scrollToPositionWithOffset(position, 0)
                }
            }
        })

        findViewById<RecyclerView>(R.id.rey_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The first visible row decides which letter the side bar highlights; dy > 0 tells
                // the adapter the list is scrolling down.
                val position = mLayoutManager!!.findFirstVisibleItemPosition()
                val firstChildPosition = mLayoutManager!!.findFirstVisibleItemPosition()
                val letter = unloadFactoryAdapter.getCurrentLetter(position, firstChildPosition, dy > 0)
                if (!TextUtils.isEmpty(letter)) {
                    findViewById<LetterSlideBar>(R.id.mSlideBar).setShowLetter(letter!!)
                }
            }
        })
        factoryAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The chosen type's label becomes the filter. It is passed to the adapter and the
                // list is reloaded with the current keyword.
                venderClassify = (factoryAdapter.data[position] as FactoryTypeData).label.toString()
                factoryAdapter.setVenderClassify1(venderClassify)
                loadUnloadFactoryList(venderClassify, keyWord)
                // This dialog is only assigned in initEvent, but the adapter is only shown inside
                // it, so a click here always follows a show.
                factoryTypeDialog.dismiss()
            }
        })
        initEvent()
    }

    private fun initEvent() {
        findViewById<TextView>(R.id.tv_type_choose).setOnClickListener {
            //弹出厂家类型选择框
            val factoryTypeRecycle = RecyclerView(this)
            factoryTypeRecycle.layoutManager = LinearLayoutManager(this)
            factoryTypeRecycle.adapter = factoryAdapter
            // Each tap builds a new RecyclerView and dialog around the same factoryAdapter.
            factoryTypeDialog = CustomDialog(this, factoryTypeRecycle)
            factoryTypeDialog.show()
        }
        findViewById<EditText>(R.id.edit_query_suplier).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every keystroke, so each change sends a new list request; empty or null
                // text becomes "".
                keyWord = if (StringUtils.isEmpty(s)) "" else "" + s
                loadUnloadFactoryList(venderClassify, keyWord)
            }


            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Turns server vendors into ItemBeans tagged with a letter bucket, sorts them, then feeds the
     * letter bar, the header decoration and the adapter.
     */
    private fun setData(data: MutableList<UnladFactoryData>) {
        datas = ArrayList()
        // A TreeSet with comparatorRule collapses duplicate letters and keeps "#" last, e.g. {B,
        // #, A, B} gives [A, B, #].
        val set = TreeSet<String> { s, t1 -> comparatorRule(s, t1) }
        val size = data.size
        for (index in 0 until size) {
            //循环创建model,头像资源按序号循环使用
            val bean = ItemBean(resources.getIdentifier("pic_" + (if (index % 60 < 10) "0" else "") + (index % 60 + 1), "drawable", packageName), data[index].vendername.toString())
            //对字母的规则,这里规则复杂所以我直接用了第三方库处理,如果逻辑很简单,自己处理下也可以
            val substring = data[index].vendername?.substring(0, 1)
            // Only the first character is converted, so the bucket is the uppercased pinyin of the
            // name's first character.
            var letter = Pinyin.toPinyin(substring, "").uppercase(Locale.getDefault())
            //这里又有一个复杂问题，有部分中文名字的字母相同但经过转换后首字母不一样
            if (StringUtils.equals("ZHANG", letter)) {
                // A first character whose pinyin is "ZHANG" is filed under C instead of Z.
                letter = "CHANG"
            }

            // A leading A–Z letter becomes the bucket; anything else, such as a digit or an
            // unconverted character, goes to "#".
            if (letter.substring(0, 1).matches("[A-Z]".toRegex())) {
                bean.letters = letter.substring(0, 1).uppercase(Locale.getDefault())
            } else {
                //其他情况,数字,中文字符等等
                bean.letters = "#"
            }
            (datas as ArrayList<ItemBean>).add(bean)
        }

        // Sorts only by bucket letter; Collections.sort is stable, so vendors in one bucket keep
        // the server's order.
        Collections.sort(datas, PinyinComparator())
        //找出所有要展示的分类
        val sortListSize = (datas as ArrayList<ItemBean>).size
        var i = 0
        while (i < sortListSize) {
            set.add((datas as ArrayList<ItemBean>)[i].letters)
            (datas as ArrayList<ItemBean>)[i].name = (datas as ArrayList<ItemBean>)[i].name
            i++
        }
        //设置索引条的内容(TreeSet已自动排序)
        findViewById<LetterSlideBar>(R.id.mSlideBar).requestLayout()
        // The bar shows only letters that occur in the data, in the TreeSet's order.
        findViewById<LetterSlideBar>(R.id.mSlideBar).letters = ArrayList(set)
        //设置Decoration的内容
        mDecoration!!.addData(datas)

        //适配器设置数据
        unloadFactoryAdapter.addData(datas)
    }

    override fun initData() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("装货厂家")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // Set by the caller and sent as appointmentDate in the real-name check; a missing extra
        // becomes the text "null".
        appointmentTime  = intent.getStringExtra("appointmentTime").toString()
        loadUnloadFactoryList(venderClassify, keyWord)
    }


    /**
     * Both filters go to the server; isForcast is always empty and venderType is always "11".
     */
    private fun loadUnloadFactoryList(venderClassify: String, key: String) {
        val params: MutableMap<String, String> = HashMap()
        params["isForcast"] = ""
        params["venderClassify"] = venderClassify
        params["keyWord"] = key
        params["venderType"] = "11"
        viewModel.loadUnloadFactoryList(params, object : AndCallBackImp<UnladFactoryMoudel>() {
            override fun onSuccess(data: UnladFactoryMoudel) {
                // With no results the empty view replaces the list and letter bar, and
                // unladFactoryMoudel keeps the previous response.
                if (data.data.isEmpty()) {
                    findViewById<View>(R.id.empty_view).visibility = VISIBLE
                    findViewById<RecyclerView>(R.id.rey_view).visibility = GONE
                    findViewById<LetterSlideBar>(R.id.mSlideBar).visibility = GONE
                } else {
                    // Stored so that row taps can find the full server entry by name.
                    unladFactoryMoudel = data
                    setData(data.data.toMutableList())
                    findViewById<View>(R.id.empty_view).visibility = GONE
                    findViewById<RecyclerView>(R.id.rey_view).visibility = VISIBLE
                    findViewById<LetterSlideBar>(R.id.mSlideBar).visibility = VISIBLE
                }
            }

            override fun onError(data: UnladFactoryMoudel) {
                Utils.ToastNewLong(data.msg)
            }
        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun providerVMClass(): Class<AppointLoadingFactoryModelView> = AppointLoadingFactoryModelView::class.java

    /**
     * Runs checkVenderRealName for the vendor and appointment date. Success either routes to a
     * safety-notes screen or returns the vendor right away; failure only shows a message dialog.
     */
    private fun onClickItem(unloadFactoryData: UnladFactoryData, type : String) {
        val params: MutableMap<String, String> = HashMap()
        params["venderId"] = unloadFactoryData.id
        params["appointmentDate"] = appointmentTime
        viewModel.checkVenderRealName(params, object : AndCallBackImp<EmptyDataMoudel>() {
            override fun onSuccess(data: EmptyDataMoudel) {
                // An empty message leaves ischezhou at its previous value.
                if(!StringUtils.isEmpty(data?.msg)){
                    ischezhou = data.msg
                }
                if (type == "0"){
                    // The two named vendors first open a safety-notes screen for a result with
                    // code 10. The return skips finishing, so onActivityResult completes the
                    // choice.
                    when (unloadFactoryData.vendername) {
                        //跳转安全须知
                        "示例甲厂" -> {
                            ARouter.getInstance().build("/UI/PSSafeNotesActivity").navigation(getActivity(),10)
                            return
                        }
                        //跳转安全须知
                        "示例乙厂" -> {
                            ARouter.getInstance().build("/UI/GYFSafeNotesActivity").navigation(getActivity(),10)
                            return
                        }
                    }

                    val intent = Intent()
                    intent.putExtra("unloadFactoryData", unloadFactoryData)
                    intent.putExtra("ischezhou",ischezhou)
                    setResult(RESULT_OK, intent)
                    // Saving the vendor here makes it the history entry the next time this screen
                    // opens.
                    MMKV.defaultMMKV().putString("load_factory", GsonUtils.toJson(unloadFactoryData))
                    finish()
                }else{
                    // The same routing as the history branch, but with request code 20, so
                    // onActivityResult returns loadFactoryData instead of historyFactoryData.
                    when (unloadFactoryData.vendername) {
                        //跳转安全须知
                        "示例甲厂" -> {
                            ARouter.getInstance().build("/UI/PSSafeNotesActivity").navigation(getActivity(),20)
                            return
                        }
                        //跳转安全须知
                        "示例乙厂" -> {
                            ARouter.getInstance().build("/UI/GYFSafeNotesActivity").navigation(getActivity(),20)
                            return
                        }
                    }
                    val intent = Intent()
                    intent.putExtra("unloadFactoryData", unloadFactoryData)
                    intent.putExtra("ischezhou",ischezhou)
                    setResult(RESULT_OK, intent)
                    MMKV.defaultMMKV().putString("load_factory", GsonUtils.toJson(unloadFactoryData))
                    finish()
                }

            }

            override fun onError(data: EmptyDataMoudel) {
                // Both buttons do nothing, so the screen stays open and the user can pick again.
                PopUtils.popDialog(mContext, "温馨提示", data.msg, "取消", "确定", false, object : PopUtils.ClickButton {
                    override fun clickCancle(cancle: String?) {

                    }

                    override fun clickSure(sure: String?) {

                    }
                })
            }
        })
    }

    companion object {
        fun newInstance(): AppointLoadingFactoryActivity {
            val fragment = AppointLoadingFactoryActivity()
            return fragment
        }
    }

    /***
     * 自定义规则: "#"排在最后
     */
    fun comparatorRule(o1: String, o2: String): Int {
        return if (o1 == "#") {
            if (o2 == "#") 0 else 1
        } else if (o2 == "#") {
            -1
        } else {
            o1.compareTo(o2)
        }
    }

    /**
     * It is a nested class, not an inner one, so it cannot call the activity's comparatorRule and
     * has its own copy of the same rule.
     */
    class PinyinComparator : Comparator<ItemBean> {

        override fun compare(o1: ItemBean, o2: ItemBean): Int {
            return comparatorRule(o1.letters.toString(), o2.letters.toString())
        }

        /***
         * 自定义规则: "#"排在最后
         */
        private fun comparatorRule(str1: String, str2: String): Int {
            return if (str1 == "#") {
                if (str2 == "#") 0 else 1
            } else if (str2 == "#") {
                -1
            } else {
                str1.compareTo(str2)
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 20 is used for vendors picked from the list, so loadFactoryData is returned and
        // saved as history.
        if (resultCode == RESULT_OK && requestCode == 20) {
            val intent = Intent()
            intent.putExtra("unloadFactoryData", loadFactoryData)
            intent.putExtra("ischezhou",ischezhou)
            setResult(RESULT_OK, intent)

            MMKV.defaultMMKV().putString("load_factory", GsonUtils.toJson(loadFactoryData))
            finish()
        }
        // Code 10 is used for the history row, so historyFactoryData is returned. Any other code
        // or a cancel leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 10) {
            val intent = Intent()
            intent.putExtra("unloadFactoryData", historyFactoryData)
            intent.putExtra("ischezhou",ischezhou)
            setResult(RESULT_OK, intent)
            MMKV.defaultMMKV().putString("load_factory", GsonUtils.toJson(historyFactoryData))
            finish()
        }
    }
}
