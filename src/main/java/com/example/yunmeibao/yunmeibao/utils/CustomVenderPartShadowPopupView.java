/*
 * Shows a filter panel for owner VIP detail records, with a time range, a status, and a chain of
 * manufacturer, supply unit and mine choices. The panel starts from the caller's current filter
 * values and keeps its own working copy while the user edits. Choosing a manufacturer asks the
 * caller to load supply units, and tapping the mine field asks the caller to load mines. The
 * hosting OwnerVipDetailActivity returns those results through SetlistClick and SetlistClick1.
 * Confirm and reset both hand the whole filter state to OnButtonClickListener and then dismiss the
 * popup.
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
import com.example.yunmeibao.yunmeibao.find.activity.OwnerVipDetailActivity;
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both activity callback interfaces so the host can push loaded supply-unit and mine
 * lists back into this open popup.
 */
public class CustomVenderPartShadowPopupView extends PartShadowPopupView implements OwnerVipDetailActivity.SetlistClickListener, OwnerVipDetailActivity.SetlistClickListener1 {
    private Context context;
    private TextView tv_company,tv_mine;
    private RelativeLayout rl_mine;
    /**
     * Working filter state. timeTyoe holds "0", "1" or "2" for a preset chip, or "-1" for a custom
     * startdate and enddate range. status holds one of the backend codes mapped in
     * initPopupContent, with "" meaning the first, unfiltered choice.
     */
    private String timeTyoe,startdate,enddate,status;
    private OnButtonClickListener listener;
    private loadCompanyListListener loadCompanyListListener;
    private loadMineListListener loadMineListListener;
    /**
     * venderidList and vendernameList are parallel, so the same position gives a manufacturer's id
     * and its name.
     */
    private ArrayList<String> venderidList;
    private ArrayList<String> vendernameList;
    /**
     * companyNameList is the full supply-unit list that reset restores from. newcompanyNameList is
     * the list the company picker actually shows.
     */
    private ArrayList<String> companyNameList;
    private ArrayList<String> newcompanyNameList;
    private String venderid,vendername,companyName,mineName;
    private Boolean isVip;

    /**
     * The context must be an OwnerVipDetailActivity, or the casts below throw ClassCastException.
     * The popup registers itself with that activity for both callbacks. Every string passed in is
     * dereferenced later, so none of them may be null.
     */
    public CustomVenderPartShadowPopupView(Context context, Boolean isVip, String venderid, String vendername, String companyName, ArrayList<String> venderidList, ArrayList<String> vendernameList, ArrayList<String> companyNameList, ArrayList<String> newcompanyNameList, String status, String timeTyoe, String startdate, String enddate, String mineName, OnButtonClickListener listener, loadCompanyListListener loadCompanyListListener, loadMineListListener loadMineListListener) {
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
        ((OwnerVipDetailActivity)context).setOnItemClickListener(this);
        this.mineName = mineName;
        ((OwnerVipDetailActivity)context).setOnItemClickListener1(this);
    }

    /**
     * Finds the views in the layout from getImplLayoutId, puts the starting filter values into
     * them, and wires every click handler. All the handlers read and write the shared fields
     * above, so a later picker sees what an earlier one chose.
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        MultiLineChooseLayout chooseLayout_time = findViewById(R.id.chooseLayout_time);
        MultiLineChooseLayout chooseLayout_status = findViewById(R.id.chooseLayout_status);
        RelativeLayout rl_vender = findViewById(R.id.rl_vender);
        RelativeLayout rl_company = findViewById(R.id.rl_company);
        TextView tv_time = findViewById(R.id.tv_time);
        TextView tv_reset = findViewById(R.id.tv_reset);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        rl_mine = findViewById(R.id.rl_mine);
        tv_mine = findViewById(R.id.tv_mine);
        // Loading mines needs both the manufacturer id and the supply unit. The loaded list comes
        // back asynchronously through SetlistClick1, which opens the picker.
        tv_mine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vendername.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    return;
                }
                loadMineListListener.loadMineList(venderid,companyName);
            }
        });
        if (!mineName.isEmpty()) {
            tv_mine.setText(mineName);
        }
        TextView tv_vender = findViewById(R.id.tv_vender);
        tv_company = findViewById(R.id.tv_company);
        List<String> time_list = new ArrayList<>();
        time_list.add("今日");
        time_list.add("未来一周");
        time_list.add("近一月");
        chooseLayout_time.setList(time_list);
        // Restores the chip selection from the incoming type. "-1" selects no chip and shows the
        // saved range instead, so "2024-01-01" and "2024-01-31" are shown with dots in place of
        // dashes. Any other value leaves every chip unselected.
        switch (timeTyoe){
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
        // Tapping a preset chip only resets the range label to its prompt. startdate and enddate
        // keep their old values and are still passed on confirm.
        chooseLayout_time.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                tv_time.setText("请选择时间段");
            }


        });
        List<String> status_list = new ArrayList<>();
        status_list.add("全部");
        status_list.add("待批准");
        status_list.add("待卸货");
        status_list.add("卸货中");
        status_list.add("已完成");
        status_list.add("已失败");
        chooseLayout_status.setList(status_list);
        // Status codes map to chip positions in this order: "" to 0, "6" to 1, "3" to 2, "8" to 3,
        // "5" to 4, and "4" to 5. The confirm handler applies the reverse mapping, so the two
        // switches must change together.
        switch (status){
            case "":
                chooseLayout_status.setIndexItemSelected(0);
                break;
            case "6":
                chooseLayout_status.setIndexItemSelected(1);
                break;
            case "3":
                chooseLayout_status.setIndexItemSelected(2);
                break;
            case "8":
                chooseLayout_status.setIndexItemSelected(3);
                break;
            case "5":
                chooseLayout_status.setIndexItemSelected(4);
                break;
            case "4":
                chooseLayout_status.setIndexItemSelected(5);
                break;
        }


        // An empty manufacturer or supply unit is shown as a placeholder. The handlers below treat
        // that empty value as the user having no permission.
        if (vendername.equals("")) {
            tv_vender.setText("暂无厂家");
        }else {
            tv_vender.setText(vendername);
        }
        if (companyName.equals("")) {
            tv_company.setText("暂无供应单位");
        }else {
            tv_company.setText(companyName);
        }



        // Confirm is blocked while either the manufacturer or the supply unit is empty, so the
        // listener only ever gets a filter with both set.
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//实现确定功能
                if (vendername.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    return;
                }
                if (companyName.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    return;
                }
                //得到选择的时间

                int timeposition = chooseLayout_time.getSelectedIndex();
                // Reads the time type from the chip position. The -1 case is the one that records
                // a custom range, matching the "-1" branch used at setup. Any index outside -1 to
                // 2 keeps the previous timeTyoe.
                switch (timeposition){
                    case -1:
                        timeTyoe = "-1";
                        break;
                    case 0:
                        timeTyoe = "0";
                        break;
                    case 1:
                        timeTyoe = "1";
                        break;
                    case 2:
                        timeTyoe = "2";
                        break;
                }
                int statusposition = chooseLayout_status.getSelectedIndex();
                // Applies the reverse of the status mapping used at setup. An index outside 0 to 5
                // keeps the previous status.
                switch (statusposition){
                    case 0:
                        status = "";
                        break;
                    case 1:
                        status = "6";
                        break;
                    case 2:
                        status = "3";
                        break;
                    case 3:
                        status = "8";
                        break;
                    case 4:
                        status = "5";
                        break;
                    case 5:
                        status = "4";
                        break;
                }

                listener.onButtonClick(venderid,vendername,companyName,venderidList,vendernameList,companyNameList,newcompanyNameList,status,timeTyoe,startdate,enddate,mineName);
                dismiss();
            }
        });
        // Reset puts the time, status and mine back to their defaults before the permission
        // checks. So even when it returns early, those fields are already cleared, but the popup
        // stays open and the listener is not called.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//实现重置功能
                chooseLayout_time.setIndexItemSelected(0);
                tv_time.setText("请选择时间段");
                timeTyoe = "0";
                status = "";
                mineName = "";
                if (vendername.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    return;
                }
                if (companyName.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    return;
                }
                // Falls back to the first manufacturer and the first supply unit. This requires
                // vendernameList, venderidList and companyNameList to be non-empty, or get(0)
                // throws IndexOutOfBoundsException.
                vendername = vendernameList.get(0);
                venderid = venderidList.get(0);
                companyName = companyNameList.get(0);
                // Refills the picker list from the full supply-unit list, undoing any narrowing
                // made by a manufacturer choice.
                newcompanyNameList.clear();
                newcompanyNameList.addAll(companyNameList);
                listener.onButtonClick(venderid,vendername,companyName,venderidList,vendernameList,companyNameList,newcompanyNameList,status,timeTyoe,startdate,enddate,mineName);
                dismiss();
            }
        });
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range dialog accepts dates from 2000-01-01 through 2099-12-31. It defaults
                // to today, taken as the part before the space in TimeUtils' current date-time
                // string.
                allowedSmallestTime = "2000-01-01";
                allowedBiggestTime = "2099-12-31";
                defaultChooseDate = TimeUtils.getNowString().split(" ")[0];
                // The dialog is built once and then reused, so its callback and earlier state
                // persist across openings. The isShowing check stops a second show while it is
                // already open.
                if (mDoubleTimeSelectDialog == null) {
                    mDoubleTimeSelectDialog = new DoubleDateSelectDialog(
                            context, allowedSmallestTime, allowedBiggestTime, defaultChooseDate);
                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String start, String end) {
                            startdate = start;
                            enddate = end;
                            tv_time.setText(startdate.replace("-", ".")+ "至" +enddate.replace("-", "."));
                            // A custom range replaces any preset chip, so all chips are cleared
                            // after the dates are stored.
                            chooseLayout_time.cancelAllSelectedItems();
                        }
                    });
                }
                if (!mDoubleTimeSelectDialog.isShowing()) {
                    mDoubleTimeSelectDialog.show();
                }
            }
        });
        tv_vender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vendername.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    return;
                }
                // Lists every manufacturer name in a dropdown attached under the manufacturer row.
                // The dropdown spans the full screen width and one third of the screen height.
                String[] venderSpinnerData = (String[]) vendernameList.toArray(new String[vendernameList.size()]);
                new XPopup.Builder(context)
                        .atView(rl_vender)
                        .hasShadowBg(false)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .popupWidth(getScreenWidth(context))
                        .popupPosition(PopupPosition.Bottom)
                        .popupHeight(getScreenHeight(context)/3)
                        .asAttachList(venderSpinnerData,
                                new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        tv_vender.setText(text);
                                        // The picked position indexes both parallel lists, which
                                        // must have the same length and order.
                                        vendername = vendernameList.get(position);
                                        venderid = venderidList.get(position);
                                        // Asks the host to load supply units for the new
                                        // manufacturer. The result arrives later through
                                        // SetlistClick. Until then the picker list is empty and
                                        // companyName keeps the old manufacturer's unit.
                                        loadCompanyListListener.loadCompanyList(venderid);
                                        newcompanyNameList.clear();
                                        tv_mine.setText("请选择矿点");
                                        // A mine belongs to a specific manufacturer and supply
                                        // unit, so changing either one clears the chosen mine.
                                        mineName = "";

                                    }
                                })
                        .show();
            }
        });
        tv_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vendername.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    return;
                }
                if (companyName.equals("")) {
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    return;
                }
                // Offers only newcompanyNameList, the units loaded for the current manufacturer,
                // not the full companyNameList.
                String[] companySpinnerData = (String[]) newcompanyNameList.toArray(new String[newcompanyNameList.size()]);
                new XPopup.Builder(context)
                        .atView(rl_company)
                        .hasShadowBg(false)
                        .popupAnimation(PopupAnimation.NoAnimation)
                        .popupWidth(getScreenWidth(context))
                        .popupPosition(PopupPosition.Bottom)
                        .popupHeight(getScreenHeight(context)/3)
                        .asAttachList(companySpinnerData,
                                new int[]{},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        tv_company.setText(text);
                                        companyName = newcompanyNameList.get(position);
                                        tv_mine.setText("请选择矿点");
                                        mineName = "";
                                    }
                                })
                        .show();
            }
        });
    }
    /**
     * Called back by the host after it loads supply units. It must run after initPopupContent has
     * assigned tv_company, or setText throws NullPointerException. It also replaces the field with
     * the passed list object, so later clear() calls act on that caller's list.
     */
    @Override
    public void SetlistClick(String companyName,ArrayList<String> newcompanyNameList) {
        this.companyName = companyName;
        if (companyName.equals("")) {
            tv_company.setText("暂无供应单位");
        }else {
            tv_company.setText(companyName);
        }
        this.newcompanyNameList = newcompanyNameList;
    }
    /**
     * Created lazily on the first tap of the range label and then kept for the popup's lifetime.
     */
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;
    private String allowedSmallestTime, allowedBiggestTime, defaultChooseDate;
    private TimePickerView picker;
    /**
     * Called back by the host with the mine names for the current manufacturer and supply unit. It
     * opens a dropdown under the mine row, and a pick sets mineName by position from the same
     * list.
     */
    @Override
    public void SetlistClick1(ArrayList<String> list) {
        final String[] data = (String[]) list.toArray(new String[list.size()]);
        new XPopup.Builder(context)
                .atView(rl_mine)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .popupWidth(getScreenWidth(context))
                .popupPosition(PopupPosition.Bottom)
                .popupHeight(getScreenHeight(context)/3)
                .asAttachList(data,
                        new int[]{},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                tv_mine.setText(text);

                                mineName = list.get(position);
                            }
                        })
                .show();

    }


    /**
     * Receives the complete filter state from both confirm and reset. The host owns applying it,
     * and the popup dismisses itself right after the call.
     */
    public interface OnButtonClickListener {
        public void onButtonClick(String venderid,String vendername,String companyName,ArrayList<String> venderidList,ArrayList<String> vendernameList,ArrayList<String> companyNameList,ArrayList<String> newcompanyNameList,String status,String timeType,String startTime,String endTime,String mineName);

    }
    /**
     * The host loads supply units for the given manufacturer id and answers through SetlistClick.
     */
    public interface loadCompanyListListener {
        public void loadCompanyList(String venderid);
    }
    /**
     * The host loads mines for the given manufacturer and supply unit and answers through
     * SetlistClick1.
     */
    public interface loadMineListListener {
        public void loadMineList(String venderid,String companyName);
    }
    /**
     * Returns the height of the default display in pixels. The dropdown pickers use one third of
     * it as their height.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }
    /**
     * Returns the width of the default display in pixels, so each dropdown picker spans the full
     * screen width.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context

                .getSystemService(Context.WINDOW_SERVICE);


        return wm.getDefaultDisplay().getWidth();

    }

    /**
     * PartShadowPopupView inflates this layout before initPopupContent runs, so every findViewById
     * there resolves against it.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_part_shadow_popup_vender;
    }


}
