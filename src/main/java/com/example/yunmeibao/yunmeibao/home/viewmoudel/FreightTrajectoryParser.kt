/*
 * Declares a parser that reads a response body into a FreightTrajectoryMoudel.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.FreightTrajectoryMoudel
import rxhttp.wrapper.parse.SimpleParser

class FreightTrajectoryParser : SimpleParser<FreightTrajectoryMoudel>()
