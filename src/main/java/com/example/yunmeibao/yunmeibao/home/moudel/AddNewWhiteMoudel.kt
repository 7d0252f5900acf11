/*
 * Declares an empty class that carries no fields or methods.
 */
package com.example.yunmeibao.yunmeibao.home.moudel

class AddNewWhiteMoudel {

}
