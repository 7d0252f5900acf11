/*
 * Supplies Glide's app-wide settings: AndroidManifest module parsing is off, no module classes are
 * excluded, and request managers are built by GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.weldalia.www.kotlinmvputils.glide.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * 应用的Glide模块（Glide注解处理器的生成代码）：Glide.with(...)返回GlideRequests
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits the factory's single method, so each request manager
        // Glide creates here is a new GlideRequests.
        return GlideRequests::new;
    }
}
