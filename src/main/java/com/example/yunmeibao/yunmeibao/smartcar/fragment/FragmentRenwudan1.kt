package com.example.yunmeibao.yunmeibao.smartcar.fragment

/** The task orders of status 1: the same list as [FragmentRenwudan2]. */
class FragmentRenwudan1 : FragmentRenwudan2() {
    override val status = "1"

    companion object {
        fun newInstance(): FragmentRenwudan1 {
            val fragment = FragmentRenwudan1()
            return fragment
        }
    }
}
