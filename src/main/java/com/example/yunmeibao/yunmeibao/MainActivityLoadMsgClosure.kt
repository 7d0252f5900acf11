package com.example.yunmeibao.yunmeibao

import com.example.yunmeibao.yunmeibao.message.moudel.MsgListMoudel
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.weldalia.www.kotlinmvputils.imp.AndCallBackImp
import com.next.easynavigation.view.EasyNavigationBar

/**
 * Keeps the hint dot on navigation tab 2 in step with the unread count. onError leaves the dot as
 * it was.
 */
class MainActivityLoadMsgClosure (val activity:MainActivity):
    AndCallBackImp<MsgListMoudel>() {
    override fun onSuccess(data: MsgListMoudel) {

        Utils.mError("==--> " + data.data.allNotRead + " ")
        // Only the exact string "0" clears the dot. Any other value, including a non-numeric one,
        // shows it.
        when (data.data.allNotRead) {
            "0" -> {
                // The listener covers tabs that are not loaded yet. The direct call that follows
                // covers a bar that is already loaded.
                activity.findViewById<EasyNavigationBar>(R.id.navigationBar)
                    .setOnTabLoadListener {
                        activity.findViewById<EasyNavigationBar>(R.id.navigationBar)
                            .clearHintPoint(2)
                    }
                activity.findViewById<EasyNavigationBar>(R.id.navigationBar).clearHintPoint(2)
            }
            else -> {
                activity.findViewById<EasyNavigationBar>(R.id.navigationBar)
                    .setOnTabLoadListener {
                        activity.findViewById<EasyNavigationBar>(R.id.navigationBar)
                            .setHintPoint(2, true)
                    }
                activity.findViewById<EasyNavigationBar>(R.id.navigationBar).setHintPoint(2, true)
            }
        }
    }

    override fun onError(data: MsgListMoudel) {
    }

}
