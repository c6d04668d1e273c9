/*
 * Empty package-private class with no fields and only a no-argument constructor.
 */
package com.wellatia.widget;

class NoopMarker {
	NoopMarker() {
	}
}
