/*
 * A bare RxAppCompatActivity that only inflates activity_ceshi in onCreate, with no logic or data.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Bundle
import com.example.yunmeibao.yunmeibao.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity

class CeshiActivity : RxAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ceshi)
    }
}
