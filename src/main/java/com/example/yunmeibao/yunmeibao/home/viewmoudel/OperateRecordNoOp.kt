/*
 * Holds an empty lambda that takes no arguments and returns Unit.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

val operateRecordNoOp = {  }
