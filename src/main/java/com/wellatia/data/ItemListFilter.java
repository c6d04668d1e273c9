/*
 * Supplies filter values to the request-building hooks of BaseHotDataManager and passes one flag
 * from parsed results on to a listener. Callers store keyword, label, showAll and editable through
 * the public methods. createParam makes a SaleItemListReq. onBuildParams copies keyword, label and
 * showAll into it as tag, category and forSale, and onBuildRequest copies editable as
 * stableDistance. onExtraParsed hands the result's isLocalEnough value to the toggle listener.
 */
package com.wellatia.data;

import com.wellatia.data.mode.itemlist.ItemListBaseReq;
import com.wellatia.data.mode.itemlist.LocationItemListReq;
import com.wellatia.data.mode.itemlist.SaleItemListReq;
import com.wellatia.data.mode.itemlist.TopicAndCategoryList;

public class ItemListFilter extends BaseHotDataManager {
    private String keyword = null;
    private String label = null;
    private boolean showAll = true;
    private boolean editable = true;

    private OnToggleListener listener3;

    @Override
    protected void onBuildParams(ItemListBaseReq r) {
        // Requests of any other type are left unchanged; keyword and label start as null and
        // showAll as true.
        if (r instanceof SaleItemListReq) {
            SaleItemListReq req = (SaleItemListReq) r;
            req.setTag(keyword);
            req.setCategory(label);
            req.setForSale(showAll);
        }
    }

    @Override
    protected void onBuildRequest(ItemListBaseReq req) {
        if (req instanceof SaleItemListReq) {
            SaleItemListReq r = (SaleItemListReq) req;
            r.setStableDistance(editable);
        }
    }

    @Override
    protected void onExtraParsed(TopicAndCategoryList result) {
        boolean supportForAll = result.isLocalEnough();
        // The flag reaches the listener only while editable is false, so with the default of true
        // nothing is reported.
        if (!editable && listener3 != null) {
            listener3.onToggled(supportForAll);
        }
    }

    @Override
    protected LocationItemListReq createParam() {
        return new SaleItemListReq();
    }

    public void notifySuccess(String keyword) {
        this.keyword = keyword;
    }

    public void notifyNoData(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnToggleListener(OnToggleListener listener3) {
        this.listener3 = listener3;
    }
}
