/*
 * Declares nothing of its own and only inherits BaseViewModel's behaviour.
 */
package com.example.yunmeibao.yunmeibao.home.viewmoudel

import com.weldalia.www.kotlinmvputils.base.BaseViewModel

class NetBusinessViewModel:BaseViewModel() {




}
