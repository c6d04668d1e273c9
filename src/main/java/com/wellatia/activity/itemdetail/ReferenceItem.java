/*
 * One grid entry: either a user brief with NOMAL type, or a placeholder type with a null brief.
 * Both shorter constructors delegate to the three-argument one.
 */
package com.wellatia.activity.itemdetail;

import com.wellatia.data.mode.UserBrief;

/**
 * 推荐列表项
 */
class ReferenceItem {
    public UserBrief brief;
    public ReferenceItemType type;// 当前项的类型

    /**
     * Owning fragment, fixed at construction.
     */
    final ReferencesFragment owner;

    public ReferenceItem(ReferencesFragment owner, ReferenceItemType type) {
        // Placeholder entries get a null brief, which the item click listener checks before
        // opening a profile.
        this(owner, null, type);
    }

    public ReferenceItem(ReferencesFragment owner, UserBrief brief) {
        this(owner, brief, ReferenceItemType.NOMAL);
    }

    public ReferenceItem(ReferencesFragment owner, UserBrief brief, ReferenceItemType type) {
        this.owner = owner;
        this.brief = brief;
        this.type = type;
    }
}
