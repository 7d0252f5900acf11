/*
 * Plays the system default notification sound. The last Ringtone is kept in a static field so a
 * new call can stop one that is still playing before starting the next. synchronized keeps
 * concurrent calls from interleaving.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * 收到推送消息时播放系统默认通知铃声
 */
public class RingtonePlayer {
    private static Ringtone ringtone;

    public static synchronized void playRingtone(Context context) {
        if (ringtone != null && ringtone.isPlaying()) ringtone.stop();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The application context keeps the static field from holding an Activity. getRingtone can
        // return null when no sound resolves, hence the check before play.
        ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
        if (ringtone != null) ringtone.play();
    }
}
