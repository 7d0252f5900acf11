/*
 * Stand-in for AMap's com.amap.api.services.help.Inputtips: input suggestions need AMap's servers, which cannot be
 * reached here, so every request is answered on the main Looper with no suggestions (null) and error code
 * AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION. As the SDK's own delivery does, an exception thrown by the
 * listener is logged instead of stopping the main thread.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.AMapException;

import java.util.List;

public final class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * The query is never read; the real Inputtips sends its keyword to AMap's servers.
     */
    public void requestInputtipsAsyn() {
        mainHandler.post(() -> {
            InputtipsListener target = listener;
            if (target == null) {
                return;
            }
            try {
                target.onGetInputtips(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
            } catch (RuntimeException e) {
                Log.e("Inputtips", "listener failed on the error answer", e);
            }
        });
    }
}
