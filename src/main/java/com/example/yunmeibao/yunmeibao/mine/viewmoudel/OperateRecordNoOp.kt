package com.example.yunmeibao.yunmeibao.mine.viewmoudel

/**
 * Callback for the operate record request that does nothing.
 */
class OperateRecordNoOp : () -> Unit {
    /**
     * Empty body: invoking it has no effect wherever a () -> Unit is required.
     */
    override fun invoke() {
    }
}
