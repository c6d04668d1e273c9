package com.wellatia.data.mode;

public enum JoinedType {
    /**赞过的*/
    LIKED,
    /**还价过的*/
    BARGAINED,
    /**求询过的*/
    ASKED,
    
    /**
     * Default for MyJoinedItem when "joinType" is missing or unrecognised.
     */
    NONE;
}
