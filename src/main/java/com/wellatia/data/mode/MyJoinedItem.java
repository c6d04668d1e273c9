/*
 * Extends ItemBrief with how the user joined the item (liked, bargained or asked), read from a
 * joinType string.
 */
package com.wellatia.data.mode;

import org.json.JSONObject;

public class MyJoinedItem extends ItemBrief {

    private static final long serialVersionUID = 1L;

    private static final String KEY_JOIN_TYPE   = "joinType";
    public static final String JOIN_TYPE_LIKED = "liked";
        public static final String JOIN_TYPE_BARGAINED = "bargained";
    public static final String JOIN_TYPE_ASKED = "asked";

    public JoinedType joinedType  = JoinedType.NONE;;

    public MyJoinedItem(){}

    /**
     * Matching is exact and case-sensitive. A missing or unrecognized joinType leaves joinedType
     * unchanged, which is NONE on a new object, instead of resetting it.
     */
    public void getJoinedType(final JSONObject jsonObject){
        String s = jsonObject.optString(KEY_JOIN_TYPE,"");

        if (s.equals(JOIN_TYPE_LIKED)) {
            joinedType = JoinedType.LIKED;
        } else if (s.equals(JOIN_TYPE_BARGAINED)) {
            joinedType = JoinedType.BARGAINED;
        } else if (s.equals(JOIN_TYPE_ASKED)){
            joinedType = JoinedType.ASKED;
        }
    }

}
