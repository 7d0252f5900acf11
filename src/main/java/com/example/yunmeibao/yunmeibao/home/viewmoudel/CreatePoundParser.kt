package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.CreatePoundMoudel
import rxhttp.wrapper.parse.SimpleParser

internal class CreatePoundParser : SimpleParser<CreatePoundMoudel>()
