/*
 * Dispatch list, with FragmentDispatchAll rows and detail route, narrowed by overriding status to
 * "5".
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 装货管理/运单管理：装货中
 */
class FragmentLoadInload : FragmentDispatchAll() {
    override val status = "5"

    companion object {
        fun newInstance(): FragmentLoadInload {
            return FragmentLoadInload()
        }
    }
}
