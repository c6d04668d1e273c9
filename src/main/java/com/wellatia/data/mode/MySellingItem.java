/*
 * Extends ItemBrief with showTag, isDuplicated and isFromDayima flags, all false on construction.
 */
package com.wellatia.data.mode;

public class MySellingItem extends ItemBrief {

    private static final long serialVersionUID = 1L;
    public boolean showTag;
    /**已存在相同发现*/
    public boolean isDuplicated;
    /**是否是来自于大姨妈*/
    public boolean isFromDayima;

    public MySellingItem(){
        showTag = false;
        isDuplicated = false;
        isFromDayima = false;
    }

}
