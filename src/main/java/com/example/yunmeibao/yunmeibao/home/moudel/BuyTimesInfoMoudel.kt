package com.example.yunmeibao.yunmeibao.home.moudel

/**
 * 购买次数弹窗-内容 信息模板
 */
data class BuyTimesInfoMoudel(
    val position: Int, // 第几个item
    val zheKou: String, // 折扣额度
    val buyPrice: String, // 购买价格
    val notice: String, // 备注
    val buyNums: String, // 购买数量
    var isChoose: Boolean, // 是否被选中
    var img_id: Int // 上面的图片
)
