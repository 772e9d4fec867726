/*
 * Holds a single int constant, _all, whose value is zero.
 */
package com.altavik.xgwbxs.mi;

public class  BR {
  public static final int _all = 0;
}
