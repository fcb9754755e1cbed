package ro.dorralix.sfantulmunteathos.Backend;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

import ro.dorralix.sfantulmunteathos.Model.WeatherModel;

/**
 * Asks the weather service for the current weather of a city. The service's address is read from
 * the system property weather.url, defaulting to the public current-weather service.
 */
public class WeatherManager {

    private final String defaultServiceUrl = "https://api.openweathermap.org/data/2.5/weather";
    private final int timeoutMillis = 10 * 1000;

    private Context context = null;

    public WeatherManager(Context c) {
        this.context = c;
    }

    /**
     * Returns the current weather of a city, in metric units, or null when the service gives no
     * answer, an error status or a body that cannot be read.
     * @param cityID the city's id in the service's city list
     */
    public WeatherModel GetCurrentWeather(int cityID) {
        HttpURLConnection connection = null;

        try {
            URL url = new URL(System.getProperty("weather.url", defaultServiceUrl) + "?id=" + cityID + "&units=metric");
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return (null);

            InputStream is = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = is.read(buffer)) != -1; )
                body.write(buffer, 0, n);
            is.close();

            JSONObject json = new JSONObject(body.toString("UTF-8"));
            JSONObject weather = json.getJSONArray("weather").getJSONObject(0);
            JSONObject main = json.getJSONObject("main");
            JSONObject sys = json.getJSONObject("sys");

            WeatherModel model = new WeatherModel();
            model.CityID = json.getInt("id");
            model.City = json.getString("name");
            model.WeatherID = weather.getInt("id");
            model.WeatherDescription = weather.getString("description");
            model.WeatherIcon = weather.getString("icon");
            model.Temperature = main.getDouble("temp");
            model.Humidity = main.getDouble("humidity");
            model.Pressure = main.getInt("pressure");
            // The service gives Unix times in seconds
            model.Sunrise = new Date(sys.getLong("sunrise") * 1000L);
            model.Sunset = new Date(sys.getLong("sunset") * 1000L);

            return (model);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return (null);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
