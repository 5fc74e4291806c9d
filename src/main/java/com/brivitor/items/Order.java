/*
 * Declares the public class Order, which has no fields or methods.
 */
package com.brivitor.items;

public class Order {
}
