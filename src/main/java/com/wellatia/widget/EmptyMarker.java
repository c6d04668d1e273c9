/*
 * Empty package-private class holding no state, only a default constructor.
 */
package com.wellatia.widget;

class EmptyMarker {
	EmptyMarker() {
	}
}
