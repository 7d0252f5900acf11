/*
 * A click handler that opens a filter popup under the activity's base_title view and fills it with
 * the activity's current filter fields. When the user confirms, it writes the chosen values back
 * and reloads. Data moves from the activity's fields into the popup's constructor, then through
 * onButtonClick back into those fields, and finally into getBillDataList. While the popup is open,
 * the two load listeners let it ask the activity for company and mine lists. The activity's filter
 * fields are shared mutable state: each open reads them and each confirm overwrites them.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.utils.AppStringUtils
import com.example.yunmeibao.yunmeibao.utils.CustomQueuePartShadowPopupView
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.lxj.xpopup.XPopup

/**
 * Shows the queue filter popup below the title bar and applies the chosen filter.
 */
internal class QueueInfoActivityInitViewClosure2(private val queueActivity: QueueInfoActivity) : View.OnClickListener{
    override fun onClick(view: View) {
        // A new popup is built on every click, so it always starts from the activity's filter
        // values as they are at that moment. mContext is force-unwrapped and must be set before
        // the click.
        XPopup.Builder(queueActivity)
            .atView(queueActivity.findViewById<BaseTitle>(R.id.base_title))
            .asCustom(
                CustomQueuePartShadowPopupView(
                    queueActivity.mContext!!,
                    queueActivity.isVip,
                    queueActivity.venderid,
                    queueActivity.vendername,
                    queueActivity.companyName,
                    queueActivity.venderidList,
                    queueActivity.vendernameList,
                    queueActivity.companyNameList,
                    queueActivity.newcompanyNameList,
                    queueActivity.status,
                    queueActivity.tiemtype,
                    queueActivity.startdata,
                    queueActivity.enddate,
                    queueActivity.mineName,
                    object : CustomQueuePartShadowPopupView.OnButtonClickListener {
                        override fun onButtonClick(
                            venderId: String?,
                            venderName: String?,
                            companyName: String?,
                            venderIdList: ArrayList<String?>?,
                            venderNameList: ArrayList<String?>?,
                            companyNameList: ArrayList<String?>?,
                            newcompanyNameList: ArrayList<String?>?,
                            status: String, tiemtype: String, startdata: String?, enddate: String?, mineName: String?
                        ) {

                            LogUtils.e(tiemtype + startdata + enddate)
                            // Each chosen value replaces the activity's field, nulls included, so
                            // clearing a choice in the popup also clears it in the activity.
                            queueActivity.venderid = venderId
                            queueActivity.vendername = venderName
                            queueActivity.companyName = companyName
                            // These lists are force-unwrapped, so the popup must pass non-null
                            // lists or the handler throws before the reload starts.
                            queueActivity.venderidList = venderIdList!!
                            queueActivity.vendernameList = venderNameList!!
                            queueActivity.companyNameList = companyNameList!!
                            queueActivity.newcompanyNameList =
                                newcompanyNameList!!
                            queueActivity.status = status
                            queueActivity.mineName = mineName
                            queueActivity.tiemtype = tiemtype
                            // The date range comes from the time-type code. For "0", "1" and "2"
                            // the startdata and enddate from the popup are ignored and recomputed.
                            // A code that matches no branch leaves the previous range unchanged.
                            when (queueActivity.tiemtype) {
                                "0" -> {
                                    // getNowString returns the date and the time separated by a
                                    // space, so index 0 of the split keeps only the date part.
                                    queueActivity.startdata = TimeUtils.getNowString().split(" ")[0]
                                    queueActivity.enddate = TimeUtils.getNowString().split(" ")[0]
                                }
                                "1" -> {

                                    queueActivity.startdata = TimeUtils.getNowString().split(" ")[0]
                                    queueActivity.enddate = AppStringUtils.getOldDate(7)
                                }
                                "2" -> {
                                    queueActivity.startdata = AppStringUtils.getOldDate(-30)
                                    queueActivity.enddate = TimeUtils.getNowString().split(" ")[0]
                                }

                                "-1" -> {
                                    // Only the custom code "-1" uses the range the user entered in
                                    // the popup.
                                    queueActivity.startdata = startdata
                                    queueActivity.enddate = enddate
                                }
                            }


                            // page is reset before the reload so the fetch for the new filter
                            // starts from the first page.
                            queueActivity.page = 1
                            queueActivity.getBillDataList(venderId, companyName, mineName)
                        }


                    },
                    object : CustomQueuePartShadowPopupView.loadCompanyListListener {
                        // Lets the popup ask for the company list for a venderId, with the
                        // activity doing the loading.
                        override fun loadCompanyList(venderId: String?) {
                            queueActivity.loadCompanyList(venderId)
                        }
                    },
                    object : CustomQueuePartShadowPopupView.loadMineListListener {
                        // Lets the popup ask for the mine list for a venderId and company, again
                        // through the activity.
                        override fun loadMineList(venderId: String?, companyName: String?) {
                            queueActivity.loadMineList(venderId, companyName)
                        }
                    }
                )).show()
    }
}
