/*
 * SimpleParser subclass that turns the applyEntryFactory response into ApplyEntryMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.ApplyEntryMoudel
import rxhttp.wrapper.parse.SimpleParser

internal class ApplyEntryFactoryParser : SimpleParser<ApplyEntryMoudel>()
