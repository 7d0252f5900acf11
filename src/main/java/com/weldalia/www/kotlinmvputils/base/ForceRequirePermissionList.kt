/*
 * A list of permission names that starts out holding WRITE_EXTERNAL_STORAGE. Each override only
 * delegates to ArrayList, so it behaves like a plain list.
 */
package com.weldalia.www.kotlinmvputils.base

import android.Manifest

class ForceRequirePermissionList : ArrayList<String>(){
    /**
     * This runs at construction, so every new instance holds exactly this one entry until it is
     * changed.
     */
    init {
        add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun contains(element: String): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: String): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: String): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: String): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): String {
        return super.removeAt(index)
    }
}
