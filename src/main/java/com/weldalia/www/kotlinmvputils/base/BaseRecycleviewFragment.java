/*
 * Adds a helper that opens an activity by class, copying the bundle's entries into the intent's
 * extras.
 */
package com.weldalia.www.kotlinmvputils.base;

import android.content.Intent;
import android.os.Bundle;

/**
 * 列表Fragment基类：ViewModel可通过UiChangeObserver打开页面
 */
public abstract class BaseRecycleviewFragment extends BaseTopViewFragment {

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(requireContext(), clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
