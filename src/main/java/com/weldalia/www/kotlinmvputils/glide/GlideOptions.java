package com.weldalia.www.kotlinmvputils.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * 应用的图片请求选项（Glide注解处理器的生成代码）
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
