/*
 * Pairs a fixed UserLabelData payload with reassignable code and msg strings.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

data class UserLabelModel(var code: String,
                          val data: UserLabelData,
                          var msg: String)
