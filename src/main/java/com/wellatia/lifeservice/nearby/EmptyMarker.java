/*
 * Package-private class with no state and only a no-argument constructor.
 */
package com.wellatia.lifeservice.nearby;

class EmptyMarker {
    EmptyMarker() {
    }
}
