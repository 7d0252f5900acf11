/*
 * Supplies a new remenAdapter each time it is invoked as a no-argument function.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.remenAdapter

internal object FragmentHomeOwnerRemenAdapterClosure2 : () -> remenAdapter
{
    override fun invoke(): remenAdapter = remenAdapter();

}
