/*
 * Declares an empty class with no fields or methods.
 */
package com.dorvero.smartparentbundleapp;

public class Utility {
}
