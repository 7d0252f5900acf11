package com.example.yunmeibao.yunmeibao

import java.util.HashMap

/**
 * Each call returns a new empty map, so callers may fill it without affecting maps handed out
 * earlier.
 */
object MainActivityCreatePoundMapClosure2 : (()-> HashMap<String, String>){
    override fun invoke(): HashMap<String, String> {
        return HashMap()
    }

}
