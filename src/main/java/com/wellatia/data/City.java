/*
 * Holds one city's id, name and the id of the province it belongs to.
 */
package com.wellatia.data;

public class City {
    public String id;
    public String name;
    public String provinceId;
}
