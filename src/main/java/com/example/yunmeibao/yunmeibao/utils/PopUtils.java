/*
 * Builds and shows app dialogs from the CustomDialog widget and routes taps to caller-supplied
 * callbacks. Each method constructs a CustomDialog with a layout and an array of view ids, shows
 * it, then takes the views back from getViews() by index in the same order as that array. It fills
 * them in and installs one click listener that switches on the tapped view's id. Confirm and
 * picture dialogs report through ClickButton, the photo chooser through ChoosePhotoType; the
 * methods share no state, so each call creates an independent dialog.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.weight.CustomDialog;

import java.util.List;

public class PopUtils {
    /**
     * Shows a centered confirm dialog. Null or empty title, content, cancel or confirm text falls
     * back to the built-in Chinese defaults, so callers may pass null for any label. When show is
     * false the cancel button is hidden with GONE, though its text is still set, leaving only the
     * confirm button. Tapping cancel calls clickCancle("0") and tapping confirm calls
     * clickSure("1"); in both cases the callback runs before the dialog is dismissed.
     */
    public static void popDialog(Context context, String title, String content, String cancle, String sure, boolean show, final ClickButton clickButton) {
        // The casts below depend on this id order: title 0, content 1, cancel 2, confirm 3;
        // reordering the array without updating the indexes binds text to the wrong view.
        CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_custom,
                new int[]{R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure},
                0, false, true, Gravity.CENTER);
        customDialog.show();
        List<View> views = customDialog.getViews();
        TextView tv_title = (TextView) views.get(0);
        TextView tv_content = (TextView) views.get(1);
        TextView tv_cancle = (TextView) views.get(2);
        TextView tv_sure = (TextView) views.get(3);
        tv_title.setText(StringUtils.isEmpty(title) ? "温馨提示" : title);
        tv_content.setText(StringUtils.isEmpty(content) ? "请遵守默认规则" : content);
        if (!show) {
            tv_cancle.setVisibility(View.GONE);
        }
        tv_cancle.setText(StringUtils.isEmpty(cancle) ? "取消" : cancle);
        tv_sure.setText(StringUtils.isEmpty(sure) ? "确定" : sure);
        customDialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog dialog, View v) {
                // Only the two button ids have cases; any other id reaching this listener, such as
                // the title or content, matches nothing and leaves the dialog open.
                switch (v.getId()) {
                    case R.id.tv_text_cancle:
                        clickButton.clickCancle("0");
                        dialog.dismiss();
                        break;
                    case R.id.tv_text_sure:
                        clickButton.clickSure("1");
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Same labels, defaults and callbacks as popDialog; the only difference is that the sixth
     * CustomDialog constructor argument is false instead of true.
     */
    public static void popDialogFalse(Context context, String title, String content, String cancle, String sure, boolean show, final ClickButton clickButton) {
        CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_custom,
                new int[]{R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure},
                0, false, false, Gravity.CENTER);
        customDialog.show();
        List<View> views = customDialog.getViews();
        TextView tv_title = (TextView) views.get(0);
        TextView tv_content = (TextView) views.get(1);
        TextView tv_cancle = (TextView) views.get(2);
        TextView tv_sure = (TextView) views.get(3);
        tv_title.setText(StringUtils.isEmpty(title) ? "温馨提示" : title);
        tv_content.setText(StringUtils.isEmpty(content) ? "请遵守默认规则" : content);
        if (!show) {
            tv_cancle.setVisibility(View.GONE);
        }
        tv_cancle.setText(StringUtils.isEmpty(cancle) ? "取消" : cancle);
        tv_sure.setText(StringUtils.isEmpty(sure) ? "确定" : sure);
        customDialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.tv_text_cancle:
                        clickButton.clickCancle("0");
                        dialog.dismiss();
                        break;
                    case R.id.tv_text_sure:
                        clickButton.clickSure("1");
                        dialog.dismiss();
                        break;
                }
            }
        });
    }
    /**
     * 弹出Dialog
     */
    public static void popDialogCharSequence(Context context, String title, CharSequence content, String cancle, String sure, boolean show, final ClickButton clickButton) {
        // Takes content as a CharSequence, so styled text with spans can be passed straight to
        // setText, unlike the String variants; labels, defaults and callbacks otherwise match
        // popDialog.
        CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_custom,
                new int[]{R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure},
                0, false, true, Gravity.CENTER);
        customDialog.show();
        List<View> views = customDialog.getViews();
        TextView tv_title = (TextView) views.get(0);
        TextView tv_content = (TextView) views.get(1);
        TextView tv_cancle = (TextView) views.get(2);
        TextView tv_sure = (TextView) views.get(3);
        tv_title.setText(StringUtils.isEmpty(title) ? "温馨提示" : title);
        tv_content.setText(StringUtils.isEmpty(content) ? "请遵守默认规则" : content);
        // NO_GRAVITY places the content at the top-left, overriding whatever gravity the layout
        // declares for that view.
        tv_content.setGravity(Gravity.NO_GRAVITY);
        if (!show) {
            tv_cancle.setVisibility(View.GONE);
        }
        tv_cancle.setText(StringUtils.isEmpty(cancle) ? "取消" : cancle);
        tv_sure.setText(StringUtils.isEmpty(sure) ? "确定" : sure);
        customDialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.tv_text_cancle:
                        clickButton.clickCancle("0");
                        dialog.dismiss();
                        break;
                    case R.id.tv_text_sure:
                        clickButton.clickSure("1");
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Behaves like popDialogFalse: same layout, id order, constructor arguments, defaults and
     * callbacks.
     */
    public static void popDialogTouchOut(Context context, String title, String content, String cancle, String sure, boolean show, final ClickButton clickButton) {
        CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_custom,
                new int[]{R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure},
                0, false, false, Gravity.CENTER);
        customDialog.show();
        List<View> views = customDialog.getViews();
        TextView tv_title = (TextView) views.get(0);
        TextView tv_content = (TextView) views.get(1);
        TextView tv_cancle = (TextView) views.get(2);
        TextView tv_sure = (TextView) views.get(3);
        tv_title.setText(StringUtils.isEmpty(title) ? "温馨提示" : title);
        tv_content.setText(StringUtils.isEmpty(content) ? "请遵守默认规则" : content);
        if (!show) {
            tv_cancle.setVisibility(View.GONE);
        }
        tv_cancle.setText(StringUtils.isEmpty(cancle) ? "取消" : cancle);
        tv_sure.setText(StringUtils.isEmpty(sure) ? "确定" : sure);
        customDialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.tv_text_cancle:
                        clickButton.clickCancle("0");
                        dialog.dismiss();
                        break;
                    case R.id.tv_text_sure:
                        clickButton.clickSure("1");
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 弹出Dialog
     */
    public static void popDialogLeft(Context context, String title, String content, String cancle, String sure, boolean show, final ClickButton clickButton) {
        // Same as popDialog except that the content text is left-aligned.
        CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_custom,
                new int[]{R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure},
                0, false, true, Gravity.CENTER);
        customDialog.show();
        List<View> views = customDialog.getViews();
        TextView tv_title = (TextView) views.get(0);
        TextView tv_content = (TextView) views.get(1);
        TextView tv_cancle = (TextView) views.get(2);
        TextView tv_sure = (TextView) views.get(3);
        tv_title.setText(StringUtils.isEmpty(title) ? "温馨提示" : title);
        tv_content.setText(StringUtils.isEmpty(content) ? "请遵守默认规则" : content);
        tv_content.setGravity(Gravity.LEFT);
        if (!show) {
            tv_cancle.setVisibility(View.GONE);
        }
        tv_cancle.setText(StringUtils.isEmpty(cancle) ? "取消" : cancle);
        tv_sure.setText(StringUtils.isEmpty(sure) ? "确定" : sure);
        customDialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.tv_text_cancle:
                        clickButton.clickCancle("0");
                        dialog.dismiss();
                        break;
                    case R.id.tv_text_sure:
                        clickButton.clickSure("1");
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 弹出Dialog,带滚动栏
     */
    public static void popDialogLeftScrllbars(Context context, String title, String content, String cancle, String sure, boolean show, final ClickButton clickButton) {
        // Uses the dialog_custom_scoll layout, which has to provide the same four ids as
        // dialog_custom because the index casts below are unchanged.
        CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_custom_scoll,
                new int[]{R.id.title, R.id.content, R.id.tv_text_cancle, R.id.tv_text_sure},
                0, false, true, Gravity.CENTER);
        customDialog.show();
        List<View> views = customDialog.getViews();
        TextView tv_title = (TextView) views.get(0);
        TextView tv_content = (TextView) views.get(1);
        TextView tv_cancle = (TextView) views.get(2);
        TextView tv_sure = (TextView) views.get(3);
        tv_title.setText(StringUtils.isEmpty(title) ? "温馨提示" : title);
        tv_content.setText(StringUtils.isEmpty(content) ? "请遵守默认规则" : content);
        tv_content.setGravity(Gravity.LEFT);
        // Lets the content TextView scroll its own text by touch when the text is taller than the
        // view, so long content can still be read in full.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!show) {
            tv_cancle.setVisibility(View.GONE);
        }
        tv_cancle.setText(StringUtils.isEmpty(cancle) ? "取消" : cancle);
        tv_sure.setText(StringUtils.isEmpty(sure) ? "确定" : sure);
        customDialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.tv_text_cancle:
                        clickButton.clickCancle("0");
                        dialog.dismiss();
                        break;
                    case R.id.tv_text_sure:
                        clickButton.clickSure("1");
                        dialog.dismiss();
                        break;
                }
            }
        });
    }
    /**
     * Shows a three-entry chooser anchored at the bottom of the screen. Taking a photo calls
     * clickCamare(0), picking from the album calls clickPic(1), and cancel only dismisses;
     * clickVideo is never invoked from this dialog. Each callback runs before the dialog is
     * dismissed.
     */
    public static void takePhoto(Activity context, final ChoosePhotoType choosePhotoType) {
        // The trailing comma in the id array is legal Java and adds no fourth element, so indexes
        // 0 to 2 cover the photo, album and cancel views.
        CustomDialog customDialog = new CustomDialog(context, R.layout.dialog_choose_pic,
                new int[]{R.id.tv_tack_photo, R.id.tv_xiangce, R.id.tv_cancle,},
                0, false, true, Gravity.BOTTOM);
        customDialog.show();
        List<View> views = customDialog.getViews();
        TextView tv_tack_photo = (TextView) views.get(0);
        TextView tv_xiangce = (TextView) views.get(1);
        TextView tv_cancle = (TextView) views.get(2);
        customDialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog dialog, View v) {
                switch (v.getId()) {
                    case R.id.tv_tack_photo:
                        choosePhotoType.clickCamare(0);
                        dialog.dismiss();
                        break;
                    case R.id.tv_xiangce:
                        choosePhotoType.clickPic(1);
                        dialog.dismiss();
                        break;
                    case R.id.tv_cancle:
                        dialog.dismiss();
                        break;
                }
            }
        });
    }
    /**
     * 相机
     */
    public interface ChoosePhotoType {
        /**
         * Callers of takePhoto must implement all three methods; takePhoto passes 0 for the camera
         * entry and 1 for the album entry.
         */
        void clickCamare(int i);
        void clickVideo(int i);
        void clickPic(int i);
    }

    /**
     * Dialog中的两个按钮点击事件
     */
    public interface ClickButton {
        /**
         * The String argument is a fixed code, not user input: every dialog in this class passes
         * "1" to clickSure and "0" to clickCancle.
         */
        void clickSure(String touzi);

        void clickCancle(String touzi);
    }
    /**
     * 外部传入图片显示Dialog
     */
    public static void popDialogPicture(Context context,String pickURL,final ClickButton clickButton) {
        // Chooses the image source from pickURL: null or empty shows the zhineng_dialog drawable,
        // exactly "1" shows huozhu_fuli, and any other value, such as a web image address, is
        // loaded by Glide. Tapping the image reports clickCancle("0"), tapping the close icon
        // reports clickSure("1"), and both then dismiss.
        CustomDialog customDialog=new CustomDialog(context,R.layout.dialog_picture,
                new int[]{R.id.vip_activity_img,R.id.close_vip_activity},
                0, false, true,Gravity.CENTER);
        customDialog.show();
        List<View> views=customDialog.getViews();
        ImageView imageView=(ImageView)views.get(0);
        ImageView imageView1=(ImageView)views.get(1);
        // The empty check has to come before equals, since calling pickURL.equals on a null
        // pickURL would throw NullPointerException.
        if (StringUtils.isEmpty(pickURL)) {
            imageView.setImageResource(R.mipmap.zhineng_dialog);
        }else if(pickURL.equals("1")){
            imageView.setImageResource(R.mipmap.huozhu_fuli);
        }else{
            // Glide loads the image asynchronously into the view, so the dialog may appear before
            // the picture does.
            Glide.with(context)
                    .load(pickURL)
                    .into(imageView);
        }
        customDialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog dialog, View v) {
                switch (v.getId()){
                    case R.id.vip_activity_img:
                        clickButton.clickCancle("0");
                        dialog.dismiss();
                        break;
                    case R.id.close_vip_activity:
                        clickButton.clickSure("1");
                        dialog.dismiss();
                        break;
                }
            }
        });
    }
    /**
     * 外部传入图片显示Dialog
     */
    public static void popDialogPicture1(Context context, Bitmap picURL,String carnum,final ClickButton clickButton) {
        // Shows the given Bitmap in the first image view and carnum in the text view; the id order
        // fixes image at index 0, close icon 1, text 2. Only the close icon reports clickSure("1")
        // and dismisses; the image tap leaves the dialog up, so the caller may receive
        // clickCancle("0") many times for one dialog.
        CustomDialog customDialog=new CustomDialog(context,R.layout.dialog_picture1,
                new int[]{R.id.vip_activity_img,R.id.close_vip_activity,R.id.tv_carnum},
                0, false, true,Gravity.CENTER);
        customDialog.show();
        List<View> views=customDialog.getViews();
        ImageView imageView=(ImageView)views.get(0);
        ImageView imageView1=(ImageView)views.get(1);
        imageView.setImageBitmap(picURL);
        TextView textView=(TextView)views.get(2);
        textView.setText(carnum);
        customDialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog dialog, View v) {
                switch (v.getId()){
                    case R.id.vip_activity_img:
                        // 点击图片时不关闭Dialog
                        clickButton.clickCancle("0");
                        break;
                    case R.id.close_vip_activity:
                        clickButton.clickSure("1");
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * 外部传入图片显示Dialog
     */
    public static void popDialogPicture2(Context context, String pickURL, final ClickButton clickButton) {
        // Same as popDialogPicture plus a third bundled image: "2" selects huozhu_fuli1. The
        // checks run in order (empty, then "1", then "2"), so only values other than those three
        // are handed to Glide. Taps report and dismiss exactly as in popDialogPicture.
        CustomDialog customDialog=new CustomDialog(context,R.layout.dialog_picture2,
                new int[]{R.id.vip_activity_img,R.id.close_vip_activity},
                0, false, true,Gravity.CENTER);
        customDialog.show();
        List<View> views=customDialog.getViews();
        ImageView imageView=(ImageView)views.get(0);
        ImageView imageView1=(ImageView)views.get(1);
        if (StringUtils.isEmpty(pickURL)) {
            imageView.setImageResource(R.mipmap.zhineng_dialog);
        }else if(pickURL.equals("1")){
            imageView.setImageResource(R.mipmap.huozhu_fuli);
        }else if (pickURL.equals("2")){
            imageView.setImageResource(R.mipmap.huozhu_fuli1);
        }else{
            Glide.with(context)
                    .load(pickURL)
                    .into(imageView);
        }
        customDialog.setOnDialogItemClickListener(new CustomDialog.OnCustomDialogItemClickListener() {
            @Override
            public void OnCustomDialogItemClick(CustomDialog dialog, View v) {
                switch (v.getId()){
                    case R.id.vip_activity_img:
                        clickButton.clickCancle("0");
                        dialog.dismiss();
                        break;
                    case R.id.close_vip_activity:
                        clickButton.clickSure("1");
                        dialog.dismiss();
                        break;
                }
            }
        });

    }

}
