/*
 * Entry point that takes Glide.with's request manager for a context and casts it to GlideRequests.
 */
package com.weldalia.www.kotlinmvputils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * 应用的Glide入口（Glide注解处理器的生成代码）
 */
public final class GlideApp {
    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
