/*
 * Shows a search screen where the user types a place name, lists AMap input suggestions for it,
 * and hands the chosen place's latitude and longitude back to the calling screen. Every text
 * change starts a new asynchronous suggestion request, and its callback replaces the whole list.
 * Tapping a suggestion that carries coordinates returns them at once. Otherwise a one-result POI
 * search on the tip's district plus address runs, and its first POI supplies the coordinates.
 * Either way, the values go out as string extras "lat" and "lon" with RESULT_OK, and the activity
 * finishes.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.content.Intent
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItem
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.adapter.MapListAdapter
import com.example.yunmeibao.yunmeibao.home.viewmoudel.GoodSourceViewMoudel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.example.yunmeibao.yunmeibao.weight.ListEmptyView
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class MapListActivity : BaseActivity<GoodSourceViewMoudel>() {
    /**
     * Built on first access. The suggestion callback fills it, and the click handler reads its
     * items back as Tip objects.
     */
    internal val mapListAdapter: MapListAdapter by lazy {
        MapListAdapter()
    }
    /**
     * Built lazily with mContext; initData sets its image, text and gravity and attaches it to the
     * adapter.
     */
    val emptyView: ListEmptyView by lazy {
        ListEmptyView(mContext)
    }
    var keyWord = ""

    override fun layoutResId(): Int {
        return R.layout.activity_maplist
    }

    override fun initView() {
        removeAllBaseTopLayout()
        (findViewById(R.id.base_title) as BaseTitle).setTitle("搜索")
        (findViewById(R.id.base_title) as BaseTitle).setOnBack()

        setNetError((findViewById(R.id.ll_main) as LinearLayout))

        // Runs after the title and error view are set up, so the clear button and text listener
        // are attached only once.
        initEvent()
    }


    private fun initEvent() {
        (findViewById(R.id.img_clear)as ImageView).setOnClickListener { (findViewById(R.id.edit_query_suplier)as EditText).setText("") }
        (findViewById(R.id.edit_query_suplier)as EditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Query input suggestions for the current text
                val cityLimit = true
                // The typed text is the keyword and the city argument is empty, with cityLimit set
                // to true on the query.
                val inputquery = InputtipsQuery(s.toString(), "")
                inputquery.cityLimit = cityLimit
                val inputTips = Inputtips(this@MapListActivity, inputquery)
                inputTips.setInputtipsListener(object : Inputtips.InputtipsListener {
                    override fun onGetInputtips(tipList: MutableList<Tip>?, rCode: Int) {
                        // Replaces the list with whatever this response holds; rCode is not
                        // checked.
                        mapListAdapter.setNewData(tipList)
                    }
                })
                // Returns at once, so responses for successive keystrokes arrive later through the
                // listener.
                inputTips.requestInputtipsAsyn()
            }
        })
    }

    override fun initData() {
        (findViewById(R.id.rey_view)as RecyclerView).setLayoutManager(LinearLayoutManager(this))
        (findViewById(R.id.rey_view)as RecyclerView).setAdapter(mapListAdapter)
        mapListAdapter.apply {
            emptyView.setImg(R.mipmap.img_empty_content)
            emptyView.setText("暂无数据")
            emptyView.setGravity(Gravity.CENTER)


            setEmptyView(emptyView)
            setOnItemClickListener { adapter, view, position ->
                try {
                    val intent = Intent()
                    // A non-null point lets the result be sent without a second search.
                    // Concatenating with "" turns a latitude such as 39.9 into the string "39.9".
                    if ((mapListAdapter.data[position] as Tip).point != null) {
                        intent.putExtra("lat", "" + (mapListAdapter.data[position] as Tip).point.latitude)
                        intent.putExtra("lon", "" + (mapListAdapter.data[position]as Tip).point.longitude)
                        setResult(RESULT_OK, intent)
                        finish()
                    } else {
                        // No coordinates on the tip: look them up by district and address
                        val query = PoiSearch.Query((mapListAdapter.data[position]as Tip).district + (mapListAdapter.data[position]as Tip).address, "", "")
                        // Only one POI is requested, since only the first one is used.
                        query.pageSize = 1// 设置每页最多返回多少条poiitem
                        val poiSearch = PoiSearch(applicationContext, query)
                        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
                            override fun onPoiItemSearched(poiItem: PoiItem, rCode: Int) {
                            }

                            override fun onPoiSearched(poiResult: PoiResult, rCode: Int) {
                                for (i in 0 until poiResult.pois.size) {
                                    if (poiResult.pois[0].latLonPoint != null) {
                                        intent.putExtra("lat", "" + poiResult.pois[0].latLonPoint.latitude)
                                        intent.putExtra("lon", "" + poiResult.pois[0].latLonPoint.longitude)
                                        setResult(RESULT_OK, intent)
                                        finish()
                                    }
                                }
                            }
                        })

                        // Also asynchronous; the activity stays open until the callback finishes
                        // it, and if no POI has coordinates nothing is returned.
                        poiSearch.searchPOIAsyn()

                    }
                } catch (e: Exception) {
                    // A failed cast or bad index is only printed, leaving the screen open.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * No handler messages are processed on this screen.
     */
    override fun processHandlerMsg(msg: Message) {
    }

    /**
     * Tells the base activity which view model class to create.
     */
    override fun providerVMClass(): Class<GoodSourceViewMoudel> = GoodSourceViewMoudel::class.java

}
