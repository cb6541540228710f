/*
 * Declares an empty public class with no fields or methods.
 */
package com.syvirex.dmp.ui;

public class AppContainer$ {
}
