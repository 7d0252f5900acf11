/*
 * Pairs an unload address with its list of ForecastPerson entries.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class ForecastPerson1(val unloadAddress: String, val list: List<ForecastPerson>): Serializable {}
