package com.example.yunmeibao.yunmeibao.mine.moudel

//银行卡信息返回

data class BankInfo
(
        var  bank_card_number:String,
        var  bank_name:String,
        var  bank_card_type:String,
        var  type :String,
        var  url:String
)
