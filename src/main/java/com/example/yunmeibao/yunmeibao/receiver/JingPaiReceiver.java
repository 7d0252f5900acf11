/*
 * Subclasses the JPush message receiver without overriding anything, so only inherited handling
 * applies.
 */
package com.example.yunmeibao.yunmeibao.receiver;

import cn.jpush.android.service.JPushMessageReceiver;

public class JingPaiReceiver extends JPushMessageReceiver {
}
