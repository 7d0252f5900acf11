/*
 * Declares an empty class that holds no data and defines no behavior.
 */
package com.example.yunmeibao.yunmeibao.mine.moudel

class WithdrawalModel
