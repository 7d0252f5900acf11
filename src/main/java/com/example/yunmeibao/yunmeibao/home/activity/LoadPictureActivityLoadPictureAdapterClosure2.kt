/*
 * Function object that makes a new, empty LoadPictureAdapter each time it is invoked.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import com.example.yunmeibao.yunmeibao.home.adapter.LoadPictureAdapter

internal object LoadPictureActivityLoadPictureAdapterClosure2 : () -> LoadPictureAdapter {
    /**
     * Each call returns a separate adapter instance.
     */
    override fun invoke(): LoadPictureAdapter {
        return LoadPictureAdapter()
    }

}
