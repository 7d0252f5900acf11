/*
 * A callable that takes the CLASS and BUNDLE entries from a map and starts that activity through
 * the observer's fragment.
 */
package com.weldalia.www.kotlinmvputils.base

import android.os.Bundle

class StartActivityAction(private val observer: UiChangeObserver) : (Map<String, Any>) -> Unit{
    override fun invoke(params: Map<String, Any>) {
        // A missing or wrongly typed entry makes this cast throw.
        val clazz: Class<*> = params[BaseViewModel.ParameterField.CLASS] as Class<*>
        val bundle: Bundle = params[BaseViewModel.ParameterField.BUNDLE] as Bundle
        observer.fragment.startActivity(clazz, bundle)
    }
}
