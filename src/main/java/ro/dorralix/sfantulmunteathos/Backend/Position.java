/*
 * Holds one latitude and longitude pair, in that constructor order.
 */
package ro.dorralix.sfantulmunteathos.Backend;

/**
 * Geographical position
 */

public class Position {
    public double Latitude;
    public double Longitude;

    public Position(double lat, double longi) {
        Latitude = lat;
        Longitude = longi;
    }
}
