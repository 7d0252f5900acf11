/*
 * Parses an HTTP response body into a FactoryTypeMoudel using rxhttp's SimpleParser.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.FactoryTypeMoudel
import rxhttp.wrapper.parse.SimpleParser

class FactoryTypeParser: SimpleParser<FactoryTypeMoudel>(){
}
