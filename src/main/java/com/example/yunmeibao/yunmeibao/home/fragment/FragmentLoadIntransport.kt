/*
 * Dispatch list, with FragmentDispatchAll rows and detail route, narrowed by overriding status to
 * "6".
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 装货管理/运单管理：运输中
 */
class FragmentLoadIntransport : FragmentDispatchAll() {
    override val status = "6"

    companion object {
        fun newInstance(): FragmentLoadIntransport {
            return FragmentLoadIntransport()
        }
    }
}
