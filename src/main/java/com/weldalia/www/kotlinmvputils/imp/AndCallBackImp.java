/*
 * Callback pair for a request's outcome, where both success and error receive a value of type T.
 */
package com.weldalia.www.kotlinmvputils.imp;

/**
 * 网络请求结果回调
 */
public abstract class AndCallBackImp<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(T data);
}
