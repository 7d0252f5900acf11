/*
 * A parser subclass that makes RxHttp's await convert a response body into MenuRolesModel, the
 * same target type as the menu-by-role parser.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.example.yunmeibao.yunmeibao.home.moudel.MenuRolesModel
import rxhttp.wrapper.parse.SimpleParser

class FragmentHomeMoudelViewGetRecommendMenulistInvokeSuspendInlinedAwaitClosure1x1 : SimpleParser<MenuRolesModel>()
