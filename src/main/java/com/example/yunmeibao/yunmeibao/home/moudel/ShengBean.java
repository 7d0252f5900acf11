/*
 * Holds one province for a picker: its name, used as picker text, and cities, each with name and
 * area names.
 */
package com.example.yunmeibao.yunmeibao.home.moudel;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class ShengBean implements IPickerViewData {

        public String name;
        public List<Shi> city;


    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class Shi {
        public String name;
        public List<String> area;

    }
}
