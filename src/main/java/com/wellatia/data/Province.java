/*
 * Holds one province's id and name, both trimmed when RegionLoader parses them.
 */
package com.wellatia.data;

public class Province {
    public String id;
    public String name;
}
