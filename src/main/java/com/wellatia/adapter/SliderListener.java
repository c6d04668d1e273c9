/*
 * Callbacks that pass a minimum price, a maximum price and a sort order.
 */
package com.wellatia.adapter;

public interface SliderListener {
    public void setMinPrice(double minprice);

    public void setSortOrder(int order);

    public void setMaxPrice(double price);
}
