/*
 * Extends JPush's common service with no overrides, so only inherited behaviour runs.
 */
package com.example.yunmeibao.yunmeibao.receiver;

import cn.jpush.android.service.JCommonService;

public class TuDuPushService extends JCommonService {
}
