/*
 * Holds the permission name string declared for JPush messages.
 */
package com.example.yunmeibao.yunmeibao;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.example.yunmeibao.yunmeibao.permission.JPUSH_MESSAGE";
  }
}
