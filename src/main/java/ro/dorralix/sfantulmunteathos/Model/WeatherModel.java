/*
 * Plain mutable holder for one weather reading. DestinationSplashFragment maps its WeatherIcon
 * codes to drawables and shows Temperature in Celsius.
 */
package ro.dorralix.sfantulmunteathos.Model;

import java.util.Date;

public class WeatherModel {

    public int CityID;

    public int WeatherID;
    public String WeatherDescription;
    public String WeatherIcon;

    public double Temperature;
    public double Humidity;
    public int Pressure;

    public Date Sunrise;
    public Date Sunset;

    public String City;
}
