/*
 * Reacts to the cancel button of a popup built from a PopMoudel by first sending users who are not
 * logged in to the login screen, then acting on the link type of the first list entry.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

import com.example.yunmeibao.yunmeibao.home.moudel.PopDataList
import com.example.yunmeibao.yunmeibao.home.moudel.PopMoudel
import com.example.yunmeibao.yunmeibao.utils.PopUtils
import com.example.yunmeibao.yunmeibao.utils.Utils
import com.example.yunmeibao.yunmeibao.utils.WebUrl

class PopClickListener (private val data: PopMoudel):PopUtils.ClickButton{
    override fun clickCancle(cancle: String) {
        if(!Utils.checkLogin()){
            Utils.goNext("/UI/LoginActivity")
            return
        }
        // Only the first entry is read, so the list must hold at least one; type "2" opens that
        // entry's url in the web screen under its title, while "1" and unknown types do nothing.
        when(data.data.list[0].linkType){
            "1"->{

            }
            "2"->{
                Utils.goWeb("/UI/WebActivity",WebUrl.code_dynamic,data.data.list[0].title,data.data.list[0].url)

            }
            "3"->{
                // url holds "<something>;<route>", the route comes after the separator
                Utils.goNext(data.data.list[0].url.split(";")[1])
            }
        }
    }

    /**
     * The confirm button has no effect with this listener.
     */
    override fun clickSure(sure: String) {

    }
}
