package com.wellatia.activity.itemdetail;

/**
 * 数据和视图类型
 * 
 *
 */
enum ReferenceItemType {

    /** 空白项，空白项类型的数据即占位用途 */
    EMPTY,
    /** 正常显示 */
    NOMAL

}
