/*
 * Declares the public class Product, which has no fields or methods.
 */
package com.brivitor.items;

public class Product {
}
