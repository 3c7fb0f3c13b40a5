package com.quameto.nmvp.search;

/** Reply of the recommended school of a city. */
public class RecommendSchoolBean {
    public SchoolInfo info;

    public static class SchoolInfo {
        public long id;
        public String name;
        public String keywords;
    }
}
