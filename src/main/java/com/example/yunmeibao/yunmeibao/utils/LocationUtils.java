/*
 * Performs one-shot AMap location requests through a lazily created process-wide instance.
 * getLoacattion first calls init, which records privacy consent with the SDK once. It then creates
 * a fresh AMapLocationClient with default options and starts it. On the first callback the client
 * is stopped and destroyed, and the result is turned into onSuccess or onFail of
 * OnLocationChangedListener.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德单次定位：每次getLoacattion用一个新的定位客户端，拿到一次结果后停止并销毁
 */
public class LocationUtils {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile LocationUtils instance;
    /**
     * Set only after both privacy calls, so later init calls skip them.
     */
    private boolean privacyAgreed;

    private LocationUtils() {
    }

    public static LocationUtils getInstance() {
        if (instance == null) {
            synchronized (LocationUtils.class) {
                if (instance == null) {
                    instance = new LocationUtils();
                }
            }
        }
        return instance;
    }

    /** 高德隐私合规：定位前须告知并同意隐私政策 */
    public void init(Context context) {
        if (privacyAgreed) return;
        Context app = appContext(context);
        // These consent calls must come before a client is constructed, which is why getLoacattion
        // calls init first.
        AMapLocationClient.updatePrivacyShow(app, true, true);
        AMapLocationClient.updatePrivacyAgree(app, true);
        privacyAgreed = true;
    }

    /** 定位一次，结果在主线程回调 */
    public void getLoacattion(Context context, final OnLocationChangedListener listener) {
        init(context);
        final AMapLocationClient client;
        try {
            // The application context keeps the client from holding an Activity. A constructor
            // exception is reported as onFail with code -1.
            client = new AMapLocationClient(appContext(context));
        } catch (Exception e) {
            if (listener != null) listener.onFail(-1, "定位初始化失败：" + e.getMessage());
            return;
        }
        client.setLocationOption(new AMapLocationClientOption());
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // The client is released on its first callback, so each client delivers one
                // result. This happens before the listener null check, so the client is freed even
                // without a listener.
                client.stopLocation();
                client.onDestroy();
                if (listener == null) return;
                if (location == null) {
                    listener.onFail(-1, "定位失败");
                } else if (location.getErrorCode() == 0) {
                    listener.onSuccess(location.getLatitude(), location.getLongitude(), location);
                } else {
                    String info = location.getErrorInfo();
                    listener.onFail(location.getErrorCode(), info == null ? "" : info);
                }
            }
        });
        client.startLocation();
    }

    private static Context appContext(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    public interface OnLocationChangedListener {
        void onSuccess(double latitude, double longitude, AMapLocation location);

        void onFail(int errCode, String errInfo);
    }
}
