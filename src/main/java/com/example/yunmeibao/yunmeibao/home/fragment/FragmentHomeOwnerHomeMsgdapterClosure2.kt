/*
 * Function object that builds and returns a new HomeMsgAdapter each time it is invoked, never a
 * shared one.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.adapter.HomeMsgAdapter

internal object FragmentHomeOwnerHomeMsgdapterClosure2: () -> HomeMsgAdapter {
    override fun invoke(): HomeMsgAdapter {
        return HomeMsgAdapter()
    }

}
