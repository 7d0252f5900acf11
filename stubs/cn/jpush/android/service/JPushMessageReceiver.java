/* Stand-in for JPush's JPushMessageReceiver (not served by the registry): the receiver JPush's service would call; with no push
   service, the broadcasts it gets carry nothing to handle. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
