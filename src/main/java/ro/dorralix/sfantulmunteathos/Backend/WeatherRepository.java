package ro.dorralix.sfantulmunteathos.Backend;

import java.util.Calendar;

import ro.dorralix.sfantulmunteathos.Model.WeatherModel;

/**
 * Keeps the latest weather of Karyes and asks the weather service again, off the main thread, at
 * most once per ten minutes.
 */
public class WeatherRepository {

    // Karyes' id in the weather service's city list
    private final int karyesCityID = 735914;
    private final long updateIntervalMillis = 10 * 60 * 1000;

    private WeatherManager weatherManager = null;
    private PrefsManager prefsManager = null;

    // The latest weather that arrived; a failed request keeps the previous one.
    private volatile WeatherModel karyesWeather = null;

    public WeatherRepository(WeatherManager wm, PrefsManager pm) {
        this.weatherManager = wm;
        this.prefsManager = pm;
    }

    /**
     * Returns the latest weather of Karyes, or null until one has arrived. When the next update
     * time has come, it is moved ten minutes on and the weather is asked for again.
     */
    public WeatherModel GetWeatherForKaryes() {
        long now = Calendar.getInstance().getTimeInMillis();

        if (now >= prefsManager.getNextWeatherUpdateTimestamp()) {
            prefsManager.setNextWeatherUpdateTimestamp(now + updateIntervalMillis);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    WeatherModel weather = weatherManager.GetCurrentWeather(karyesCityID);
                    if (weather != null)
                        karyesWeather = weather;
                }
            }).start();
        }

        return (karyesWeather);
    }
}
