/*
 * Function object that builds a new remenAdapter each time it is invoked.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.remenAdapter

object RemenAdapterProvider : () -> remenAdapter {
    override fun invoke(): remenAdapter {
        return remenAdapter()
    }
}
