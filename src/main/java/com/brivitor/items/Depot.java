/*
 * Declares the public class Depot, which has no fields or methods.
 */
package com.brivitor.items;

public class Depot {
}
