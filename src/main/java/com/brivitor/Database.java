/*
 * Declares the public class Database, which has no fields or methods.
 */
package com.brivitor;

public class Database {
}
