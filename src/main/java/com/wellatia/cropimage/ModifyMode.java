/*
 * Declared in the order None, Move, Grow, so ordinal() gives 0, 1 and 2.
 */
package com.wellatia.cropimage;

/**
 * What a drag on a crop highlight does: nothing, move the whole rectangle, or grow an edge.
 */
public enum ModifyMode {
    None, Move, Grow
}
