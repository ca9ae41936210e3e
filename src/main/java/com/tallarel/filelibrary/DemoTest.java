/*
 * Declares an empty public class with no fields or methods.
 */
package com.tallarel.filelibrary;

public class DemoTest {}
