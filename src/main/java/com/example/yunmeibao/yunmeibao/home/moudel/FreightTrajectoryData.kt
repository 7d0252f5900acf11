/*
 * Serializable trajectory: start marker, end marker and track entries, all non-null.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

data class FreightTrajectoryData(
    val startMarker: StartMarker,
    val endMarker : EndMarker,
    val trackList : List<TrackList>,
) : Serializable
