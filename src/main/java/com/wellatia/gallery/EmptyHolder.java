/*
 * Declares a class with no fields or methods.
 */
package com.wellatia.gallery;

class EmptyHolder {
}
