/*
 * Supplies a new PayFragment on every invoke, as a no-argument function object.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.mine.fragment.PayFragment

internal object LoadPayActivityFragmentClosure2 : Function0<PayFragment>{
    override fun invoke(): PayFragment {
        return PayFragment()
    }

}
