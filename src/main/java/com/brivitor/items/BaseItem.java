/*
 * Declares the public class BaseItem, which has no fields or methods.
 */
package com.brivitor.items;

public class BaseItem {
}
