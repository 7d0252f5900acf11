/*
 * Supplies a new PayFragment on each call wherever a factory function is expected.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment

object PayFragmentProvider: () -> PayFragment {
    override fun invoke(): PayFragment {
        return PayFragment()
    }
}
