/*
 * Wraps a response code, message and one MemberCard.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

data class MemberCardMoudel(
    val code: String,
    val msg: String,
    val data: MemberCard
)
