/*
 * Lookup table mapping each MainBottomFragment.TabType ordinal to a switch case number: HOME is 1,
 * FRIENDS 2, NEARBY 3 and MINE 4.
 */
package com.wellatia.fragment;

class TabTypeSwitchMap {

    static final int $SwitchMap$com$idiot$fragment$MainBottomFragment$TabType[];

    static {
        // Sized from values(), so every ordinal has a slot; any slot not assigned below stays 0.
        $SwitchMap$com$idiot$fragment$MainBottomFragment$TabType = new int[MainBottomFragment.TabType.values().length];
        // If a constant is missing from the enum at run time, the NoSuchFieldError is swallowed
        // and the rest of the table is still filled.
        try {
            $SwitchMap$com$idiot$fragment$MainBottomFragment$TabType[MainBottomFragment.TabType.HOME.ordinal()] = 1;
        } catch (NoSuchFieldError nosuchfielderror) {
        }
        try {
            $SwitchMap$com$idiot$fragment$MainBottomFragment$TabType[MainBottomFragment.TabType.FRIENDS.ordinal()] = 2;
        } catch (NoSuchFieldError nosuchfielderror1) {
        }
        try {
            $SwitchMap$com$idiot$fragment$MainBottomFragment$TabType[MainBottomFragment.TabType.NEARBY.ordinal()] = 3;
        } catch (NoSuchFieldError nosuchfielderror2) {
        }
        try {
            $SwitchMap$com$idiot$fragment$MainBottomFragment$TabType[MainBottomFragment.TabType.MINE.ordinal()] = 4;
        } catch (NoSuchFieldError nosuchfielderror3) {
        }
    }
}
