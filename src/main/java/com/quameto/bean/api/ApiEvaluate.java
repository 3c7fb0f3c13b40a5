/*
 * Has no fields of its own; the payload is ResultEntity, whose nested HomeShareEntiry and
 * DataEntity lead to the home share url.
 */
package com.quameto.bean.api;

/** Reply of the app-settings call: answer skills, free skill uses a day, the home share entry. */
public class ApiEvaluate {

    public static class ResultEntity {
        private int skill;
        private int freeskill;
        private HomeShareEntiry homeshare;

        /**
         * Only the exact value 1 enables skills; 0 or any other number reads as off.
         */
        public boolean isSkillEnabled() {
            return skill == 1;
        }

        /**
         * Returned exactly as sent; no limit or range check is applied here.
         */
        public int getFreeskill() {
            return freeskill;
        }

        public HomeShareEntiry getHomeshare() {
            return homeshare;
        }

        public static class HomeShareEntiry {
            private DataEntity data;

            public DataEntity getData() {
                return data;
            }

            public static class DataEntity {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
