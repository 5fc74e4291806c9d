/*
 * Declares the public class Route, which has no fields or methods.
 */
package com.brivitor.items;

public class Route {
}
