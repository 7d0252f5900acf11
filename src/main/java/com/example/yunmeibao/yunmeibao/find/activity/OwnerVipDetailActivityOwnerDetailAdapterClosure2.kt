/*
 * Factory object that returns a new OwnerDetailAdapter on every call, so each caller gets its own
 * adapter instance.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import com.example.yunmeibao.yunmeibao.find.adapter.OwnerDetailAdapter

/**
 * desc 提单列表适配器创建
 */
internal object OwnerVipDetailActivityOwnerDetailAdapterClosure2 : () -> OwnerDetailAdapter {
    override fun invoke(): OwnerDetailAdapter {
        return OwnerDetailAdapter()
    }
}
