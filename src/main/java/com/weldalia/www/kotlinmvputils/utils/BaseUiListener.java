/*
 * A no-op implementation of the SDK's IUiListener in which every callback ignores its argument, so
 * subclasses override only the callbacks they need.
 */
package com.weldalia.www.kotlinmvputils.utils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class BaseUiListener implements IUiListener {
    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWarning(int i) {

    }
}
