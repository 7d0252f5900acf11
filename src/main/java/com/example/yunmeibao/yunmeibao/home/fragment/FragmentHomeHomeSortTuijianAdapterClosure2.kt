/*
 * Builds a new HomeSortAdapter per call, just like the other HomeSortAdapter factory, so each
 * caller gets its own instance.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.HomeSortAdapter

object FragmentHomeHomeSortTuijianAdapterClosure2 : () -> HomeSortAdapter {
    override fun invoke(): HomeSortAdapter {
        return HomeSortAdapter()
    }

}
