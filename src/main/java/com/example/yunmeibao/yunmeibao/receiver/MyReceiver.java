/*
 * Handles JPush broadcasts by reading the alert text and a JSON extras string from the intent,
 * then choosing an action from the intent's action string. Before any action runs, the extras are
 * parsed into a key and value. Received notifications may play a ringtone. Opened notifications
 * route through ARouter to a screen picked by the key, and unknown keys bring the app's task to
 * the front. On API 26 and above, a high-importance notification channel is also created on every
 * broadcast.
 */
package com.example.yunmeibao.yunmeibao.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.yunmeibao.yunmeibao.R;
import com.example.yunmeibao.yunmeibao.utils.RingtonePlayer;
import com.example.yunmeibao.yunmeibao.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义接收器，处理极光推送广播
 */
public class MyReceiver extends BroadcastReceiver {
    public static final String ntcNum = "Notice_num";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The empty defaults matter: if parsing fails, the key stays "" and every switch below
        // falls through to its default branch.
        String jsonExtras = "";
        String userValue = "";
        String userKey = "";
        String noticeMsg;
        Bundle bundle = intent.getExtras();
        jsonExtras = bundle.getString("cn.jpush.android.EXTRA");
        // The alert text is kept so that it can be passed as the "msg" extra when an opened
        // notification is routed to a screen.
        noticeMsg = bundle.getString("cn.jpush.android.ALERT");
        // Notification channels exist only from API 26. The channel id is the package name, so
        // there is one channel per app, and re-creating an existing id does not change its
        // importance.
        if (Build.VERSION.SDK_INT >= 26 ) {
            Log.e("DDZTAG", "8.0处理了");
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

            String channelId = context.getPackageName();
            String channelName = context.getString(R.string.app_name);
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);

            //开启指示灯
            channel.enableLights(true);

            //设置指示灯颜色:红色
            channel.setLightColor(Color.RED);

            //开启震动
            channel.enableVibration(true);

            //开启角标
            channel.setShowBadge(true);

            //设置震动模式
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            //创建channel
            notificationManager.createNotificationChannel(channel);

            //创建通知的内容
            Notification.Builder builder = new Notification.Builder(context, channelId);
            String alert = bundle.getString("cn.jpush.android.ALERT");
            builder.setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("消息的title")
                    .setContentText(alert);
            builder.setAutoCancel(true);
        }
        try {
            // A null or malformed extras string throws here and is swallowed, which leaves both
            // key and value as "".
            JSONObject json = new JSONObject(jsonExtras);
            // optString gives "" when extra_key is absent. getString throws when extra_value is
            // absent, so the key is kept and the value stays "".
            userKey = json.optString("extra_key");
            userValue = json.getString("extra_value");
            Utils.mError("极光extra_key:" + userKey);
            Utils.mError("极光extra_key:" + userValue);
        } catch (Exception e) {
        }
        // Registration broadcasts are only logged. The other three recognised actions each hand
        // the parsed key and value to their own handler.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Utils.mError("不做处理:"+intent.getAction());
            Log.e("DDZTAG", "不做处理"+intent.getAction() );
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Utils.mError("收到了自定义消息。消息内容是:" +
                    bundle.getString("cn.jpush.android.MESSAGE"));
            userCustomNotice(context, userKey , userValue);
            Log.e("DDZTAG", "收到了自定义消息。消息内容是:");
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Utils.mError( "用户收到通知");
            userReceivedNotice(context, userKey , userValue);
            Log.e("DDZTAG", "用户收到通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Utils.mError("极光用户点击打开了通知");
            Log.e("DDZTAG", "极光用户点击打开了通知");
            userClickNotice(context, userKey , userValue ,noticeMsg);
        } else {
            Utils.mError("Unhandled intent:" + intent.getAction());
        }
    }

    /**
     * 收到自定义消息
     */
    private void userCustomNotice(Context context, String userKey, String userValue) {
        // Only key "27" is matched, and it has no action, so custom messages currently do nothing
        // beyond logging.
        switch (userKey) {
            case "27":
                break;
        }
    }
    private void userReceivedNotice(Context context, String userKey, String userValue) {
        // The key is first mapped to a code and then acted on. Only "56" gives 0, which plays the
        // ringtone; any other key leaves -1 and nothing happens.
        int judge = -1;
        switch (userKey) {
            case "56":
                judge = 0;
                break;
        }
        switch (judge) {
            case 0:
                RingtonePlayer.playRingtone(context);
                break;
        }
    }
    /**
     * 用户点击推送通知
     */
    private void userClickNotice(Context context, String userKey, String userValue , String msg) {
        Map<String, String> maps = new HashMap<>();
        // Keys map to route indexes: "48"→0, "49"→1, "50"→2, "52"→3 and "54"→4. Anything else,
        // including "", keeps -1.
        int him = -1;
        switch (userKey) {
            case "48"://这是订阅推送的提示!
                him = 0;
                break;
            case "49":
                him = 1;
                break;
            case "50"://（购买货主vip的时候发的）跳转到卡包
                him = 2;
                break;
            case "52":
                him = 3;
                break;
            case "54"://网络货运司机机结算列表
                him = 4;
                break;
        }
        // For example, key "50" gives index 2, which opens /UI/CardTagActivity. An unmatched key
        // falls to default and only brings the existing app task to the front.
        switch (him) {
            case 0:
                allStartActivity("/UI/SubscribeDetailActivity",userKey , userValue ,msg);
                Utils.mError("极光这是订阅推送提示！");
                break;
            case 1:
                allStartActivity("/UI/KouDunActivity",userKey , userValue ,msg);
                Utils.mError("极光这是订阅推送扣吨提示！");
                break;
            case 2:
                allStartActivity("/UI/CardTagActivity",userKey , userValue ,msg);
                Utils.mError("（购买货主vip的时候发的）跳转到卡包");
                break;
            case 3:
                allStartActivity("/UI/PersonalHomepageActivity",userKey , userValue ,msg);
                Utils.mError("个人主页认证");
                break;
            case 4:
                allStartActivity("/UI/DriverInvoiceActivity",userKey , userValue ,msg);
                Utils.mError("网络货运司机机结算列表");
                break;
            default:
                setTopApp(context);
                Log.e("DDZTAG", "极光用户点击打开了首页");
                Utils.mError("极光信息有误！");
                break;
        }
    }

    /**
     * The navigation is called without a Context. The target screen receives the alert text as
     * "msg", the key as "type" and the value as "value".
     */
    private void allStartActivity(String web, String key, String value , String msg) {
        ARouter.getInstance().build(web)
                .withString("msg",msg)
                .withString("type", key)
                .withString("value", value)
                .navigation();
    }

    //将本应用的任务切换到前台
    public static void setTopApp(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        /**
         * 获取正在运行的任务（最多100个）
         */
        List<ActivityManager.RunningTaskInfo> appTask = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo task : appTask) {
            /**
             *找到本应用的 task，并将它切换到前台
             */
            if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                // The first matching task is moved to the front with no flags, and the loop stops
                // there.
                activityManager.moveTaskToFront(task.id, 0);
                break;
            }
        }
    }
}
