/*
 * Shows a member-centre screen: a four-page pager of membership tiers above a four-column grid of
 * benefit tiles. initData reads a progress value and score info from the launching intent, fills
 * the grid from a fixed list, then attaches a pager adapter whose pages read the stored scoreInfo
 * and proNum. Only the page whose tier name equals the user's level shows its progress bar, score
 * line and detail link. The pager then jumps to that page without animation, or to the first page
 * when no tier matches.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import android.graphics.Color
import android.os.Message
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.find.adapter.VipAdapter
import com.example.yunmeibao.yunmeibao.find.moudel.ScoreInfoMoudel
import com.example.yunmeibao.yunmeibao.find.moudel.SignMoudel
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.weldalia.www.kotlinmvputils.base.BaseActivity

class VipCenterActivity : BaseActivity<EmptyDataViewModel>() {
    /**
     * images, fonts and levels are parallel arrays indexed by pager position 0..3. getCount
     * returns 4, so each array must keep four entries in the same tier order.
     */
    private val images = intArrayOf(R.mipmap.discover_bg_1, R.mipmap.discover_bg_2, R.mipmap.discover_bg_3, R.mipmap.discover_bg_4)
    private val fonts = intArrayOf(R.mipmap.discover_vip_normal_font, R.mipmap.discover_vip_gold_font, R.mipmap.discover_vip_brilliant_font, R.mipmap.discover_vip_superme_font)
    private val levels = arrayOf("普通会员", "黄金会员", "钻石会员", "至尊会员")
    private val vipAdapter: VipAdapter by lazy {
        VipAdapter()
    }
    private val vipTools = mutableListOf<SignMoudel>()
    /**
     * Progress bar value supplied by the caller under "proNum"; it is 0 when the extra is absent.
     */
    private var proNum: Int = 0
    private var scoreInfo: ScoreInfoMoudel? = null

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("会员中心")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_mission).setOnClickListener {
            Utils.goNext("/UI/MissionActivity")
        }
        // These reads must come before the adapter is set below, because instantiateItem reads
        // proNum and scoreInfo when it builds each page.
        proNum = intent.getIntExtra("proNum", 0)
        scoreInfo = intent.getSerializableExtra("data") as ScoreInfoMoudel
        // The first four tiles carry "1" and their own icons; the last four carry "0" and the
        // wait-open image in both icon slots.
        vipTools.add(SignMoudel("1", "专享活动", R.mipmap.vip_center_zhuanxiang, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("1", "节日关怀", R.mipmap.vip_center_guanhuai, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("1", "签到奖励", R.mipmap.vip_center_sign, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("1", "优惠购物", R.mipmap.vip_center_shopping, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("0", "会员特价", R.mipmap.vip_center_wait_open, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("0", "积分翻倍", R.mipmap.vip_center_wait_open, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("0", "权益保障", R.mipmap.vip_center_wait_open, R.mipmap.vip_center_wait_open))
        vipTools.add(SignMoudel("0", "感恩礼物", R.mipmap.vip_center_wait_open, R.mipmap.vip_center_wait_open))
        // Four columns, so the eight tiles form two rows.
        findViewById<RecyclerView>(R.id.vip_recycle).layoutManager = GridLayoutManager(getActivity(), 4)
        findViewById<RecyclerView>(R.id.vip_recycle).adapter = vipAdapter
        vipAdapter.setNewInstance(vipTools)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)
        // With only four pages, a limit of 4 keeps every page within range. Each page is therefore
        // built once by instantiateItem rather than rebuilt on every swipe.
        viewPager.offscreenPageLimit = 4
        viewPager.pageMargin = 20
        viewPager.adapter = object : PagerAdapter() {
            // The key returned by instantiateItem is the page view itself, so it can be removed
            // directly; isViewFromObject relies on the same identity.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun isViewFromObject(view: View, `object`: Any) = view == `object`

            override fun getCount() = 4

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = inflateView(R.layout.item_discover_vip_center, container)
                val img_bg = view.findViewById<ImageView>(R.id.iv_img_bg)
                val tv_img_font = view.findViewById<ImageView>(R.id.tv_img_font)
                val tv_vip = view.findViewById<ImageView>(R.id.iv_vip)
                val tv_vip_2 = view.findViewById<TextView>(R.id.tv_vip)
                val progress1 = view.findViewById<ProgressBar>(R.id.progress1)
                val tv_scoreRange1 = view.findViewById<TextView>(R.id.tv_scoreRange1)
                val tv_chankanmingxi = view.findViewById<TextView>(R.id.tv_chankanmingxi)
                val ll_middle = view.findViewById<LinearLayout>(R.id.ll_middle)
                val ll_bottom = view.findViewById<LinearLayout>(R.id.ll_bottom_1)

                // Tiers are matched by string equality with the level name. On non-matching pages
                // the detail link, middle row and bottom row keep their layout-default visibility.
                if (levels[position] == scoreInfo!!.data.level) {
                    tv_chankanmingxi.visibility = View.VISIBLE
                    ll_middle.visibility = View.VISIBLE
                    ll_bottom.visibility = View.VISIBLE
                    progress1.setProgress(proNum)
                    // Only entries with isCurrent "1" change the page, and every other entry is
                    // ignored. If several entries are marked current, the last one's text wins.
                    for (level in scoreInfo!!.data.levelList) {
                        when (level.isCurrent) {
                            "1" -> {
                                // A current entry described as the second tier gets a dark brown
                                // separator, label colour and the gold icon; any other current
                                // entry gets a different separator colour. For example, score 120
                                // with max_score 500 renders as "120" in white followed by "/500"
                                // in the tier colour.
                                if (level.describtion == levels[1]) {
                                    tv_scoreRange1.setText(Html.fromHtml("${"<font color=\"#FFFFFF\">"}${scoreInfo!!.data.score}${"</font>"}${"<font color=\"#5E3D05\">/"}${level.max_score}${"</font>"}"))
                                    tv_vip_2.setTextColor(Color.parseColor("#5E3D05"))
                                    tv_vip.setImageDrawable(ResourcesCompat.getDrawable(resources, R.mipmap.discover_vip_gold_icon, null))
                                } else {
                                    tv_scoreRange1.setText(Html.fromHtml("${"<font color=\"#FFFFFF\">"}${scoreInfo!!.data.score}${"</font>"}${"<font color=\"#FEB333\">/"}${level.max_score}${"</font>"}"))
                                }
                            }
                            "0" -> {
                            }
                        }
                    }
                }

                // Background and title art are chosen by position for every page, whether or not
                // it matches the user's tier.
                img_bg.background = ResourcesCompat.getDrawable(resources, images[position], null)
                tv_img_font.background = ResourcesCompat.getDrawable(resources, fonts[position], null)
                tv_chankanmingxi.setOnClickListener {
                    ARouter.getInstance().build("/UI/CheckDetailActivity").navigation()
                }
                // ViewPager expects the page to be added to the container and the same object
                // returned as its key.
                container.addView(view)
                return view
            }
        }
        when {
            // Each branch picks the page index of the matching tier name, and any unrecognised
            // level falls back to page 0. Passing false makes the jump immediate instead of
            // animated.
            levels[0] == scoreInfo!!.data.level -> {
                findViewById<ViewPager>(R.id.view_pager).setCurrentItem(0, false)
            }
            levels[1] == scoreInfo!!.data.level -> {
                findViewById<ViewPager>(R.id.view_pager).setCurrentItem(1, false)
            }
            levels[2] == scoreInfo!!.data.level -> {
                findViewById<ViewPager>(R.id.view_pager).setCurrentItem(2, false)
            }
            levels[3] == scoreInfo!!.data.level -> {
                findViewById<ViewPager>(R.id.view_pager).setCurrentItem(3, false)
            }
            else -> {
                findViewById<ViewPager>(R.id.view_pager).setCurrentItem(0, false)
            }
        }
    }

    override fun processHandlerMsg(msg: Message) {
    }

    override fun layoutResId() = R.layout.activity_vip_center

    override fun providerVMClass() = EmptyDataViewModel::class.java
}
