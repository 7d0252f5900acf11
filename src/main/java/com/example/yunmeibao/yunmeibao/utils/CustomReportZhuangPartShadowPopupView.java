/*
 * Shows a filter panel for reports, where the user picks a time range, a status, a vendor, a
 * purchasing company and a mine, then returns all of these through OnButtonClickListener. The
 * constructor stores the current filter state in fields and registers itself with the hosting
 * ReportInfoZhuangActivity. The activity later pushes company lists into SetlistClick and mine
 * lists into SetlistClick1, after this view asks for them through loadCompanyListListener and
 * loadMineListListener. initPopupContent binds the views, preselects chips from the stored codes
 * and wires the click handlers. Those handlers change the shared fields, so confirm and reset
 * report whatever the fields hold at that moment.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.TimeUtils;
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.ReportInfoZhuangActivity;
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

public class CustomReportZhuangPartShadowPopupView extends PartShadowPopupView implements ReportInfoZhuangActivity.SetlistClickListener, ReportInfoZhuangActivity.SetlistClickListener1 {

    private OnButtonClickListener listener;
    private loadCompanyListListener loadCompanyListListener;
    private loadMineListListener loadMineListListener;
    /**
     * timeTyoe holds "0", "1" or "2" for the three preset chips, or "-1" when a custom range is
     * held in startdate and enddate.
     */
    private String timeTyoe, startdate, enddate;
    /**
     * Status codes map to chip indexes this way: "" to 0, "0" to 1, "1" to 2, "2" to 3, "8" to 4,
     * "5" to 5 and "6" to 6.
     */
    private String status;
    /**
     * venderidList and vendernameList are parallel by index. newcompanyNameList holds the
     * companies offered for the chosen vendor, and companyNameList is what reset restores that
     * offer from.
     */
    private ArrayList<String> venderidList, vendernameList, companyNameList,newcompanyNameList;
    private Context context;
    private TextView tv_company;
    private RelativeLayout rl_mine;
    private String venderid, vendername, companyName,mineName;
    private Boolean isVip;
    private TextView tv_mine;
    private String defaultChooseDate;
    private String allowedBiggestTime, allowedSmallestTime;
    private TimePickerView picker;
    /**
     * Created on the first tap of the time field and reused after that, so its finish callback is
     * registered only once.
     */
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;

    /**
     * Stores references to the caller's lists, not copies, so clearing or refilling
     * newcompanyNameList here also changes the list the caller holds.
     */
    public CustomReportZhuangPartShadowPopupView(Context context, Boolean isVip, String venderid, String vendername, String companyName, ArrayList<String> venderidList, ArrayList<String> vendernameList,
                                                 ArrayList<String> companyNameList, ArrayList<String> newcompanyNameList, String status, String timeTyoe, String startdate, String enddate, String mineName, OnButtonClickListener listener,
                                                 loadCompanyListListener loadCompanyListListener, loadMineListListener loadMineListListener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.loadCompanyListListener = loadCompanyListListener;
        this.loadMineListListener = loadMineListListener;
        this.timeTyoe = timeTyoe;
        this.startdate = startdate;
        this.enddate = enddate;
        this.isVip = isVip;
        this.venderid = venderid;
        this.vendername = vendername;
        this.companyName = companyName;
        this.status = status;
        this.venderidList = venderidList;
        this.vendernameList = vendernameList;
        this.companyNameList = companyNameList;
        this.newcompanyNameList = newcompanyNameList;
        ((ReportInfoZhuangActivity) context).setOnItemClickListener(this);
        this.mineName=mineName;
        ((ReportInfoZhuangActivity) context).setOnItemClickListener1(this);

    }

    @Override
    protected void initPopupContent() {
        // The base setup runs first, and only then are the views below looked up.
        super.initPopupContent();

        MultiLineChooseLayout chooseLayout_time = findViewById(R.id.chooseLayout_time);
        MultiLineChooseLayout chooseLayout_status = findViewById(R.id.chooseLayout_status);
        RelativeLayout rl_vender = findViewById(R.id.rl_vender);
        RelativeLayout rl_company = findViewById(R.id.rl_company);
        TextView tv_time = findViewById(R.id.tv_time);
        TextView resetButton = findViewById(R.id.resetButton);
        TextView confirmButton = findViewById(R.id.confirmButton);
        // rl_mine and tv_mine are kept as fields because SetlistClick1 later anchors the mine list
        // to rl_mine, and the selection is written into tv_mine.
        rl_mine=findViewById(R.id.rl_mine);
        tv_mine=findViewById(R.id.tv_mine);
        tv_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no vendor there is nothing to query, so a toast is shown and no request is
                // made. Otherwise the activity is asked for the mines of the current vendor and
                // company, and its answer arrives in SetlistClick1.
                if (vendername.equals("")){
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    return;
                }
                loadMineListListener.loadMineList(venderid,companyName);
            }
        });
        // An empty mineName leaves the layout's default text in place.
        if (!mineName.isEmpty()){
            tv_mine.setText(mineName);
        }

        TextView tv_vender = findViewById(R.id.tv_vender);
        tv_company = findViewById(R.id.tv_company);


        List<String> list = new ArrayList<>();
        list.add("今日");
        list.add("未来一周");
        list.add("近一月");

        chooseLayout_time.setList(list);
        // Preselects the chip matching the stored code. "-1" selects no chip and shows the custom
        // range instead, with each dash replaced by a dot and the two dates joined by the range
        // separator. Any other code selects nothing. The assignments inside the cases leave
        // timeTyoe unchanged.
        switch (timeTyoe) {
            case "0":
                timeTyoe = "0";
                chooseLayout_time.setIndexItemSelected(0);
                break;
            case "1":
                timeTyoe = "1";
                chooseLayout_time.setIndexItemSelected(1);
                break;
            case "2":
                timeTyoe = "2";
                chooseLayout_time.setIndexItemSelected(2);
                break;
            case "-1":
                timeTyoe = "-1";
                tv_time.setText(startdate.replace("-", ".") + "至" + enddate.replace("-", "."));
                break;
        }
        // Tapping a preset chip resets the time text to its prompt, so a custom range and a preset
        // are not shown together.
        chooseLayout_time.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                tv_time.setText("请选择时间段");
            }
        });

        List<String> list1 = new ArrayList<>();
        list1.add("全部");
        list1.add("等待中");
        list1.add("进厂中");
        list1.add("已进厂");
        list1.add("已完成");
        list1.add("已失效");
        list1.add("已取消");
        chooseLayout_status.setList(list1);
        // The mapping is not in numeric order: codes "8", "5" and "6" sit at indexes 4, 5 and 6.
        // The reverse switch in the confirm handler must stay in step with this one.
        switch (status) {
            case "":
                chooseLayout_status.setIndexItemSelected(0);
                break;
            case "0":
                chooseLayout_status.setIndexItemSelected(1);
                break;
            case "1":
                chooseLayout_status.setIndexItemSelected(2);
                break;
            case "2":
                chooseLayout_status.setIndexItemSelected(3);
                break;
            case "8":
                chooseLayout_status.setIndexItemSelected(4);
                break;
            case "5":
                chooseLayout_status.setIndexItemSelected(5);
                break;
            case "6":
                chooseLayout_status.setIndexItemSelected(6);
                break;
        }


        // An empty vendor or company name shows placeholder text. The handlers below treat an
        // empty name as having no permission.
        if (vendername.equals("")) {
            tv_vender.setText("暂无厂家");
        } else {
            tv_vender.setText(vendername);
        }

        if (companyName.equals("")) {

            tv_company.setText("暂无采购单位");

        } else {

            tv_company.setText(companyName);
        }

        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm reports only when both the vendor name and the company name are
                // non-empty. Otherwise it shows the same no-permission toast and the popup stays
                // open.
                if (vendername.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                } else {
                    if (companyName.equals("")) {
                        Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    } else {

                        // Index -1 means no chip is selected. That happens after a custom range is
                        // picked, because that callback cancels every chip selection, and
                        // startdate and enddate then carry the range. Any other index leaves
                        // timeTyoe as it was.
                        switch (chooseLayout_time.getSelectedIndex()) {
                            case 0:
                                timeTyoe = "0";
                                break;
                            case 1:
                                timeTyoe = "1";
                                break;
                            case 2:
                                timeTyoe = "2";
                                break;
                            case -1:
                                timeTyoe = "-1";
                                break;
                        }

                        // Reverses the status mapping above. For example, index 4 gives "8" and
                        // index 0 gives "" for all statuses.
                        switch (chooseLayout_status.getSelectedIndex()) {
                            case 0:
                                status="";
                                break;
                            case 1:
                                status="0";
                                break;
                            case 2:
                                status="1";
                                break;
                            case 3:
                                status="2";
                                break;
                            case 4:
                                status="8";
                                break;
                            case 5:
                                status="5";
                                break;
                            case 6:
                                status="6";
                                break;
                        }
                        // All of the state goes back in one call. startdate and enddate are sent
                        // even when a preset is chosen, and timeTyoe tells the receiver which of
                        // the two applies.
                        listener.onButtonClick(venderid, vendername, companyName, venderidList, vendernameList, companyNameList, newcompanyNameList, status, timeTyoe, startdate, enddate,mineName);
                        dismiss();
                    }
                }
            }
        });

        resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Time, status and mine are cleared before the permission check, so these fields
                // are reset even when the toast stops the callback.
                chooseLayout_time.setIndexItemSelected(0);
                tv_time.setText("请选择时间段");
                timeTyoe = "0";
                status = "";
                mineName="";
                if (vendername.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                } else {
                    if (companyName.equals("")) {
                        Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    } else {
                        // Restores the first vendor and the first company, so each of the three
                        // full lists must hold at least one entry for get(0).
                        vendername = vendernameList.get(0);
                        venderid = venderidList.get(0);
                        companyName = companyNameList.get(0);
                        // The list is cleared and refilled in place, so the same list object,
                        // which is shared with the caller, now holds the full company list again.
                        newcompanyNameList.clear();
                        newcompanyNameList.addAll(companyNameList);
                        listener.onButtonClick(venderid, vendername, companyName, venderidList, vendernameList, companyNameList, newcompanyNameList, status, timeTyoe, startdate, enddate,mineName);
                        dismiss();
                    }
                }

            }
        });

        tv_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker bounds are fixed. The default date is today: the part of
                // getNowString's result before the first space.
                allowedSmallestTime = "2000-01-01";
                allowedBiggestTime = "2099-12-31";
                defaultChooseDate = TimeUtils.getNowString().split(" ")[0];
                // The dialog is built only once, so later taps reuse it with the bounds and
                // default date from its first creation.
                if (mDoubleTimeSelectDialog == null) {
                    mDoubleTimeSelectDialog = new DoubleDateSelectDialog(context, allowedSmallestTime, allowedBiggestTime, defaultChooseDate);
                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                        @Override
                        /**
                         * @startDate :自定义起始时间
                         * @newReportName :自定义截至时间
                         */
                        public void onSelectFinished(String startDate, String newReportName) {

                            // Stores the range, shows it with dots, and cancels the chip selection
                            // so that confirm reads index -1 and sends "-1".
                            startdate = startDate;
                            enddate = newReportName;
                            tv_time.setText(startDate.replace("-", ".") + "至" + newReportName.replace("-", "."));
                            chooseLayout_time.cancelAllSelectedItems();
                        }
                    });
                }

                // Keeps the dialog from being shown again while it is already open.
                if (!mDoubleTimeSelectDialog.isShowing()) {
                    mDoubleTimeSelectDialog.show();
                }
            }
        });

        tv_vender.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vendername.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                } else {
                    // The array keeps list order, so the chosen position indexes vendernameList
                    // and venderidList alike.
                    String[] venderNameArr = vendernameList.toArray(new String[vendernameList.size()]);

                    // The list opens below rl_vender at full screen width and one third of the
                    // screen height.
                    new XPopup.Builder(context).atView(rl_vender)
                            .hasShadowBg(false)
                            .popupAnimation(PopupAnimation.NoAnimation)//设置动画类型
                            .popupWidth(getScreenWidth(context))
                            .popupPosition(PopupPosition.Bottom)//与某个指定View对齐
                            .popupHeight(getScreenHeight(context) / 3)
                            .asAttachList(venderNameArr, new int[]{}, new OnSelectListener() {
                                public void onSelect(int position, String text) {
                                    tv_vender.setText(text);
                                    vendername = vendernameList.get(position);
                                    venderid = venderidList.get(position);
                                    // Asks the activity for this vendor's companies, which arrive
                                    // in SetlistClick. The offered list is cleared and the mine
                                    // choice is dropped, because both belonged to the previous
                                    // vendor.
                                    loadCompanyListListener.loadCompanyList(venderid);
                                    newcompanyNameList.clear();
                                    tv_mine.setText("请选择矿点");
                                    mineName="";
                                }
                            })

                            .show();
                }
            }
        });

        tv_company.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vendername.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                } else {
                    if (companyName.equals("")) {
                        Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    } else {
                        // Offers newcompanyNameList, which holds the companies for the vendor
                        // currently chosen, not the full companyNameList.
                        String[] companyNameArr = newcompanyNameList.toArray(new String[newcompanyNameList.size()]);
                        new XPopup.Builder(context).atView(rl_company)
                                .hasShadowBg(false)
                                .popupAnimation(PopupAnimation.NoAnimation)//设置动画类型
                                .popupWidth(getScreenWidth(context))
                                .popupPosition(PopupPosition.Bottom)//与某个指定View对齐
                                .popupHeight(getScreenHeight(context) / 3)
                                .asAttachList(companyNameArr, new int[]{}, new OnSelectListener() {
                                    public void onSelect(int position, String text) {
                                        tv_company.setText(text);
                                        // Changing the company drops the mine choice, since mines
                                        // are loaded for a vendor and company pair.
                                        companyName = newcompanyNameList.get(position);
                                        tv_mine.setText("请选择矿点");
                                        mineName="";
                                    }
                                })
                                .show();
                    }
                }
            }
        });

    }


    /**
     * Receives the whole filter state when confirm or reset completes, including the lists so the
     * caller can reopen the popup with them.
     */
    public interface OnButtonClickListener {
        void onButtonClick(String venderid, String vendername, String companyName, ArrayList<String> venderidList, ArrayList<String> vendernameList, ArrayList<String> companyNameList, ArrayList<String> newcompanyNameList, String status, String timeTyoe, String startdate, String Enddate,String mineName);
    }

    /**
     * Called with the chosen vendor's id. The implementer is expected to answer through
     * SetlistClick.
     */
    public interface loadCompanyListListener {
        void loadCompanyList(String venderid);
    }

    /**
     * Called with the current vendor id and company name. The implementer is expected to answer
     * through SetlistClick1.
     */
    public interface loadMineListListener {
        void loadMineList(String venderid,String companyName);
    }

    /**
     * Called by the activity with the company to preselect and the list to offer for the new
     * vendor. An empty name shows the placeholder, which later blocks confirm and the company
     * picker. The field is given the passed reference, so later clears act on that list.
     */
    @Override
    public void SetlistClick(String companyName,ArrayList<String> newcompanyNameList) {
        this.companyName = companyName;
        if (companyName.equals("")){
            tv_company.setText("暂无采购单位");
        }else {
            tv_company.setText(companyName);
        }
        this.newcompanyNameList=newcompanyNameList;
    }

    /**
     * Opens the mine list under rl_mine as soon as the activity delivers it. The chosen position
     * indexes mineList to set mineName, which confirm then reports.
     */
    @Override
    public void SetlistClick1(ArrayList<String> mineList) {
        String[] mineNameArr = mineList.toArray(new String[mineList.size()]);
        new XPopup.Builder(context).atView(rl_mine)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)//设置动画类型
                .popupWidth(getScreenWidth(context))
                .popupPosition(PopupPosition.Bottom)//与某个指定View对齐
                .popupHeight(getScreenHeight(context) / 3)
                .asAttachList(mineNameArr, new int[]{}, new OnSelectListener() {
                    public void onSelect(int position, String text) {
                        tv_mine.setText(text);
                        mineName = mineList.get(position);
                    }
                })
                .show();
    }


    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context mContext) {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display's height in pixels. The pickers use one third of it as their
        // height.
        int height = wm.getDefaultDisplay().getHeight();
        return height;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context mContext) {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // Returns the default display's width in pixels, used so the pickers span the screen.
        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    /**
     * The base popup builds its content from this layout, and initPopupContent looks up views
     * within it.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_part_shadow_popup_report_zhuang;
    }
}
