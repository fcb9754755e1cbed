package ro.dorralix.sfantulmunteathos.Backend;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Provide a single access methodology for shared preferences.
 * The keys are statically defined rather than obtained in runtime.
 */

public class PrefsManager {

    // Preference keys
    private final String TAG = "SfantulMunteAthos";
    private final String TAG_next_evaluation_date = "saved_next_evaluation_date";
    private final String TAG_next_weather_update = "saved_next_weather_update";
    private final String TAG_text_zoom = "saved_text_zoom";

    // Maximum number of recent items
    private final int MaxRecentItems = 5;

    private SharedPreferences sharedPref = null;

    // Constructor
    public PrefsManager(Context c) {
        // TAG is the preferences file name; changing it loses every stored value.
        this.sharedPref = c.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /**
     * Get the app's next evaluation request timestamp
     */
    public long getNextEvaluationTimestamp() {
        // -1 marks a value that has not yet been stored.
        long value = sharedPref.getLong(TAG_next_evaluation_date, -1);

        if (value == -1) {
            // Choose now + three days
            final long daysAfterInstallation = 3 * 24 * 60 * 60 * 1000;
            value = Calendar.getInstance().getTimeInMillis() + daysAfterInstallation;

            // Store the desired initial date in the preferences
            this.setNextEvaluationTimestamp(value);
        }

        return (value);
    }

    /**
     * Set the app's next evaluation request timestamp
     */
    public void setNextEvaluationTimestamp(long timestamp) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(TAG_next_evaluation_date, timestamp);
        // apply writes to disk asynchronously, but the new value is readable in memory at once.
        editor.apply();
    }

    /**
     * Returns the next time that a weather status update should be obtained
     */
    public long getNextWeatherUpdateTimestamp() {
        long value = sharedPref.getLong(TAG_next_weather_update, -1);

        if (value == -1) {
            // Initialise the timestamp such that the first ever weather request will go ahead.
            // Set the next weather request to happen ten minutes from now
            Calendar cal = Calendar.getInstance();
            // Stores now + 600,000 ms as the next update time.
            setNextWeatherUpdateTimestamp(cal.getTimeInMillis() + 10*60*1000);

            // Return a time in the past; this will cause an immediate weather update request
            value = cal.getTimeInMillis() - 10*60*1000;
        }

        return (value);
    }

    /**
     * Sets the next weather status update request
     */
    public void setNextWeatherUpdateTimestamp(long timestamp) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong(TAG_next_weather_update, timestamp);
        editor.apply();
    }

    /**
     * Returns the destination text view zoom value from user preferences
     * @return percentage value
     */
    public int getTextZoom() {
        // The default is 100 percent when no zoom has been saved.
        return (sharedPref.getInt(TAG_text_zoom, 100));
    }

    /**
     * Store the destination text view zoom percentage value in user preferences
     * @param zoom percentage value
     */
    public void setTextZoom(int zoom) {
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt(TAG_text_zoom, zoom);
        editor.apply();
    }
}
