package com.example.yunmeibao.yunmeibao

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

import com.alibaba.android.arouter.launcher.ARouter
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

        fun get(): MyApp {
            return getInstance()!!
        }
    }
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        setInstance(this)
        initRouter()
        initHttp()
        initUI()
    }
    private fun initRouter(){
        ARouter.init(this)
    }
    private fun initHttp(){

    }
    private fun initUI(){

    }
}
