/*
 * Names found by RegionLoader.lookupRegion; a field stays null when no id matches.
 */
package com.wellatia.data;

public class RegionResult {
    public String provinceName;
    public String cityName;
}
