/*
 * Holds only a vendername, so two instances are equal whenever their names match.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class VenderData(val vendername:String) {
}
