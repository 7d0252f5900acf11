/*
 * Supplies a no-argument factory that builds a new FactoryRuleAdapter on every call.
 */
package com.example.yunmeibao.yunmeibao.home.activity


/**
 * 创建工厂规则列表适配器
 */
internal object FactoryRuleActivityCommonAdapterClosure2 : Function0<FactoryRuleAdapter> {
    override fun invoke(): FactoryRuleAdapter {
        return FactoryRuleAdapter()
    }

}
