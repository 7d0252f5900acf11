/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package com.example.yunmeibao.yunmeibao.order.viewmoudel

import com.weldalia.www.kotlinmvputils.base.BaseViewModel

class FragmentMineViewModel : BaseViewModel()
