/*
 * Declares a view model with no members of its own beyond what BaseViewModel provides.
 */
package com.example.yunmeibao.yunmeibao.comm.viewmoudel

import com.weldalia.www.kotlinmvputils.base.BaseViewModel

class SystemSettingViewMoudel : BaseViewModel()
