/*
 * Parses an HTTP response body into an UnladFactoryMoudel using rxhttp's SimpleParser.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.UnladFactoryMoudel

import rxhttp.wrapper.parse.SimpleParser

class UnladFactoryParser : SimpleParser<UnladFactoryMoudel>()
