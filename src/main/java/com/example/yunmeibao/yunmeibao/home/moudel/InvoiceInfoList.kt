/*
 * Holds one invoice title record as text: header, tax number, address, phone, bank details and
 * audit fields. Being Serializable lets it travel through Java serialization, for example inside
 * InvoiceInfoMoudel's list.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

import java.io.Serializable

/**
 * Every field is a non-null String, dates and flags included, so no parsing happens here.
 */
data class InvoiceInfoList(val id: String,
                           val userId: String,
                           val invoiceHeader: String,
                           val taxId: String,                    //纳税人识别号
                           val companyAddress: String,
                           val mobile: String,
                           val bankName: String,
                           val bankCount: String,
                           val createDate: String,
                           val createBy: String,
                           val updateDate: String,
                           val updateBy: String,
                           val delFlag: String,
                           val billingType: String
) : Serializable
