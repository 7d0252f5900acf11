/*
 * Shows a server list of loading vendors, lets the user filter it by a type chosen in a dialog and
 * by a search keyword, and returns the chosen vendor to the caller. Each type change, keystroke or
 * clear calls loadUnloadFactoryList, whose success callback passes the list to setData. setData
 * builds sorted ItemBeans with first-letter sections that feed the adapter, the item decoration
 * and the letter side bar. Picking an item or the history entry puts an UnladFactoryData extra
 * under "unloadFactoryData", sets RESULT_OK and finishes. Item picks also store that vendor as
 * JSON in MMKV under "load_factory", which the next opening shows as history.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.app.Activity
import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.adapter.FactoryAdapter
import com.example.yunmeibao.yunmeibao.home.adapter.UnloadFactoryAdapter
import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryData
import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.UnloadFactoryModelView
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
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.Locale
import java.util.TreeSet

/**
 *  Description : 装货厂家页面
 */
class LoadingFactoryActivity : BaseActivity<UnloadFactoryModelView>() {
    private var mDecoration: TitleItemDecoration? = null
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Current type filter sent as the "venderClassify" request parameter; starts empty and is
     * replaced by the label of the type tapped in the dialog.
     */
    var venderClassify:String = ""
    private val unloadFactoryAdapter by lazy{
        UnloadFactoryAdapter()
    }
    lateinit var factoryTypeDialog: CustomDialog
    /**
     * Created lazily with the venderClassify value at first access; later type changes reach it
     * through setVenderClassify1, not through the constructor.
     */
    internal val factoryAdapter by lazy {
        FactoryAdapter(venderClassify)
    }
    var keyWord = ""
    /**
     * Last non-empty response; ItemViewClickListener looks up the tapped vendor here, so an empty
     * response leaves the previous value in place.
     */
    var unladFactoryMoudel: UnladFactoryMoudel? = null

    override fun initView() {
        findViewById<EditText>(R.id.edit_query_suplier).hint = "搜索装货厂家"
        // history is true when nothing is stored under "load_factory", which hides the history
        // row; otherwise the stored JSON is parsed and its vendor name is shown.
        val history  = StringUtils.isEmpty(MMKV.defaultMMKV().getString("load_factory", "").toString())
        if(history){
            (findViewById<LinearLayout>(R.id.layout_choose_history)).visibility = GONE
        }else if(!history){
            (findViewById<LinearLayout>(R.id.layout_choose_history)).visibility = VISIBLE
            historyFactoryData = GsonUtils.fromJson(MMKV.defaultMMKV().getString("load_factory", ""),UnladFactoryData::class.java)
            val history = findViewById<TextView>(R.id.tv_search_history)
            history.text = historyFactoryData!!.vendername
        }
        setNetError(findViewById(R.id.frame_main))
        mDecoration = TitleItemDecoration(this)
        mLayoutManager = LinearLayoutManager(this)
        mLayoutManager!!.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.rey_view).layoutManager = mLayoutManager
        findViewById<RecyclerView>(R.id.rey_view).adapter = unloadFactoryAdapter
        findViewById<RecyclerView>(R.id.rey_view).addItemDecoration(mDecoration!!)
        // Returns the stored history vendor directly, with no new request.
        findViewById<TextView>(R.id.tv_search_history).setOnClickListener(object: View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent()
                intent.putExtra("unloadFactoryData",historyFactoryData)
                setResult(Activity.RESULT_OK,intent)
                finish()
            }
        })
        findViewById<ImageView>(R.id.img_clear).setOnClickListener(object:View.OnClickListener{
            override fun onClick(view: View) {
                findViewById<EditText>(R.id.edit_query_suplier).setText("")
                keyWord = ""
                loadUnloadFactoryList(venderClassify,keyWord)
            }
        })
        unloadFactoryAdapter.setOnItemViewClickListener(ItemViewClickListener(this))
        findViewById<LetterSlideBar>(R.id.mSlideBar).setOnTouchLetterChangeListener(object: LetterSlideBar.OnTouchLetterChangeListener{
            override fun onLetterChange(letter: String) {
                // The letter's char code is mapped to the first adapter position of that section;
                // -1 means no vendor has that letter, so the list does not scroll.
                val position = unloadFactoryAdapter.getPositionForSection(letter[0].code)
                if (position != -1) {
                    mLayoutManager!!.scrollToPositionWithOffset(position, 0)
                }
            }
        })
        //设置 RecyclerView 滚动监听
        findViewById<RecyclerView>(R.id.rey_view).addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Keeps the side bar in step with the letter of the first visible row; dy > 0
                // tells the adapter the list is scrolling down.
                val firstVisibleItemPosition = mLayoutManager!!.findFirstVisibleItemPosition()
                val currentLetter = unloadFactoryAdapter.getCurrentLetter(firstVisibleItemPosition, firstVisibleItemPosition, dy > 0)
                if (!TextUtils.isEmpty(currentLetter)) {
                    findViewById<LetterSlideBar>(R.id.mSlideBar).setShowLetter(currentLetter)
                }
            }
        })
        // A type picked in the dialog is stored, marked in the adapter and reloaded with the
        // current keyword. factoryTypeDialog is lateinit but is assigned before these rows can be
        // tapped, because they exist only inside that dialog.
        factoryAdapter
            .setOnItemClickListener(object : OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    venderClassify = (adapter.data[position] as FactoryTypeData).label.toString()
                    factoryAdapter.setVenderClassify1(venderClassify)
                    loadUnloadFactoryList(venderClassify,keyWord)
                    factoryTypeDialog.dismiss()
                }
            })
        initEvent()
    }

    companion object{
        fun newInstance():LoadingFactoryActivity{
            return LoadingFactoryActivity()
        }
    }
    var mStatePager : StatePager? = null
    var historyFactoryData:UnladFactoryData? = null

    /**
     *  设置类型选择点击与搜索框输入监听
     */
    private fun initEvent(){
        findViewById<TextView>(R.id.tv_type_choose).setOnClickListener(TypeChooseClickListener())
      findViewById<EditText>(R.id.edit_query_suplier).addTextChangedListener(object: TextWatcher{
          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          }

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
              // Every text change sends a fresh request; null or empty text becomes "".
              keyWord = if(StringUtils.isEmpty(s)) "" else s.toString()
              loadUnloadFactoryList(venderClassify,keyWord)
          }

          override fun afterTextChanged(s: Editable?) {
          }
      })
    }



    var datas: List<ItemBean>? = null
    private fun setData(data : List<UnladFactoryData>) {
        datas = ArrayList<ItemBean>()
        // Uses the same ordering as PinyinComparator, so each letter appears once and the side bar
        // lists letters in the same order as the rows, with "#" last.
        val letters: MutableSet<String> = TreeSet(Comparator { o1, o2 -> comparatorRule(o1, o2) })
        for (index in data.indices) {
            // The picture cycles through 60 drawables: index 0 gives "pic_01", index 9 gives
            // "pic_10" and index 61 gives "pic_02".
            val itemBean = ItemBean(resources.getIdentifier(
                "pic_" + (if (index%60 < 9) "0" else "")+"${(index%60)+1}",
                "drawable",
                packageName
            )
                , data[index].vendername.toString())
            // Only the first character of vendername is turned into pinyin. A null or empty name
            // throws here. If the first pinyin character is not A–Z after uppercasing, the row
            // goes under "#".
            val s: String = data[index].vendername!!.substring(0,1)
            val pinyin = Pinyin.toPinyin(s, "")
            val upperCase = pinyin.uppercase(Locale.getDefault())
            if (upperCase.substring(0, 1).matches(Regex("[A-Z]"))) itemBean.letters =upperCase.substring(0, 1).uppercase(Locale.getDefault()) else itemBean.letters = "#"
            (datas as ArrayList<ItemBean>).add(itemBean)
        }
        // Collections.sort is stable, so rows that share a letter keep the order the server sent
        // them in.
        Collections.sort(datas, PinyinComparator())
        for (i in datas!!.indices) {
            letters.add(datas!![i].letters)
            datas!![i].name=datas!![i].name
        }
        findViewById<LetterSlideBar>(R.id.mSlideBar).requestLayout()
        findViewById<LetterSlideBar>(R.id.mSlideBar).setLetters(ArrayList<String>(letters))
        // The decoration and the adapter receive the same sorted list, so adapter positions match
        // indexes in datas, which ItemViewClickListener relies on.
        mDecoration!!.addData(datas)
        unloadFactoryAdapter.addData(datas)
    }
    class PinyinComparator : Comparator<ItemBean> {
        override fun compare(o1: ItemBean, o2: ItemBean): Int {
            return comparatorRule(o1.letters.toString(),o2.letters.toString())
        }

        private fun comparatorRule(
            o1: String,
            o2: String
        ): Int{
            // "#" ranks after every letter and two "#" are equal; otherwise plain String.compareTo
            // applies. For example, ("#","A") gives 1, ("A","#") gives -1 and ("B","A") is
            // positive.
            return if (o1 == "#") if (o2 == "#") 0 else 1 else {
                if (o2 == "#") -1 else {
                    o1.compareTo(o2)
                }
            }
        }
    }
    /**
     * Same rule as PinyinComparator's private copy; this one orders the letter set in setData.
     */
    fun comparatorRule(
        o1: String,
        o2: String
    ): Int{
        return if (o1 == "#") if (o2 == "#") 0 else 1 else {
            if (o2 == "#") -1 else {
                o1.compareTo(o2)
            }
        }
    }

    override fun layoutResId(): Int = R.layout.activity_unload_factory

    override fun initData() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("装货厂家")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
        // First request, sent with the current type and keyword.
        loadUnloadFactoryList(venderClassify,keyWord)
    }

    /**
     * "venderType" is always "11" and "isForcast" is always empty; only the type and keyword vary
     * between calls.
     */
    private fun loadUnloadFactoryList(venderClassify:String,keyWord: String){
        val param = HashMap<String,String>()
        param["isForcast"] = ""
        param["venderClassify"] = venderClassify
        param["keyWord"] = keyWord
        param["venderType"] = "11"
        getViewModel().loadUnloadFactoryList(param,object:AndCallBackImp<UnladFactoryMoudel>(){
            override fun onSuccess(data: UnladFactoryMoudel) {
                // An empty result shows the empty view and hides the list and the side bar. A
                // non-empty one is stored, handed to setData and made visible.
                if (data.data.isEmpty()){
                    findViewById<View>(R.id.empty_view).visibility = VISIBLE
                    findViewById<RecyclerView>(R.id.rey_view).visibility = GONE
                    findViewById<LetterSlideBar>(R.id.mSlideBar).visibility = GONE
                }else if(!data.data.isEmpty()){
                    unladFactoryMoudel = data
                    setData(data.data)
                    findViewById<View>(R.id.empty_view).visibility = GONE
                    findViewById<RecyclerView>(R.id.rey_view).visibility = VISIBLE
                    findViewById<LetterSlideBar>(R.id.mSlideBar).visibility = VISIBLE
                }
            }
            // Failures only show the returned message; the views stay as they were.
            override fun onError(data: UnladFactoryMoudel) {
                Utils.ToastNewLong(data.msg)
            }

        })
    }

    override fun processHandlerMsg(msg: Message) {
    }

    /** 选中厂家后保存为历史记录并返回 */
    class ItemViewClickListener(val activity: LoadingFactoryActivity) : UnloadFactoryAdapter.onItemViewClickListener {
        override fun onClick(position: Int, factoryName: String) {
            // The tapped position indexes the sorted datas list, so the vendor record is found by
            // name in the last response. Duplicate names resolve to the first match, and no match
            // gives null.
            val factoryData = activity.unladFactoryMoudel!!.data.firstOrNull { it.vendername == activity.datas!![position].name }
            // Stored so the next opening of this screen offers this vendor as the history entry.
            MMKV.defaultMMKV().encode("load_factory", GsonUtils.toJson(factoryData))
            val intent = Intent()
            intent.putExtra("unloadFactoryData", factoryData)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    /** 弹出厂家类型选择框 */
    inner class TypeChooseClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // A new list and dialog are built on every click, but they share the single
            // factoryAdapter, so the selected type carries over between openings.
            val typeList = RecyclerView(this@LoadingFactoryActivity)
            typeList.layoutManager = LinearLayoutManager(this@LoadingFactoryActivity)
            typeList.adapter = factoryAdapter
            factoryTypeDialog = CustomDialog(this@LoadingFactoryActivity, typeList)
            factoryTypeDialog.show()
        }
    }

    /**
     * Tells the base activity which view model class to create for getViewModel().
     */
    override fun providerVMClass(): Class<UnloadFactoryModelView>? = UnloadFactoryModelView::class.java
}
