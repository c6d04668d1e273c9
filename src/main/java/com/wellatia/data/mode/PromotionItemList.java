/*
 * Ordered list of PromotionItem entries, appended one at a time.
 */
package com.wellatia.data.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告宣传图信息列表的实体类
 */
public class PromotionItemList {
    private List items;

    public PromotionItemList() {
        items = new ArrayList();
    }

    /**
     * Returns the internal list itself, so changes made through it show up in getCount and
     * getItem.
     */
    public List getItems() {
        return items;
    }

    public void addItem(PromotionItem item){
        items.add(item);
    }

    public PromotionItem getItem(int position){
        return (PromotionItem)items.get(position);
    }

    public int getCount(){
        return items.size();
    }
}
