/*
 * Declares a SimpleParser that reads a response into an EmptyDataMoudel and adds no logic of its
 * own.
 */
package com.example.yunmeibao.yunmeibao.smartcar.viewmoudel

import com.example.yunmeibao.yunmeibao.comm.moudel.EmptyDataMoudel

import rxhttp.wrapper.parse.SimpleParser

class AddAdressParser : SimpleParser<EmptyDataMoudel>() {
}
