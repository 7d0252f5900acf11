/*
 * Declares an empty model class with no fields or methods.
 */
package com.example.yunmeibao.yunmeibao.home.moudel;

public class AppointmentUloadingModel {
}
