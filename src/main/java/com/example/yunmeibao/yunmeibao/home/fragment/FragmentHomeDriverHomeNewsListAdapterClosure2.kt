/*
 * A singleton no-argument function that builds a new HomeNewsListAdapter on each call.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.HomeNewsListAdapter

internal object FragmentHomeDriverHomeNewsListAdapterClosure2 : () -> HomeNewsListAdapter {
    override fun invoke(): HomeNewsListAdapter {
        return HomeNewsListAdapter()
    }
}
