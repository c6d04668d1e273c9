/*
 * Plain two-value tag with no fields or behaviour of its own.
 */
package com.wellatia.data.mode;

/**
 * 分类图标的来源：服务端 URL 或本地资源
 */
public enum IconType {
    SERVER,
    LOCAL
}
