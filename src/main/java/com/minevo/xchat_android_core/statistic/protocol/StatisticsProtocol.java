/*
 * Maps each statistics event constant to the lower-case string reported for it.
 */
package com.minevo.xchat_android_core.statistic.protocol;

/**
 * Names of the events reported to the statistics service.
 */
public class StatisticsProtocol {

    public enum Event {
        EVENT_LOGIN("event_login"),
        EVENT_COMPLETE("event_complete"),
        EVENT_OPENROOM("event_openroom"),
        EVENT_ENTERROOM("event_enterroom"),
        EVENT_SEARCH_INTO_RESULT_ROOM_CLICK("event_search_into_result_room_click"),
        HALL_INCOME_CLICK("hall_income_click"),
        HALL_INCOME_WEEKLY_CLICK("hall_income_weekly_click"),
        HALL_INCOME_DETAIL_CLICK("hall_income_detail_click");

        /**
         * Differs from the constant's name(): for example, EVENT_LOGIN reports "event_login"
         * through getName().
         */
        private final String name;

        Event(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
