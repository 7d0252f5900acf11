/*
 * Factory function that builds a new MissionAdapter on every invocation.
 */
package com.example.yunmeibao.yunmeibao.find.fragment

import com.example.yunmeibao.yunmeibao.find.adapter.MissionAdapter

internal object FragmentFindXsAdapterClosure2 : () -> MissionAdapter {
    override fun invoke(): MissionAdapter = MissionAdapter()
}
