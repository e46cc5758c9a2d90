package uk.me.jstott.sun;

import java.util.TimeZone;

import uk.me.jstott.coordconv.LatitudeLongitude;

/**
 * Stand-in for the sun library (stubs/, see README): sunrise and sunset by the standard sunrise
 * equation (mean anomaly, equation of centre, solar declination, -0.833 degrees for refraction and
 * the sun's disc), in the given time zone's standard time, one hour later with daylight saving.
 */
public class Sun {

    public static Time sunriseTime(double julianDate, LatitudeLongitude position, TimeZone timeZone, boolean daylightSaving) {
        return event(julianDate, position, timeZone, daylightSaving, -1);
    }

    public static Time sunsetTime(double julianDate, LatitudeLongitude position, TimeZone timeZone, boolean daylightSaving) {
        return event(julianDate, position, timeZone, daylightSaving, 1);
    }

    /** Throws IllegalArgumentException where the sun does not rise or set that day. */
    private static Time event(double julianDate, LatitudeLongitude position, TimeZone timeZone, boolean daylightSaving, int sign) {
        double meanSolarNoon = Math.ceil(julianDate - 2451545.0 + 0.0008) - position.getLongitude() / 360;
        double anomaly = Math.toRadians((357.5291 + 0.98560028 * meanSolarNoon) % 360);
        double centre = 1.9148 * Math.sin(anomaly) + 0.02 * Math.sin(2 * anomaly) + 0.0003 * Math.sin(3 * anomaly);
        double eclipticLongitude = Math.toRadians((Math.toDegrees(anomaly) + centre + 180 + 102.9372) % 360);
        double transit = 2451545.0 + meanSolarNoon + 0.0053 * Math.sin(anomaly) - 0.0069 * Math.sin(2 * eclipticLongitude);
        double declination = Math.asin(Math.sin(eclipticLongitude) * Math.sin(Math.toRadians(23.44)));
        double latitude = Math.toRadians(position.getLatitude());
        double cosHourAngle = (Math.sin(Math.toRadians(-0.833)) - Math.sin(latitude) * Math.sin(declination))
                / (Math.cos(latitude) * Math.cos(declination));
        if (Math.abs(cosHourAngle) > 1) {
            throw new IllegalArgumentException("The sun does not rise or set on this day at this latitude");
        }
        double event = transit + sign * Math.toDegrees(Math.acos(cosHourAngle)) / 360;
        double hours = (event + 0.5 - Math.floor(event + 0.5)) * 24
                + timeZone.getRawOffset() / 3600000.0 + (daylightSaving ? 1 : 0);
        double seconds = ((hours % 24) + 24) % 24 * 3600;
        return new Time((int) (seconds / 3600), (int) (seconds % 3600 / 60), seconds % 60);
    }
}
