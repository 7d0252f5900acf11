/*
 * Supplies a fresh empty HashMap on each call, for lazy initialization.
 */
package com.example.yunmeibao.yunmeibao.home.activity

/**
 * @desction: 懒加载map集合
 *
 */
internal object UploadPayActivityUploadMapClosure2 : () -> HashMap<String, String> {
  override fun invoke(): HashMap<String, String> = HashMap<String, String>()
}
