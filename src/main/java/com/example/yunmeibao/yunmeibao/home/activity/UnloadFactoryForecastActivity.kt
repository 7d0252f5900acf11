/*
 * Shows a searchable list of unloading factories grouped by the first pinyin letter of each name.
 * The chosen factory goes back to the caller as the activity result and is saved in MMKV so it can
 * be picked again with one tap. Each change of keyword, classification or the clear button calls
 * loadUnloadFactoryList. On a non-empty response it keeps the raw model and passes the list to
 * setData, which builds sorted ItemBean rows for the adapter, the title decoration and the
 * LetterSlideBar. Item clicks map a sorted row back to the raw record by vendor name.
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

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.FactoryAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadFactoryAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadFactoryForecastModelView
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

import java.io.Serializable
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.Locale
import java.util.TreeSet

class UnloadFactoryForecastActivity : BaseActivity<UnloadFactoryForecastModelView>() {

    /**
     * Draws the letter headers and gets the same sorted list that the adapter gets.
     */
    private var mDecoration: TitleItemDecoration? = null

    private var mLayoutManager: LinearLayoutManager? = null


    /**
     * Holds the last non-empty response, because empty responses never replace it. Item clicks
     * look up the full record here.
     */
    var unladFactoryMoudel: UnladFactoryMoudel? = null

    /**
     * Holds the rows in display order after sorting, so adapter positions index into this list
     * rather than into the response.
     */
    var datas: MutableList<ItemBean>? = null

    /**
     * Holds the classification label sent with every request. It starts empty and changes when a
     * type is picked in the dialog.
     */
    var venderClassify: String = ""

    /**
     * Kept here so that changing the classification reuses the current search text.
     */
    var keyWord = ""


    /**
     * Reassigned on each tap of the type chooser, so the type click handler dismisses the most
     * recently shown dialog.
     */
    lateinit var factoryTypeDialog: CustomDialog

    private val unloadFactoryAdapter: UnloadFactoryAdapter by lazy {
        UnloadFactoryAdapter()
    }

    /**
     * Decoded from MMKV in initView and returned unchanged when the history entry is tapped.
     */
    var historyFactoryData: UnladFactoryData? = null


    /**
     * Lazy, so it takes the classification value at first access. Later changes reach it through
     * setVenderClassify1.
     */
    internal val factoryAdapter: FactoryAdapter by lazy { FactoryAdapter(venderClassify) }
    var mStatePager: StatePager? = null

    /**
     * 设置数据
     */
    private fun setData(data: MutableList<UnladFactoryData>) {
        datas = ArrayList()
        datas!!.clear()
        // Icons cycle through 60 drawables by position. For example, row 62 gives index 2 and
        // resource name "pic_03". getIdentifier returns 0 when no such drawable exists.
        var size = 60
        // Uses the same ordering as the row sort, so the distinct letters come out like the
        // sections. For example, {"Z", "#", "A", "A"} becomes [A, Z, #].
        val treeSet = TreeSet<String> { o1, o2 -> comparatorRule(o1, o2) }
        for (i in data!!.indices) {
            val index = i % size

            val itemBean = ItemBean(
                resources.getIdentifier(
                    "pic_" + (if (index < 10) "0" else "") + (index + 1),
                    "drawable",
                    this@UnloadFactoryForecastActivity.getPackageName()
                ),
                data.get(i).vendername.toString()
            )

            // Only the first character is converted: a leading Han character yields its pinyin
            // syllable, and a Latin character stays as it is. Upper-casing puts "a" and "A" in the
            // same section.
            var python = Pinyin.toPinyin(data.get(i).vendername.toString().substring(0, 1), "")
            python = python.uppercase(Locale.getDefault())

            Log.i("TAG", "==>>" + python)

            // Any first character that is not A–Z after conversion, such as a digit, goes to the
            // "#" section.
            if (python.substring(0, 1).matches(Regex("[A-Z]"))) {

                itemBean.letters = python.substring(0, 1).uppercase(Locale.getDefault())
            } else {

                itemBean.letters = "#"
            }
            datas!!.add(itemBean)

        }
        // Collections.sort is stable, so names that share a letter keep the order the server sent
        // them in.
        Collections.sort(datas, PinyinComparator())
        for (i in datas!!.indices) {
            Log.i("TAG", "------->>" + datas!!.get(i).letters)

            treeSet.add(datas!!.get(i).letters)
            datas!!.get(i).name = datas!!.get(i).name

        }
        findViewById<LetterSlideBar>(R.id.mSlideBar).requestLayout()
        // The slide bar receives the letters in TreeSet order, so its order matches the order of
        // the sections in the list.
        findViewById<LetterSlideBar>(R.id.mSlideBar).setLetters(ArrayList(treeSet))
        mDecoration!!.addData(datas)

        unloadFactoryAdapter!!.addData(datas)

    }

    /**
     * 比较规则
     */
    class PinyinComparator : Comparator<ItemBean> {
        override fun compare(o1: ItemBean, o2: ItemBean): Int {
            // Compares only the section letters, never the full names.
            return comparatorRule(o1.letters.toString(), o2.letters.toString())
        }

        private fun comparatorRule(o1: String, o2: String): Int {
            // "#" sorts after every letter, and letters compare with String.compareTo. For
            // example, ("#", "B") gives 1 and ("A", "C") gives a negative value.
            return if (o1 == "#") {
                if (o2 == "#") {
                    0
                } else {
                    1
                }
            } else if (o2 == "#") {
                -1
            } else {
                o1.compareTo(o2)
            }
        }
    }

    override fun layoutResId(): Int {
        return R.layout.activity_unload_factory
    }

    override fun initView() {
        // This key holds the JSON of the last factory picked from the list. An empty value means
        // nothing was saved, so the history row stays hidden.
        var isHistoryVenderClassify = MMKV.defaultMMKV().getString("unload_factory", "")
        if (StringUtils.isEmpty(isHistoryVenderClassify.toString())) {
            findViewById<LinearLayout>(R.id.layout_choose_history).visibility = GONE

        } else {
            findViewById<LinearLayout>(R.id.layout_choose_history).visibility = VISIBLE
            historyFactoryData = GsonUtils.fromJson(
                MMKV.defaultMMKV().getString("unload_factory", ""),
                UnladFactoryData::class.java
            )
            findViewById<TextView>(R.id.tv_search_history).text = historyFactoryData!!.vendername


        }
        setNetError(findViewById<FrameLayout>(R.id.frame_main))
        mDecoration = TitleItemDecoration(this@UnloadFactoryForecastActivity)
        mLayoutManager = LinearLayoutManager(this@UnloadFactoryForecastActivity)
        mLayoutManager!!.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rey_view).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rey_view).adapter = unloadFactoryAdapter
        findViewById<RecyclerView>(R.id.rey_view).addItemDecoration(mDecoration!!)
        // Returns the saved record under the same extra key that list clicks use, so the caller
        // handles both paths the same way.
        findViewById<TextView>(R.id.tv_search_history).setOnClickListener(View.OnClickListener {
            var i = Intent()
            i.putExtra("unloadFactoryData", historyFactoryData as Serializable?)
            setResult(RESULT_OK, i)
            finish()

        })

        // Clears the search text and the keyword, then reloads with the current classification.
        findViewById<ImageView>(R.id.img_clear).setOnClickListener(View.OnClickListener {
            findViewById<EditText>(R.id.edit_query_suplier).setText("")
            keyWord=""
            loadUnloadFactoryList(venderClassify,keyWord)
        })

        // 选中厂家后保存为历史记录并返回
        unloadFactoryAdapter.setOnItemViewClickListener(
            object : UnloadFactoryAdapter.onItemViewClickListener {
                override fun onClick(position: Int, factoryName: String) {
                    // The position refers to the sorted rows, so the record is found by name. When
                    // names repeat, the first record in response order wins. When nothing matches,
                    // null is saved and returned.
                    val name = datas!![position].name
                    val factoryData = unladFactoryMoudel!!.data.firstOrNull { it.vendername == name }
                    // Saves the choice for the history row before returning it.
                    MMKV.defaultMMKV().encode("unload_factory", GsonUtils.toJson(factoryData))
                    val intent = Intent()
                    intent.putExtra("unloadFactoryData", factoryData as Serializable?)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        )
        findViewById<LetterSlideBar>(R.id.mSlideBar).setOnTouchLetterChangeListener(
            object :
                LetterSlideBar.OnTouchLetterChangeListener {
                override fun onLetterChange(letter: String) {
                    // Maps the letter's char code to the first row of that section. -1 means no
                    // row has that letter, and then the list does not scroll.
                    var position = unloadFactoryAdapter.getPositionForSection(letter[0].code)
                    if (position != -1) {
                        // An offset of 0 places the section's first row at the top edge.
                        mLayoutManager!!.scrollToPositionWithOffset(position, 0)
                    }

                }
            })
        findViewById<RecyclerView>(R.id.rey_view).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            /**
             * 滑动事件
             */
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // On each scroll the adapter is asked which letter to highlight, given the visible
                // position and the direction (dy > 0 means scrolling down). An empty answer leaves
                // the slide bar unchanged.
                val firstVisibleItemPosition: Int = mLayoutManager!!.findFirstVisibleItemPosition()
                val lastVisibleItemPosition =
                    mLayoutManager!!.findFirstVisibleItemPosition()
                val currentLetter = unloadFactoryAdapter.getCurrentLetter(
                    firstVisibleItemPosition,
                    lastVisibleItemPosition, dy > 0
                )
                if (!TextUtils.isEmpty(currentLetter)) {
                    findViewById<LetterSlideBar>(R.id.mSlideBar).setShowLetter(currentLetter)
                }
            }
        })
        factoryAdapter.setOnItemClickListener { adapter, _, position ->
            venderClassify = (factoryAdapter.data[position] as FactoryTypeData).label.toString()
            factoryAdapter.setVenderClassify1(venderClassify)
            loadUnloadFactoryList(venderClassify, keyWord)
            factoryTypeDialog.dismiss()
        }
    }

    override fun initData() {
        initEvent()
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("卸货厂家")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // The first request goes out with an empty classification and an empty keyword.
        loadUnloadFactoryList(venderClassify, keyWord)
    }

    private fun initEvent() {
        // 弹出厂家类型选择框
        findViewById<TextView>(R.id.tv_type_choose).setOnClickListener(View.OnClickListener {
            // Each tap builds a new list view but reuses the same factoryAdapter, so the marked
            // selection survives between dialogs.
            val typeList = RecyclerView(this@UnloadFactoryForecastActivity)
            typeList.layoutManager = LinearLayoutManager(this@UnloadFactoryForecastActivity)
            typeList.adapter = factoryAdapter
            factoryTypeDialog = CustomDialog(this@UnloadFactoryForecastActivity, typeList)
            factoryTypeDialog.show()
        })
        findViewById<EditText>(R.id.edit_query_suplier).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change sends a request. Empty or null text is sent as "".
                keyWord = if (StringUtils.isEmpty(s)) {
                    ""
                } else {
                    s.toString()
                }
                loadUnloadFactoryList(venderClassify, keyWord)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    /**
     * 加载卸货厂家数据
     */
    private fun loadUnloadFactoryList(venderClassify: String, keyWord: String) {
        var param = HashMap<String, String>()
        param["isForcast"] = ""
        param["venderClassify"] = venderClassify
        param["keyWord"] = keyWord
        param["venderType"] = "10"
        viewModel.loadUnloadFactoryList(param, object : AndCallBackImp<UnladFactoryMoudel>() {
            override fun onSuccess(data: UnladFactoryMoudel) {
                // An empty result only swaps in the empty view. datas and unladFactoryMoudel keep
                // the previous load's contents.
                if (data!!.data.isEmpty()) {
                    findViewById<View>(R.id.empty_view).visibility = VISIBLE
                    findViewById<RecyclerView>(R.id.rey_view).visibility = GONE
                    findViewById<LetterSlideBar>(R.id.mSlideBar).visibility = GONE
                } else {
                    unladFactoryMoudel = data
                    setData(data.data.toMutableList())
                    findViewById<View>(R.id.empty_view).visibility = GONE
                    findViewById<RecyclerView>(R.id.rey_view).visibility = VISIBLE
                    findViewById<LetterSlideBar>(R.id.mSlideBar).visibility = VISIBLE
                }
            }

            override fun onError(data: UnladFactoryMoudel) {
                // Errors only show a toast and leave the list as it was.
                Utils.ToastNewLong(data.msg)
            }

        })
    }

    override fun providerVMClass(): Class<UnloadFactoryForecastModelView>? {
        return UnloadFactoryForecastModelView::class.java
    }

    /**
     * This screen does nothing with handler messages.
     */
    override fun processHandlerMsg(msg: Message) {
    }

    private fun comparatorRule(o1: String, o2: String): Int {
        // Uses the same rule as PinyinComparator so that the slide bar letters and the row
        // sections line up.
        return if (o1 == "#") {
            if (o2 == "#") 0 else 1
        } else if (o2 == "#") {
            -1
        } else {
            o1.compareTo(o2)
        }
    }
}
