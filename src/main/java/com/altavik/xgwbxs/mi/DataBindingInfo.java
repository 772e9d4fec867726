/*
 * Declares an empty public class with no fields or methods.
 */
package com.altavik.xgwbxs.mi;

public class DataBindingInfo {
}
