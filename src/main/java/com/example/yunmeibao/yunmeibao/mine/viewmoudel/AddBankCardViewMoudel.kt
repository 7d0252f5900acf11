/*
 * An empty view model; all of its behaviour comes from BaseViewModel.
 */
package com.example.yunmeibao.yunmeibao.mine.viewmoudel

import com.weldalia.www.kotlinmvputils.base.BaseViewModel

class AddBankCardViewMoudel : BaseViewModel()
