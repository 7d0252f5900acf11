/*
 * Builds a drop-down filter panel for a loading-order list: the user picks a date range, an order
 * status, a manufacturer, a supplier and a mine, and the choices go back through
 * OnButtonClickListener. The constructor copies the current filter state and registers the popup
 * with the host OwnerVipDetailZhuangActivity for two list callbacks, and initPopupContent then
 * wires the views. Picking a manufacturer asks the host for its suppliers via
 * loadCompanyListListener, and the host answers through SetlistClick. Tapping the mine field asks
 * via loadMineListListener, and the answer arrives in SetlistClick1, which shows the list. Non-VIP
 * users who pick any preset other than today, or tap the range field, are sent to the VIP page.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.home.activity.OwnerVipDetailZhuangActivity;
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The lint check for the standard View constructors is silenced; the only constructor is the
 * custom one, so the popup can only be built in code.
 */
@SuppressLint("ViewConstructor")
public class CustomVenderZhuanghuoPopupView extends PartShadowPopupView implements OwnerVipDetailZhuangActivity.SetlistClickListener,OwnerVipDetailZhuangActivity.SetlistClickListener1 {
    private Context context;
    private TextView tv_company;
    private String vendername;
    /**
     * Date filter code: "0", "1" and "2" match the three preset chips in order, and "-1" means the
     * custom range held in startdate and enddate.
     */
    private String timeTyoe;
    /**
     * Range bounds as yyyy-MM-dd strings; the range check parses them in that pattern, and the
     * label shows them with dashes turned into dots.
     */
    private String startdate;
    private String enddate;
    /**
     * Boxed flag that is unboxed in the click listeners, so it must not be null.
     */
    private Boolean isVip;
    /**
     * venderidList and vendernameList are parallel: the position picked in the manufacturer list
     * reads both at the same index.
     */
    private   ArrayList<String> venderidList;
    private   ArrayList<String> vendernameList;
    private   ArrayList<String> companyNameList;
    /**
     * Earliest and latest dates the range dialog allows, set each time the VIP user taps the time
     * field.
     */
    private String allowedSmallestTime;
    private String allowedBiggestTime;
    private String defaultChooseDate;
    /**
     * Created on the first tap of the time field and reused afterwards, so its finish callback is
     * registered only once.
     */
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;
    private TimePickerView picker;
    private String companyName;
    /**
     * Supplier choices for the current manufacturer. A manufacturer change clears it in place,
     * SetlistClick swaps in the host's new list, and reset refills it from companyNameList.
     */
    private ArrayList<String> newcompanyNameList;
    private loadCompanyListListener loadCompanyListListener;
    private CustomVenderZhuanghuoPopupView.loadMineListListener loadMineListListener;
    private TextView tv_mine;
    private RelativeLayout rl_mine;
    private String mineName;
    /**
     * Status filter code; the empty string stands for all statuses.
     */
    private String status;
    private String venderid;
    private OnButtonClickListener listener;
    /**
     * context must be an OwnerVipDetailZhuangActivity, because it is cast to register this popup
     * for both list callbacks; any other Context throws ClassCastException. The string arguments
     * are later read with equals or isEmpty, so none may be null.
     */
    public CustomVenderZhuanghuoPopupView(Context context,Boolean isVip,String venderid,String vendername,String companyName,ArrayList<String> venderidList,ArrayList<String> vendernameList,ArrayList<String> companyNameList,ArrayList<String> newcompanyNameList,String status,String timeTyoe,String startdate,String enddate,String mineName,OnButtonClickListener listener, loadCompanyListListener loadCompanyListListener1,loadMineListListener loadMineListListener1) {
        super(context);
        this.context=context;
        this.listener = listener;
        this.loadCompanyListListener =loadCompanyListListener1;
        this.loadMineListListener=loadMineListListener1;
        this.timeTyoe=timeTyoe;
        this.startdate=startdate;
        this.enddate=enddate;
        this.isVip=isVip;
        this.venderid=venderid;
        this.vendername=vendername;
        this.companyName=companyName;
        this.status=status;
        this.venderidList= venderidList;
        this.vendernameList= vendernameList;
        this.companyNameList=companyNameList;
        this.newcompanyNameList=newcompanyNameList;
        OwnerVipDetailZhuangActivity activity = (OwnerVipDetailZhuangActivity) context;
        activity.setOnItemClickListener(this);
        this.mineName=mineName;
        OwnerVipDetailZhuangActivity activity1 = (OwnerVipDetailZhuangActivity) context;
        activity1.setOnItemClickListener1(this);
    }

    @Override
    protected int getImplLayoutId() {
        // Inflated by the popup base class as this panel's content.
        return R.layout.custom_part_shadow_popup_vender_zhuanghuo;
    }

    @Override
    protected void initPopupContent() {
        // The base class runs first so the inflated layout exists before the findViewById lookups
        // below.
        super.initPopupContent();
        //时间选择
        MultiLineChooseLayout chooseLayout_time = (MultiLineChooseLayout) findViewById(R.id.chooseLayout_time);
        MultiLineChooseLayout chooseLayout_status = (MultiLineChooseLayout) findViewById(R.id.chooseLayout_status);
        RelativeLayout rl_vender=(RelativeLayout)findViewById(R.id.rl_vender);
        RelativeLayout rl_company=(RelativeLayout)findViewById(R.id.rl_company);
        final TextView tv_time=(TextView)findViewById(R.id.tv_time);
        TextView resetView = (TextView) findViewById(R.id.tv_reset);
        TextView confirmView = (TextView) findViewById(R.id.tv_confirm);
        rl_mine=(RelativeLayout)findViewById(R.id.rl_mine);
        tv_mine=(TextView)findViewById(R.id.tv_mine);
        tv_mine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty manufacturer name means the user is not bound to any manufacturer, so a
                // toast is shown instead of a request.
                if (vendername.equals("")){
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                }else {
                    // The host loads mines for this manufacturer and supplier and calls
                    // SetlistClick1 with the result.
                    loadMineListListener.loadMineList(venderid,companyName);
                }
            }
        });
        // With no mine chosen, the layout's own placeholder text stays.
        if (!mineName.isEmpty()){
            tv_mine.setText(mineName);
        }
        final TextView tv_vender=(TextView)findViewById(R.id.tv_vender);
        tv_company=(TextView)findViewById(R.id.tv_company);
        List<String> list = new ArrayList<>();
        list.add("今日");
        list.add("未来一周");
        list.add("近一月");
        chooseLayout_time.setList(list);
        // Restores the earlier choice. For "-1" no chip is selected and the label shows the range,
        // both dates dot-separated and joined by 至. Any other code leaves every chip unselected.
        switch (timeTyoe){
            case "0":
                timeTyoe="0";
                chooseLayout_time.setIndexItemSelected(0);
                break;
            case "1":
                timeTyoe="1";
                chooseLayout_time.setIndexItemSelected(1);
                break;
            case "2":
                timeTyoe="2";
                chooseLayout_time.setIndexItemSelected(2);
                break;
            case "-1":
                timeTyoe="-1";
                tv_time.setText(startdate.replace("-",".")+"至"+enddate.replace("-","."));
                break;
        }

        chooseLayout_time.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                // For VIP users any preset just resets the range label; startdate and enddate keep
                // their old values.
                if (isVip){
                    tv_time.setText("请选择时间段");
                }else {
                    switch (position){
                        case 0:
                            tv_time.setText("请选择时间段");
                            break;
                        default:
                            // Non-VIP users who pick position 1 or 2 go to the VIP page, and the
                            // host activity closes.
                            ARouter.getInstance().build("/UI/GoodsOwnerVipActivity").navigation();
                            ((OwnerVipDetailZhuangActivity) context).finish();
                            break;
                    }
                }

            }
        });
        List<String> list1 = new ArrayList<>();
        list1.add("全部");
        list1.add("待批准");
        list1.add("待装货");
        list1.add("装货中");
        list1.add("运输中");
        list1.add("已完成");
        list1.add("已失败");
        chooseLayout_status.setList(list1);
        // Code-to-chip table: "" to 0, "9" to 1, "1" to 2, "5" to 3, "6" to 4, "3" to 5, "4" to 6.
        // The confirm handler uses the inverse table, so the two must change together.
        switch (status){
            case "":
                status="";
                chooseLayout_status.setIndexItemSelected(0);
                break;
            case "9":
                status="9";
                chooseLayout_status.setIndexItemSelected(1);
                break;
            case "1":
                status="1";
                chooseLayout_status.setIndexItemSelected(2);
                break;
            case "5":
                status="5";
                chooseLayout_status.setIndexItemSelected(3);
                break;
            case "6":
                status="6";
                chooseLayout_status.setIndexItemSelected(4);
                break;
            case "3":
                status="3";
                chooseLayout_status.setIndexItemSelected(5);
                break;
            case "4":
                status="4";
                chooseLayout_status.setIndexItemSelected(6);
                break;
        }
        // Placeholder text is shown when there is no manufacturer or no supplier name.
        if (vendername.equals("")){
            tv_vender.setText("暂无厂家");
        }else {
            tv_vender.setText(vendername);
        }
        if (companyName.equals("")){
            tv_company.setText("暂无供应单位");
        }else {
            tv_company.setText(companyName);
        }
        confirmView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a manufacturer and a supplier are needed before a filter is sent; otherwise
                // only the permission toast appears.
                if (vendername.equals("")){
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                }else {
                    if (companyName.equals("")){
                        Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    }else {
                        // A selected index of -1, meaning no chip is selected, becomes the
                        // custom-range code "-1". Any index outside -1 to 2 leaves timeTyoe
                        // unchanged.
                        switch (chooseLayout_time.getSelectedIndex()) {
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
                        switch (chooseLayout_status.getSelectedIndex()) {
                            case 0:
                                status = "";
                                break;
                            case 1:
                                status = "9";
                                break;
                            case 2:
                                status = "1";
                                break;
                            case 3:
                                status = "5";
                                break;
                            case 4:
                                status = "6";
                                break;
                            case 5:
                                status = "3";
                                break;
                            case 6:
                                status = "4";
                                break;
                        }
                        // Hands the whole filter state to the caller, with the lists passed as the
                        // same objects, then closes the panel.
                        listener.onButtonClick(venderid, vendername, companyName, venderidList, vendernameList, companyNameList, newcompanyNameList, status, timeTyoe, startdate, enddate, mineName);
                        dismiss();
                    }
                }

            }
        });
        resetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time and mine fields are reset before the permission check, so they change
                // even when the toast is shown.
                chooseLayout_time.setIndexItemSelected(0);
                tv_time.setText("请选择时间段");
                timeTyoe="0";
                status="";
                mineName="";
                if (vendername.equals("")){
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                }else {
                    if (companyName.equals("")){
                        Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    }else {

                        // Falls back to the first manufacturer and the first supplier, so
                        // venderidList, vendernameList and companyNameList must not be empty here.
                        vendername=vendernameList.get(0);
                        venderid=venderidList.get(0);
                        companyName=companyNameList.get(0);
                        // Refilled in place, so the caller's list object also ends up with the
                        // full supplier list.
                        newcompanyNameList.clear();
                        newcompanyNameList.addAll(companyNameList);
                        // Reset applies the default filter straight away and closes the panel; no
                        // confirm tap is needed.
                        listener.onButtonClick(venderid, vendername, companyName, venderidList, vendernameList, companyNameList, newcompanyNameList, status, timeTyoe, startdate, enddate, mineName);
                        dismiss();
                    }
                }

            }
        });
        tv_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVip){
                    allowedSmallestTime="2000-01-01";
                    allowedBiggestTime="2099-12-31";
                    // TimeUtils.getNowString gives "yyyy-MM-dd HH:mm:ss", so the text before the
                    // space is today's date, which the dialog opens on.
                    defaultChooseDate= TimeUtils.getNowString().split(" ")[0];
                    if (mDoubleTimeSelectDialog ==null){
                        mDoubleTimeSelectDialog =new DoubleDateSelectDialog(context,allowedSmallestTime,allowedBiggestTime,defaultChooseDate);
                        mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished(){
                            @SuppressLint("SimpleDateFormat")
                            @Override
                            public void onSelectFinished(String startDate, String endDate) {
                                // getTimeSpan(endDate, startDate, ...) gives end minus start in
                                // whole days. An end 31 days after the start gives 31 > 30 and is
                                // rejected; 30 is accepted, which spans 31 calendar days counting
                                // both ends.
                                long days = TimeUtils.getTimeSpan(endDate, startDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()), TimeConstants.DAY);//时间差(天)
                                if (days>30){
                                    Utils.ToastNewShort("你选择的时间段大于31天,请重新选择");
                                }else {
                                    startdate=startDate;
                                    enddate=endDate;
                                    tv_time.setText(startDate.replace("-",".")+"至"+endDate.replace("-","."));
                                    // Deselects every preset chip, so none stays highlighted next
                                    // to the custom range.
                                    chooseLayout_time.cancelAllSelectedItems();
                                }
                            }
                        });
                    }
                    // Keeps a second tap from showing the dialog again while it is open.
                    if (!mDoubleTimeSelectDialog.isShowing()){
                        mDoubleTimeSelectDialog.show();
                    }
                }else {
                    ARouter.getInstance().build("/UI/GoodsOwnerVipActivity").navigation();
                    ((OwnerVipDetailZhuangActivity) context).finish();
                }
            }
        });
        tv_vender.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vendername.equals("")){
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                }else {
                    // XPopup's attach list takes an array, so the names are copied into one.
                    String[] finalSongragelist = vendernameList.toArray(new String[vendernameList.size()]);
                    new XPopup.Builder(context)
                            .atView(rl_vender)
                            .hasShadowBg(false)
                            .popupAnimation(PopupAnimation.NoAnimation)
                            .popupWidth(getScreenWidth(context))
                            .popupPosition(PopupPosition.Bottom)
                            .popupHeight(getScreenHeight(context) / 3)
                            .asAttachList(finalSongragelist, new int[]{}, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    tv_vender.setText(text);
                                    // The same position indexes both parallel lists, so the name
                                    // and id stay matched.
                                    vendername=vendernameList.get(position);
                                    venderid=venderidList.get(position);
                                    // Suppliers load on the host's side and arrive in
                                    // SetlistClick. Until then the cleared list leaves the
                                    // supplier drop-down empty. The mine is reset because it
                                    // depended on the old manufacturer.
                                    loadCompanyListListener.loadCompanyList(venderid);
                                    newcompanyNameList.clear();
                                    tv_mine.setText("请选择矿点");
                                    mineName="";
                                }
                            }).show();
                }

            }
        });
        tv_company.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vendername.equals("")){
                    Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                }else {
                    if (companyName.equals("")){
                        Utils.ToastNewShort("暂无权限，你未被厂家绑定为预报人");
                    }else {
                        // Lists newcompanyNameList, which is empty between a manufacturer change
                        // and the host's SetlistClick reply.
                        String[] finalSongragelist = newcompanyNameList.toArray(new String[newcompanyNameList.size()]);
                        new XPopup.Builder(context)
                                .atView(rl_company)
                                .hasShadowBg(false)
                                .popupAnimation(PopupAnimation.NoAnimation)
                                .popupWidth(getScreenWidth(context))
                                .popupPosition(PopupPosition.Bottom)
                                .popupHeight(getScreenHeight(context) / 3)
                                .asAttachList(finalSongragelist, new int[]{}, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                       tv_company.setText(text);
                                        // A new supplier invalidates the chosen mine, so the mine
                                        // name and label are cleared.
                                        companyName=newcompanyNameList.get(position);
                                        tv_mine.setText("请选择矿点");
                                        mineName="";
                                    }
                                }).show();
                    }
                }
            }
        });
    }
    /**
     * Called by the host once suppliers are loaded. It needs initPopupContent to have run, since
     * it writes to tv_company. The field takes the host's list object, so later supplier
     * drop-downs show that list.
     */
    @Override
    public void SetlistClick(String companyName,ArrayList<String> newcompanyNameList) {
        this.companyName=companyName;
        if (companyName.equals("")){
            tv_company.setText("暂无供应单位");
        }else {
            tv_company.setText(companyName);
        }
        this.newcompanyNameList=newcompanyNameList;
    }

    /**
     * Called by the host with the mines for the current manufacturer and supplier. It opens them
     * as a list under the mine row, and a pick stores that name for the next confirm.
     */
    @Override
    public void SetlistClick1(ArrayList<String> mineList) {
        String[] finalSongragelist = mineList.toArray(new String[mineList.size()]);
        new XPopup.Builder(context)
                .atView(rl_mine)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .popupWidth(getScreenWidth(context))
                .popupPosition(PopupPosition.Bottom)
                .popupHeight(getScreenHeight(context) / 3)
                .asAttachList(finalSongragelist, new int[]{}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        tv_mine.setText(text);
                        mineName=mineList.get(position);
                    }
                }).show();
    }

    /**
     * 获取屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        // The full display height in pixels. Callers size the drop-downs to a third of it, so a
        // 1920 px display gives 640 px lists.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
    }
    /**
     * 获取屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        // The full display width in pixels, used so the drop-down lists span the whole screen.
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
    }

    /**
     * Gets the full filter state on confirm or reset. The lists are the same objects this popup
     * keeps editing.
     */
    public interface OnButtonClickListener {
        void onButtonClick(String venderid,String vendername,String companyName,  ArrayList<String> venderidList, ArrayList<String> vendernameList, ArrayList<String> companyNameList, ArrayList<String> newcompanyNameList, String status, String timeTyoe, String startdate, String enddate,String mineName);
    }

    /**
     * Asked to load suppliers for a manufacturer id. The answer is expected back through
     * SetlistClick.
     */
    public interface loadCompanyListListener {
        public void loadCompanyList(String venderid);
    }
    /**
     * Asked to load mines for a manufacturer and supplier. The answer is expected back through
     * SetlistClick1.
     */
    public interface loadMineListListener {
        public void loadMineList(String venderid, String companyName);
    }
}
