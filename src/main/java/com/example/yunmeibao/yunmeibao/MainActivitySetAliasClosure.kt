package com.example.yunmeibao.yunmeibao

import android.util.Log

import cn.jpush.android.api.TagAliasCallback

import com.tencent.mmkv.MMKV

class MainActivitySetAliasClosure : TagAliasCallback {
    override fun gotResult(code: Int, alias: String?, tags: Set<String>?) {
        // Only code 0 stores the "jgalias" marker. 6002 and 6012 are logged and nothing is stored.
        when (code) {
            0 -> {
                Log.e("nihao", "极光别名注册成功")
                MMKV.defaultMMKV().putString("jgalias", "注册成功")
            }
            6002 -> {
                Log.e("nihao", "极光别名注册失败 6002")
            }
            6012 -> {
                Log.e("nihao", "极光别名注册成功 6012")
            }
            else -> Log.e("nihao", "极光别名注册有误 Failed with errorCode = $code")
        }
    }
}
