/*
 * Wraps a list of Product entries with a response code and message.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class ProductModel(val code: String, val data: List<Product>,
                       val msg: String
):Serializable {

}
