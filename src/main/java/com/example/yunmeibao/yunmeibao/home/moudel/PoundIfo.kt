/*
 * Immutable, Serializable holder pairing an unload tonnage, location and picture as strings.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class PoundIfo(
    val unloadtons: String,
    val location: String,
    val picture: String
) : Serializable
