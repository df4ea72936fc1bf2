/*
 * Plain string holders: a read-only single value, a mutable single value, and a three-field record
 * with getters and setters.
 */
package com.beldalin.gps.util;

public class StringBeans {

    public static class ReadOnlyStringBean {

        /**
         * No setter or constructor assigns this, so getValue returns null unless the field is
         * filled by reflection.
         */
        private String value;

        public String getValue() {
            return value;
        }
    }

    public static class MutableStringBean {

        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class StringTripleBean {

        /**
         * Unlike second and third, first is public and can be read or written directly as well as
         * through its accessors.
         */
        public String first;
        private String second;
        private String third;

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public String getThird() {
            return third;
        }

        public void setThird(String third) {
            this.third = third;
        }
    }

}
