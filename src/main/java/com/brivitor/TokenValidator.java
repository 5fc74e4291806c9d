/*
 * Declares the public class TokenValidator, which has no fields or methods.
 */
package com.brivitor;

public class TokenValidator {
}
