/*
 * Models a three-level region tree: the root holds provinces, each province holds its cities and
 * each city holds its areas, with a code and a name at every level.
 */
package com.ralvotix.loong369.contants;

import java.util.List;

public class CHNRegion {
    public class City {
        public String c_code;
        public String name;
        public List<Area> area;
    }

    public class Province {
        public String p_code;
        public String name;
        public List<City> city;
    }

    public class Area {
        public String a_code;
        public String name;
    }

    public List<Province> province;
}
