/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.example.yunmeibao.yunmeibao.weight;

public class CustomView {
}
