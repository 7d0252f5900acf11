/*
 * Filter popup that edits a time range, a mine and a vendor and reports them through
 * OnButtonClickListener. The five values live in fields seeded by the constructor, and the views
 * change them. Only the confirm and reset buttons pass them to the listener and close the popup.
 * The time choice is either a preset index from chooseLayout_time or, when no preset is selected,
 * the range picked in DoubleDateSelectDialog.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.example.yunmeibao.basecode.weight.DoubleDateSelectDialog;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.weight.MultiLineChooseLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 货运开票筛选弹窗：时间段（今日/近一周/近一月/自选）、矿点、厂家
 * timeType: "0"今日 "1"近一周 "2"近一月 "-1"自选时间段(startdate至enddate)
 */
public class CustomPartShadowPopupView extends PartShadowPopupView {
    /**
     * Preset index 2 is used when timeType is null and after reset.
     */
    private static final String DEFAULT_TIME_TYPE = "2";
    private final Context context;
    private final OnButtonClickListener listener;
    private final ArrayList<String> mineList;
    private final ArrayList<String> venderList;
    /**
     * Current choices. The names are never null after the constructor, while timeType and the two
     * dates are kept exactly as given.
     */
    private String timeType, startdate, enddate, mineName, venderName;
    /**
     * Created on the first tap of tv_time and reused afterwards, so its finish listener is
     * registered only once.
     */
    private DoubleDateSelectDialog mDoubleTimeSelectDialog;

    public CustomPartShadowPopupView(Context context, String timeType, String startdate, String enddate, String mineName, ArrayList<String> mineList, String venderName, ArrayList<String> venderList, OnButtonClickListener listener) {
        super(context);
        this.context = context;
        this.timeType = timeType;
        this.startdate = startdate;
        this.enddate = enddate;
        this.mineName = mineName == null ? "" : mineName;
        this.mineList = mineList == null ? new ArrayList<String>() : mineList;
        this.venderName = venderName == null ? "" : venderName;
        this.venderList = venderList == null ? new ArrayList<String>() : venderList;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_part_shadow_popup;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        final MultiLineChooseLayout chooseLayout_time = findViewById(R.id.chooseLayout_time);
        final TextView tv_time = findViewById(R.id.tv_time);
        final RelativeLayout rl_mine = findViewById(R.id.rl_mine);
        final TextView tv_mine = findViewById(R.id.tv_mine);
        final RelativeLayout rl_vender = findViewById(R.id.rl_vender);
        final TextView tv_vender = findViewById(R.id.tv_vender);
        TextView tv_reset = findViewById(R.id.tv_reset);
        TextView tv_confirm = findViewById(R.id.tv_confirm);

        List<String> timeList = new ArrayList<>();
        timeList.add("今日");
        timeList.add("近一周");
        timeList.add("近一月");
        chooseLayout_time.setList(timeList);
        // "0" and "1" select that preset, and "-1" shows the saved range with dashes turned into
        // dots. Null or any other value selects preset 2.
        switch (timeType == null ? DEFAULT_TIME_TYPE : timeType) {
            case "0":
                chooseLayout_time.setIndexItemSelected(0);
                break;
            case "1":
                chooseLayout_time.setIndexItemSelected(1);
                break;
            case "-1":
                tv_time.setText(startdate.replace("-", ".") + "至" + enddate.replace("-", "."));
                break;
            default:
                chooseLayout_time.setIndexItemSelected(2);
                break;
        }
        chooseLayout_time.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                // Choosing a preset only resets the range label. startdate and enddate keep their
                // values and are still passed on confirm, with timeType set to the preset index.
                tv_time.setText("请选择时间段");
            }
        });
        tv_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date is the part of the current time string before the first space. It
                // is used as the picker's upper bound and initial date.
                String today = TimeUtils.getNowString().split(" ")[0];
                if (mDoubleTimeSelectDialog == null) {
                    mDoubleTimeSelectDialog = new DoubleDateSelectDialog(context, "2000-01-01", today, today);
                    mDoubleTimeSelectDialog.setOnDateSelectFinished(new DoubleDateSelectDialog.OnDateSelectFinished() {
                        @Override
                        public void onSelectFinished(String start, String end) {
                            startdate = start;
                            enddate = end;
                            tv_time.setText(start.replace("-", ".") + "至" + end.replace("-", "."));
                            // Clearing the preset items leaves no preset selected, which is the
                            // case confirm reports as timeType "-1".
                            chooseLayout_time.cancelAllSelectedItems();
                        }
                    });
                }
                // Keeps a second tap from showing the dialog again while it is already up.
                if (!mDoubleTimeSelectDialog.isShowing()) {
                    mDoubleTimeSelectDialog.show();
                }
            }
        });

        tv_mine.setText(mineName.isEmpty() ? "请选择矿点" : mineName);
        tv_mine.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list shows a toast and opens no popup.
                if (mineList.isEmpty()) {
                    Utils.ToastNewShort("暂无矿点");
                    return;
                }
                showList(rl_mine, mineList, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The choice is stored only in the field and reaches the listener on
                        // confirm.
                        mineName = mineList.get(position);
                        tv_mine.setText(text);
                    }
                });
            }
        });
        tv_vender.setText(venderName.isEmpty() ? "请选择厂家" : venderName);
        tv_vender.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (venderList.isEmpty()) {
                    Utils.ToastNewShort("暂无厂家");
                    return;
                }
                showList(rl_vender, venderList, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        venderName = venderList.get(position);
                        tv_vender.setText(text);
                    }
                });
            }
        });

        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected preset wins over any saved range, so index 1 gives timeType "1". With
                // no preset selected, both dates must be non-empty; otherwise a toast is shown and
                // the popup stays open.
                int index = chooseLayout_time.getSelectedIndex();
                if (index < 0) {
                    if (startdate == null || startdate.isEmpty() || enddate == null || enddate.isEmpty()) {
                        Utils.ToastNewShort("请选择时间段");
                        return;
                    }
                    timeType = "-1";
                } else {
                    timeType = String.valueOf(index);
                }
                listener.onButtonClick(timeType, startdate, enddate, mineName, venderName);
                dismiss();
            }
        });
        tv_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset restores preset 2 and clears both names but keeps startdate and enddate.
                // It reports at once, without waiting for confirm.
                timeType = DEFAULT_TIME_TYPE;
                mineName = "";
                venderName = "";
                chooseLayout_time.setIndexItemSelected(2);
                tv_time.setText("请选择时间段");
                tv_mine.setText("请选择矿点");
                tv_vender.setText("请选择厂家");
                listener.onButtonClick(timeType, startdate, enddate, mineName, venderName);
                dismiss();
            }
        });
    }

    private void showList(View anchor, List<String> data, OnSelectListener selectListener) {
        // The list popup sits under the anchor row, spans the screen width and is a third of the
        // screen height. It has no shadow, animation or icons.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        new XPopup.Builder(context)
                .atView(anchor)
                .hasShadowBg(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .popupWidth(wm.getDefaultDisplay().getWidth())
                .popupPosition(PopupPosition.Bottom)
                .popupHeight(wm.getDefaultDisplay().getHeight() / 3)
                .asAttachList(data.toArray(new String[0]), new int[]{}, selectListener)
                .show();
    }

    /**
     * Called only from confirm and reset, with the five values in the same order as the fields.
     */
    public interface OnButtonClickListener {
        void onButtonClick(String timeType, String startdate, String enddate, String mineName, String venderName);
    }
}
