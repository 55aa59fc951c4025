package cc.seltavik.com.chefchili.utils;

import java.time.ZonedDateTime;

/**
 * A time span with a start and an end, e.g. one day of activity data.
 */
public class DateRange {

    /**
     * Fixed once built. The constructor checks neither null nor that the start comes before the
     * end.
     */
    private final ZonedDateTime startTime;
    private final ZonedDateTime endTime;

    public DateRange(ZonedDateTime startTime, ZonedDateTime endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public ZonedDateTime getStartTime() {
        return startTime;
    }

    public ZonedDateTime getEndTime() {
        return endTime;
    }
}
