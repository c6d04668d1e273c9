/*
 * The three profile tabs that the listeners and indicators switch between.
 */
package com.wellatia.userinfo;

enum TabType {
    DEAL,
    RECOMMEND,
    POST
}
