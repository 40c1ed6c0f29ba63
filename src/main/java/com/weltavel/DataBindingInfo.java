/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.weltavel;

public class DataBindingInfo {}
