/*
 * Holds one compile-time boolean switch, false, inlined into every reader.
 */
package com.wellatia;

public class FeatureFlags {
	public static final boolean ENABLED = false;
}
