package com.wellatia.data;

/**
 * Kind of the request last dispatched by an AdapterDataManager.
 */
public enum LoadingKind {

    /** A new set of data was requested. */
    NEW,

    /** The next slice of items from the same filter was requested. */
    LOAD_MORE,

    /** The previous slice of items from the same filter was requested. */
    LOAD_FORMER;
}
