/*
 * Holds one province parsed from the city picker's JSON, with a nested type for each city and its
 * list of districts. The fields are only read through getters, and toString gives the wheel text
 * so that a plain list of these beans can feed the picker.
 */
package com.ralrara.framework.widgit.city;

import java.util.ArrayList;
import java.util.List;

/**
 * One province of the city picker's data (assets/province.json): its name and its cities, each
 * with its districts. The picker shows toString(), which is the province name.
 */
public class JsonBean {

    private String name;
    /**
     * A new bean starts with an empty city list.
     */
    private List<CityBean> city = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    /** The text the picker wheel shows for this province. */
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return getPickerViewText();
    }

    public static class CityBean {
        private String name;
        /**
         * District names of the city, in file order.
         */
        private List<String> area = new ArrayList<>();

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
