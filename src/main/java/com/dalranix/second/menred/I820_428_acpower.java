/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.dalranix.second.menred;

public class I820_428_acpower {
}
