package uk.me.jstott.coordconv;

/** Stand-in for the coordinate library's position (stubs/, see README): degrees, north and east positive. */
public class LatitudeLongitude {
    private final double latitude;
    private final double longitude;

    public LatitudeLongitude(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
