/*
 * Sets up app-wide services at process start. It first initialises MMKV key-value storage, then
 * makes RxHttp parse responses with Gson configured by MyTypeAdapterFactory.
 */
package com.weldalia.www.kotlinmvputils;

import android.app.Application;

import com.google.gson.GsonBuilder;
import com.tencent.mmkv.MMKV;
import com.weldalia.www.kotlinmvputils.rxhttp.gson.MyTypeAdapterFactory;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.converter.GsonConverter;

/**
 * 应用基类：初始化本地存储与网络请求的数据解析
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);
        //后台返回的null字符串按空字符串解析
        RxHttpPlugins.setConverter(GsonConverter.create(
                new GsonBuilder().registerTypeAdapterFactory(new MyTypeAdapterFactory()).create()));
    }
}
