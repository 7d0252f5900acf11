/*
 * Carries one queue-detail record (vendor, mine, receiving address, vehicle coordinates,
 * appointment numbers) and implements Serializable so standard Java serialization can write it.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Every property is a non-null val; coordinates are kept as strings and only the queue count is
 * numeric.
 */
data class QueueDetailXHData(
    val divernumber: String,
    val incoming: Boolean,
    val createDate: String,
    val appointmentDate: String,
    val venderid: String,
    val venderName: String,
    val mines: String,
    val receiveCoordinate: String,
    val receiveAddress: String,
    val vehicleCoordinateX: String,
    val vehicleCoordinateY: String,
    val appointmentnum: String,
    val queuedVehiclesCount: Int,
    val currentAppointmentnum: String,
) : Serializable
