package com.example.yunmeibao.yunmeibao

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$UI`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.weldalia.www.kotlinmvputils.BaseApplication

class MyApp : BaseApplication(){
    companion object {
        private var instance: MyApp? = null

        fun setInstance(app: MyApp) {
            instance = app
        }

        // Falls back to a bare instance when onCreate has not run yet
        fun getInstance(): MyApp? {
            if (instance == null) {
                instance = MyApp()
            }
            return instance
        }

        /**
         * Never returns null, because getInstance creates a fallback instance.
         */
        fun get(): MyApp {
            return getInstance()!!
        }
    }
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Must follow super.attachBaseContext, since MultiDex needs the base context before
        // secondary dex classes are loaded.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first, so get() returns this application while the init steps below run.
        setInstance(this)
        initRouter()
        initHttp()
        initUI()
    }
    private fun initRouter(){
        //注册路由表：应用的UI组，和ARouter自带的服务组（拦截器服务在init时取用）
        LogisticsCenter.addRouteGroupDynamic("UI", `ARouter$$Group$$UI`())
        LogisticsCenter.addRouteGroupDynamic("arouter", `ARouter$$Group$$arouter`())
        // Route groups are added before init, so init can find the interceptor service in the
        // arouter group.
        ARouter.init(this)
    }
    private fun initHttp(){

    }
    private fun initUI(){

    }
}
