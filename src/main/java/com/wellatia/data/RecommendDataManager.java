/*
 * Reuses the user-item paging with the list filter set to "recommend".
 */
package com.wellatia.data;

public class RecommendDataManager extends UserItemsDataManager {

    public RecommendDataManager(String id) {
        super(id);
    }

    @Override
    protected String getListType() {
        return "recommend";
    }
}
