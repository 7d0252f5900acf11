/*
 * Stateless factory that returns a new HomeNewsListAdapter on every call, so callers never share
 * an adapter instance.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.HomeNewsListAdapter

object FragmentHomeHomeNewsListAdapterClosure2 : () -> HomeNewsListAdapter {
    override fun invoke(): HomeNewsListAdapter {
        return HomeNewsListAdapter()
    }

}
