/*
 * Declares a parser that converts RxHttp responses into PersonalDataModel objects.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.mine.moudel.PersonalDataModel
import rxhttp.wrapper.parse.SimpleParser

class PersonalDataParser:SimpleParser<PersonalDataModel>() {
}
