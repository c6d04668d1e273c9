/*
 * Loads the province and city tables from the app's assets into static collections shared by every
 * instance, and answers name lookups from them. loadAsync starts a RegionLoadThread, which calls
 * loadProvinces and then loadCities and afterwards posts a LoadCompleteNotifier to handler to call
 * the listener. Cities are grouped in a map from province id to a list. Constructing a new loader
 * or calling resetData replaces both collections with empty ones.
 */
package com.wellatia.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegionLoader {
    /**
     * Starting capacity of both the province list and the city map.
     */
    private static final int INITIAL_CAPACITY = 34;

    /**
     * JSON keys read from each asset entry; KEY_PROVINCE_ID is read only for cities.
     */
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_PROVINCE_ID = "province_id";

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so onLoaded runs on that
     * thread, and that thread must have a Looper.
     */
    Handler handler = new Handler();
    /**
     * Read by LoadCompleteNotifier; null means no callback.
     */
    LoadListener listener;

    private Context context;

    /**
     * Static, so every instance shares them; the raw types hold Province objects and a map from
     * province id String to a List of City.
     */
    private static List provinces;
    private static Map citiesByProvince;

    public RegionLoader(Context context) {
        this.context = context;
        // Wipes any data loaded earlier, including data loaded through another instance.
        initCollections();
    }

    /**
     * Returns the live list, not a copy, and it stays empty until loadProvinces has run.
     */
    public static List<Province> getProvinces() {
        return provinces;
    }

    public static Map<String, List<City>> getCitiesByProvince() {
        return citiesByProvince;
    }

    /**
     * Both collections must be non-empty, so a failed read of either file leaves this false.
     */
    public static boolean isDataLoaded() {
        return provinces != null && provinces.size() > 0 && citiesByProvince != null && citiesByProvince.size() > 0;
    }

    public static void resetData() {
        initCollections();
    }

    /**
     * Returns null only when the data is not loaded; otherwise it returns a RegionResult whose
     * names stay null wherever no id matches.
     */
    public static RegionResult lookupRegion(String provinceId, String cityId) {
        log("Pronvince id: " + provinceId + " city id: " + cityId);

        RegionResult region = null;

        if (provinces == null || provinces.size() <= 0 || citiesByProvince == null
                || citiesByProvince.size() <= 0) {
            return region;
        }

        region = new RegionResult();

        // The loop does not stop at a match, so when ids repeat the last matching province wins.
        for (Province province : (List<Province>) provinces) {
            if (province.id != null && province.id.equals(provinceId)) {
                log("Province name: " + province.name);
                region.provinceName = province.name;
            }
        }

        // Cities are searched only under provinceId. Example: provinceId p1 with a city id listed
        // under p2 gives a result that has only provinceName set.
        List cities = (List) citiesByProvince.get(provinceId);
        if (cities != null) {
            for (City city : (List<City>) cities) {
                if (city.id != null && city.id.equals(cityId)) {
                    log("City name: " + city.name);
                    region.cityName = city.name;
                }
            }
        }

        return region;
    }

    public void loadAsync() {
        (new RegionLoadThread(this)).start();
    }

    private static void initCollections() {
        // New empty instances, so lists handed out earlier keep their old contents.
        provinces = new ArrayList(INITIAL_CAPACITY);
        citiesByProvince = new HashMap(INITIAL_CAPACITY);
    }

    /**
     * Reads provinces.json line by line, joins the lines without separators and parses the text. A
     * read failure is printed and swallowed and leaves the list unchanged.
     */
    final void loadProvinces() {
        AssetManager manager = context.getAssets();
        String jsStr;
        InputStream is = null;

        try {
            is = manager.open("provinces.json");
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                builder.append(line);
            }
            jsStr = builder.toString();
            parseProvinces(jsStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void parseProvinces(String jsStr) {
        JSONArray provinceArray;

        try {
            // A JSONException here or in getJSONObject ends the loop, and provinces added before
            // it are kept.
            provinceArray = new JSONArray(jsStr);

            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject item = provinceArray.getJSONObject(i);
                Province province = parseProvince(item);
                if (province != null) {
                    RegionLoader.provinces.add(province);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when id or name is missing, so that entry is skipped while the rest still load.
     */
    private Province parseProvince(JSONObject item) {
        Province province = null;

        try {
            province = new Province();
            province.id = item.getString(KEY_ID).trim();
            province.name = item.getString(KEY_NAME).trim();
        } catch (JSONException e) {
            e.printStackTrace();
            province = null;
        }

        return province;
    }

    /**
     * Same read steps as loadProvinces, applied to cities.json; on the load thread it runs after
     * loadProvinces.
     */
    final void loadCities() {
        AssetManager manager = context.getAssets();
        String jsStr;
        InputStream is = null;

        try {
            is = manager.open("cities.json");
            StringBuilder builder = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                builder.append(line);
            }
            jsStr = builder.toString();
            parseCities(jsStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void parseCities(String jsStr) {
        JSONArray cityArray;

        try {
            cityArray = new JSONArray(jsStr);

            for (int i = 0; i < cityArray.length(); i++) {
                JSONObject item = cityArray.getJSONObject(i);
                City city = parseCity(item);
                if (city != null) {
                    addCity(city);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Groups cities by provinceId and creates a list when a province's first city arrives; no
     * check is made that the province exists in provinces.
     */
    private void addCity(City city) {
        if (citiesByProvince.containsKey(city.provinceId)) {
            List cities = (List) citiesByProvince.get(city.provinceId);
            cities.add(city);
        } else {
            List cities = new ArrayList(10);
            cities.add(city);
            citiesByProvince.put(city.provinceId, cities);
        }
    }

    private City parseCity(JSONObject item) {
        City city = null;

        try {
            city = new City();
            // Unlike province fields, these values are stored untrimmed.
            city.id = item.getString(KEY_ID);
            city.name = item.getString(KEY_NAME);
            city.provinceId = item.getString(KEY_PROVINCE_ID);
        } catch (JSONException e) {
            e.printStackTrace();
            city = null;
        }

        return city;
    }

    // Logging is disabled.
    private static void log(String msg) {
    }

    /**
     * Read only when the posted LoadCompleteNotifier runs, so it can be set at any time before
     * that.
     */
    public void setListener(LoadListener listener) {
        this.listener = listener;
    }
}
