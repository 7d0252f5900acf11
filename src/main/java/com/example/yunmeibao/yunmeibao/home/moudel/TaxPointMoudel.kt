/*
 * Bundles a response code, a message and a TaxPointDate payload, all three non-null.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class TaxPointMoudel(val code: String,
                          val data: TaxPointDate,
                          val msg: String)
