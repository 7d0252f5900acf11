/*
 * A singleton no-argument function that creates a new PayFragment on every invoke.
 */
package com.example.yunmeibao.yunmeibao.find.activity

import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment

internal object GoodsOwnerPayActivityFragmentClosure2 : Function0<PayFragment> {

    override fun invoke(): PayFragment {

        return PayFragment()

    }

}
