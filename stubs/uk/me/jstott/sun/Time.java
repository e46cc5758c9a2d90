package uk.me.jstott.sun;

/** Stand-in for the sun library's time of day (stubs/, see README): hours, minutes and seconds. */
public class Time {
    private int hours;
    private final int minutes;
    private final double seconds;

    public Time(int hours, int minutes, double seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public double getSeconds() {
        return seconds;
    }
}
