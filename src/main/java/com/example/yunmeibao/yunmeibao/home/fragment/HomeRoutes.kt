/*
 * Shared string constants for home-screen entries: route paths in the same /UI/... form that these
 * fragments pass to ARouter.build, plus the key "tab".
 */
package com.example.yunmeibao.yunmeibao.home.fragment

/**
 * 首页入口的路由（与司机、货主首页的同名入口一致）
 */
const val SHOPPINGMALL = "/UI/NewsListActivity"
const val ZHINENG_LIST_PATH = "/UI/ZhinengActivity"
const val EMPLOYEE_PATH = "/UI/CardTagActivity"
const val TAB = "tab"
const val TAICHANGLIST = "/UI/QueueActivity"
const val HUOZHUZHANGHU = "/UI/AccountCenterActivity"
const val CHANGEROLE = "/UI/ChageRoleActivity"
const val TASKPUBLISHEDSTATISTICS = "/UI/CustomerServiceActivity"
const val HOME_SEARCH = "/UI/SearchActivity"
