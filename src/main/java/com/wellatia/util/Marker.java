/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.wellatia.util;

class Marker {
}
