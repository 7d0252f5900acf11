/*
 * Pairs a list of Detail records with the single BillStatic held in wayBillStatistics.
 */
package com.example.yunmeibao.yunmeibao.find.moudel

data class OwnerDetail(
    val list: List<Detail>,
    val wayBillStatistics: BillStatic
)
