/*
 * SimpleParser subclass binding the response type to CurrentAppointMoudel, with no logic of its
 * own.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.CurrentAppointMoudel
import rxhttp.wrapper.parse.SimpleParser

internal class CurrentAppointmentParser : SimpleParser<CurrentAppointMoudel>()
