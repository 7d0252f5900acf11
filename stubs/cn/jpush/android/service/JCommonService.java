/* Stand-in for JPush's JCommonService (not served by the registry): the service JPush binds to keep its connection; no push host runs here. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
