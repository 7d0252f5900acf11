/*
 * Loads a web page in an AgentWeb view, with a title bar and a share popup. initView reads the
 * intent extras "type", "title" and "url" first, because getUrl, called while AgentWeb is built,
 * depends on them. The URL extra is used as given; only when it is empty is a page chosen by type.
 * A fixed ShareInfo feeds the title-bar share popup, and pause, resume and destroy are passed on
 * to AgentWeb. The class is open, so subclasses inherit this flow and the protected chrome client.
 */
package com.example.yunmeibao.yunmeibao.comm.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.blankj.utilcode.util.StringUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.comm.moudel.ShareInfo
import com.example.yunmeibao.yunmeibao.comm.viewmoudel.NoCommonViewMoudel
import com.example.yunmeibao.yunmeibao.utils.ShareUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl
import com.just.agentweb.AgentWeb
import com.just.agentweb.AgentWebConfig
import com.just.agentweb.WebChromeClient
import com.weldalia.www.kotlinmvputils.base.BaseActivity
import kotlinx.android.synthetic.main.activity_web.*

open class WebActivity  : BaseActivity<NoCommonViewMoudel>() {
    var type: Int? = 0
    var title: String? = "云到"
    var webUrl: String? = ""
    var bitmap: Bitmap?=null
    var shareInfo=ShareInfo()

    override fun layoutResId(): Int = R.layout.activity_web
    private var mAgentWeb: AgentWeb? = null
    override fun initData() {
    }

    override fun initView() {
        removeAllBaseTopLayout()
        //页面参数在加载网页前读取
        type = intent.getIntExtra("type",0)
        title = intent.getStringExtra("title")
        webUrl = intent.getStringExtra("url")
        Log.i("TAG","---" + title)
        base_title.setTitle(title)
        // The title bar, web view and share data are set up after the extras are read.
        initTitle()
        setAgentWeb()
        initShareInfo()
    }

    private fun initShareInfo() {
        // The launcher icon is decoded once and stored in shareInfo as the share image.
        bitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)
        shareInfo.setShareTitle("云到—智能物流调运专家！")
        shareInfo.setShareTxt("关于大宗商品智慧物流，您想要的，这里都有。")
        shareInfo.setShareUrl("http://www.freight.example/static/download/download.html")
        shareInfo.setShareImg("http://203.0.113.6:82/file/mobile/images/ymb.png")
        shareInfo.setBitmap(bitmap)
    }

    private fun setAgentWeb() {
        // The web view fills container (-1 is MATCH_PARENT) and uses the default progress
        // indicator. item_colse_net replaces the main frame when loading fails. go() starts
        // loading the URL from getUrl straight away.
        mAgentWeb = AgentWeb.with(this)
            .setAgentWebParent(container, LinearLayout.LayoutParams(-1, -1) )
            .useDefaultIndicator()
            .setWebChromeClient(mWebChromeClient)
            .setMainFrameErrorView(R.layout.item_colse_net, -1)
            .createAgentWeb()
            .ready()
            .go(getUrl())
        // AgentWeb's disk cache is cleared each time the page is set up.
        AgentWebConfig.clearDiskCache(this)
    }

    private fun initTitle() {
        base_title.setTitle(title)
        base_title.setOnBack()
        // The right image is set to GONE. Its share icon and click handler open ShareUtils' popup
        // with mTencent and the prepared shareInfo.
        base_title.setRightImgVisiable(View.GONE)
        base_title.setRightImg(R.mipmap.icon_about_share)
        base_title.setImgOnClickListener(View.OnClickListener { ShareUtils().showPop(getMContext(),mTencent,shareInfo) })
    }
    // This is a property initializer, so it runs when the object is constructed. That means it
    // already exists when setAgentWeb passes it to the builder. onProgressChanged only logs the
    // progress value.
    protected var mWebChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            Log.d(getTAG(), "onProgressChanged:" + newProgress + "  view:" + view)
            super.onProgressChanged(view, newProgress)
        }

        override fun onReceivedTitle(view: WebView?, title: String) {
            super.onReceivedTitle(view, title)
            if (!StringUtils.isEmpty(title) && title.length > 10){
                title.substring(0,10) + "..."
            }
        }
    }

    // Null or empty webUrl means no URL extra was given. Types 6, 7 and 3 then take WebUrl
    // constants, and type 1 takes its own page. Types 0 and 2, and any other value, share one
    // default page. For example, type=5 with no url loads the default page, while type=5 with a
    // url loads that url. The chosen value is stored back in webUrl.
    private fun getUrl() : String{
        if (StringUtils.isEmpty(webUrl)){
            webUrl = when(type){
                6->{
                    WebUrl.code_6_USER_URL
                }
                7->{
                    WebUrl.code_7_USER_URL
                }
                3->{
                    WebUrl.code_3_USER_URL
                }
                2->{"http://app.freight.example//file/laodi/yonghuxieyi.html"}
                1->{"http://app.freight.example//file/laodi/yinsi.html"}
                0->{"http://app.freight.example//file/laodi/yonghuxieyi.html"}
                else ->{"http://app.freight.example//file/laodi/yonghuxieyi.html"}
            }
        }
        Utils.mError("==-->输出url " + webUrl)
        return webUrl as String
    }


    // The !! calls require setAgentWeb to have run first; if mAgentWeb is still null they throw.
    // The web view is paused before the activity's own onPause.
    override fun onPause() {
        mAgentWeb!!.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onResume() {
        mAgentWeb!!.webLifeCycle.onResume()
        super.onResume()
    }

    // AgentWeb's web view is destroyed before the activity's own teardown.
    override fun onDestroy() {
        mAgentWeb!!.webLifeCycle.onDestroy()
        super.onDestroy()
    }
    override fun processHandlerMsg(msg: Message) {

    }
    override fun providerVMClass(): Class<NoCommonViewMoudel>? {
        return NoCommonViewMoudel::class.java
    }

}
