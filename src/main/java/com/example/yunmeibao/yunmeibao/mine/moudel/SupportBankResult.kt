/*
 * Immutable record of three strings, background, icon and openbank, made Java-serializable.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

import java.io.Serializable

data class SupportBankResult(val background: String,
                             val icon: String,
                             val openbank: String) :Serializable
