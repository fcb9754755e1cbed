package ro.dorralix.sfantulmunteathos.Backend;

/**
 * Provides a method to calculate geographical distance between points
 */

public class Haversine {

    public enum DistanceType { Miles, Kilometers };

    /**
     * @param pos1 From position
     * @param pos2 To position
     * @param type Return in Miles or Kilometers
     * @return  Calculated distance
     */
    public static double Distance(Position pos1, Position pos2, DistanceType type) {
        // The Earth's mean radius is used: 3960 for miles, and 6371 for any other type, which
        // gives kilometres.
        double R = (type == DistanceType.Miles) ? 3960 : 6371;
        double dLat = toRadian(pos2.Latitude-pos1.Latitude);
        double dLon = toRadian(pos2.Longitude-pos1.Longitude);
        double a =
                Math.sin(dLat/2) * Math.sin(dLat/2) +
                        Math.cos(toRadian(pos1.Latitude)) * Math.cos(toRadian(pos2.Latitude)) *
                                Math.sin(dLon/2) * Math.sin(dLon/2);
        // Clamping to 1 keeps rounding from passing asin a value above 1, which would give NaN.
        // One degree of latitude comes to about 111.2 km.
        double c = 2 * Math.asin(Math.min(1, Math.sqrt(a)));
        return R * c;
    }

    private static double toRadian(double val) {
        return (Math.PI / 180) * val;
    }
}
