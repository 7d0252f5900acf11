/*
 * Reuses the supplier selection screen with only its title text changed.
 */
package com.example.yunmeibao.yunmeibao.home.activity

/**
 * 选择采购单位：与卸货预报的供应单位同一列表（合作单位），选中后带回 supplierData
 */
class PurchasingUnitActivity : SupplierForecastActivity() {
    override val unitTitle = "采购单位"
}
