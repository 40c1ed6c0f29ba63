/*
 * Builds a new mutable five-row list on every call; three rows pass type 1 with a price string and
 * two pass type 0 with null.
 */
package com.weltavel.dummy;

import java.util.ArrayList;
import java.util.List;

public final class DummyData {

    public static List<CityEvent> getData() {
        List<CityEvent> list = new ArrayList<>();
        list.add(new CityEvent("Sample Store", null, 0));
        list.add(new CityEvent("Thai Tea", "Rp. 45.000", 1));
        list.add(new CityEvent("Green Tea", "Rp. 65.000", 1));
        list.add(new CityEvent("Demo Shop", null, 0));
        list.add(new CityEvent("Gelas", "Rp. 3.000", 1));
        return list;
    }
}
