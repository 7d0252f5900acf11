/*
 * Base for ViewModels that signal the UI through two LiveData fields: toastUI carries messages,
 * and loadingUI shows a loading dialog with a LoadingUI value or hides it with null. Every show
 * and hide call goes through post, which picks the update method by thread.
 */
package com.weldalia.www.kotlinmvputils.base;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * ViewModel基类：提示与加载框通过LiveData交给页面显示
 */
public class BaseViewModel extends ViewModel {

    public static final class ParameterField {
        public static final String CLASS = "CLASS";
        public static final String BUNDLE = "BUNDLE";
    }

    /** 提示文字 */
    public final MutableLiveData<String> toastUI = new MutableLiveData<>();
    /** 加载框文字与能否取消；null为关闭加载框 */
    public final MutableLiveData<LoadingUI> loadingUI = new MutableLiveData<>();

    public void showToastUI(String msg) {
        post(toastUI, msg);
    }

    public void showLoadingUI(String text, boolean cancelable) {
        post(loadingUI, new LoadingUI(text, cancelable));
    }

    public void hideLoadingUI() {
        post(loadingUI, null);
    }

    private static <T> void post(MutableLiveData<T> data, T value) {
        // On the main thread setValue delivers at once. On other threads postValue hands the value
        // to the main thread, and several posts made before delivery collapse to the last one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    public static final class LoadingUI {
        public final String text;
        public final boolean cancelable;

        LoadingUI(String text, boolean cancelable) {
            this.text = text;
            this.cancelable = cancelable;
        }
    }
}
