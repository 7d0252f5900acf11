/*
 * RequestBuilder subclass for a chosen result type. Its package-private constructor passes the
 * Glide instance, owning request manager, result class and context straight to the superclass, so
 * only this package creates instances.
 */
package com.weldalia.www.kotlinmvputils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * 应用的图片请求（Glide注解处理器的生成代码）
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
