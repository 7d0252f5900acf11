/*
 * An observer that hands each emitted map to a new StartActivityAction for the fragment it holds.
 */
package com.weldalia.www.kotlinmvputils.base

import androidx.lifecycle.Observer

class UiChangeObserver(val fragment: BaseRecycleviewFragment) : Observer<Map<String, Any>> {
    override fun onChanged(map: Map<String, Any>) {
        StartActivityAction(this).invoke(map)
    }

}
