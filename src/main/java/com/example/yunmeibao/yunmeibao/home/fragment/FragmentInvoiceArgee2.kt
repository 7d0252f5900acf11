/*
 * Invoice list from FragmentInvoiceArgee sent with orderStatus "4" instead of "2"; the date filter
 * and paging are unchanged.
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 运费开票：已结算
 */
class FragmentInvoiceArgee2 : FragmentInvoiceArgee() {
    override val orderStatus = "4"

    companion object {
        fun newInstance(): FragmentInvoiceArgee2 {
            return FragmentInvoiceArgee2()
        }
    }
}
