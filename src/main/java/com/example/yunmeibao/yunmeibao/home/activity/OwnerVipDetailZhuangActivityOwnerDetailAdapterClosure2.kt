/*
 * Factory that returns a new, empty OwnerDetailZhuangAdapter on each call.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.adapter.OwnerDetailZhuangAdapter

internal object OwnerVipDetailZhuangActivityOwnerDetailAdapterClosure2 : () -> OwnerDetailZhuangAdapter {
    override fun invoke(): OwnerDetailZhuangAdapter = OwnerDetailZhuangAdapter()
}
