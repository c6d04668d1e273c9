/*
 * Holds a single compile-time int constant, 2131099648, above every LayoutIds value.
 */
package com.wellatia;

public final class ShareLogoIds {
    public static final int logo_for_weixin_share=2131099648;

}
