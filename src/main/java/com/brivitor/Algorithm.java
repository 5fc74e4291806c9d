/*
 * Declares the public class Algorithm, which has no fields or methods.
 */
package com.brivitor;

public class Algorithm {
}
