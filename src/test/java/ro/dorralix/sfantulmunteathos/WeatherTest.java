/*
 * Runs the app and WeatherManager against the local WeatherServer, fed from a temporary readings
 * file. Before each test the Karyes sample is copied into that file, the server starts on a free
 * port and the weather.url system property points at it. After each test the server stops and the
 * property is restored. Because the server reads the file again on every request, a test can
 * rewrite it to change the next answer, then poll the repository until the new reading arrives.
 */
package ro.dorralix.sfantulmunteathos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;

import ro.dorralix.sfantulmunteathos.Activities.MainActivity;
import ro.dorralix.sfantulmunteathos.Backend.PrefsManager;
import ro.dorralix.sfantulmunteathos.Backend.WeatherManager;
import ro.dorralix.sfantulmunteathos.Model.WeatherModel;
import weather.WeatherServer;

/** Runs the app against the weather stand-in of stubs/weather, started on a free local port. */
public class WeatherTest extends AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final String sample = read(Paths.get("stubs/weather/karyes.txt"));
    /**
     * The Karyes city id is the first ';' field of the sample's second line.
     */
    private final int karyesId = Integer.parseInt(sample.split("\n")[1].split(";")[0]);
    private final String defaultUrl = System.getProperty("weather.url");
    private Path readings;
    private HttpServer server;

    private static String read(Path path) {
        try {
            return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startStandIn() throws Exception {
        readings = folder.newFile("readings.txt").toPath();
        Files.write(readings, sample.getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = WeatherServer.start(0, readings);
        System.setProperty("weather.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/data/2.5/weather");
    }

    @After
    public void stopStandIn() {
        server.stop(0);
        System.setProperty("weather.url", defaultUrl);
    }

    private void openDestination(String title) {
        activity.ShowDestination(title);
        // Runs the main looper's pending tasks so the destination page is laid out before the
        // assertions.
        idle();
    }

    private WeatherModel awaitWeather(String icon) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about five seconds, for a reading with the given icon,
        // because fetches run off the test thread.
        for (int i = 0; i < 200; i++) {
            WeatherModel weather = MainActivity.weatherRepository.GetWeatherForKaryes();
            if (weather != null && weather.WeatherIcon.equals(icon))
                return weather;
            Thread.sleep(25);
        }
        throw new AssertionError("no weather with icon " + icon);
    }

    private void assertWeatherShown(int icon, int text, String temperature) {
        ImageView image = activity.findViewById(R.id.destination_weatherimage);
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(text), ((TextView) activity.findViewById(R.id.destination_weathertext1)).getText().toString());
        assertEquals(temperature, ((TextView) activity.findViewById(R.id.destination_weathertext2)).getText().toString());
    }

    @Test
    public void splashShowsKaryesWeatherOnceItArrivesAndAgainWhenDue() throws Exception {
        start();
        openDestination("Karyes");
        // Before any reading has arrived, the weather image stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.destination_weatherimage).getVisibility());

        awaitWeather("01d");
        openDestination("Karyes");
        // The sample's 288.15 K, converted by the metric query, gives 15.0°C.
        assertWeatherShown(R.drawable.weathericon_01d, R.string.weathertext_clearsky, "15.0°C");

        // Another reading waits for the next update time.
        Files.write(readings, sample.replace(";01d;288.15;", ";10n;278.15;").getBytes(StandardCharsets.UTF_8));
        // After 100 ms the old reading is still held, because no new fetch is made before the next
        // update time.
        Thread.sleep(100);
        assertEquals("01d", MainActivity.weatherRepository.GetWeatherForKaryes().WeatherIcon);
        // A zero timestamp makes an update due at once.
        new PrefsManager(app).setNextWeatherUpdateTimestamp(0);
        awaitWeather("10n");
        openDestination("Karyes");
        // The rewritten 278.15 K gives 5.0°C.
        assertWeatherShown(R.drawable.weathericon_10n, R.string.weathertext_rain, "5.0°C");

        // A destination other than Karyes shows neither the weather image nor the temperature.
        openDestination("Schitul Sfântul Andrei");
        assertEquals(View.GONE, activity.findViewById(R.id.destination_weatherimage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.destination_weathertext2).getVisibility());
    }

    @Test
    public void weatherManagerReadsTheAnswerAndGivesNullForAnErrorStatus() {
        WeatherManager manager = new WeatherManager(app);
        WeatherModel weather = manager.GetCurrentWeather(karyesId);
        assertEquals("Karyes", weather.City);
        assertEquals(karyesId, weather.CityID);
        assertEquals(800, weather.WeatherID);
        assertEquals("clear sky", weather.WeatherDescription);
        assertEquals(15.0, weather.Temperature, 1e-9);
        assertEquals(62.0, weather.Humidity, 1e-9);
        assertEquals(1016, weather.Pressure);
        // Sunrise and sunset are the file's Unix seconds multiplied by 1000.
        assertEquals(new Date(1766036700000L), weather.Sunrise);
        assertEquals(new Date(1766070900000L), weather.Sunset);

        // The next id has no line in the readings file, so the server answers 404 and the manager
        // returns null.
        assertNull(manager.GetCurrentWeather(karyesId + 1));
    }

    @Test
    public void withTheServiceStoppedPagesShowNoWeather() throws Exception {
        // Stopped before start, so every fetch fails. The 500 ms sleep gives a fetch time to fail
        // before the repository is checked.
        server.stop(0);
        start();
        openDestination("Karyes");
        Thread.sleep(500);
        assertNull(MainActivity.weatherRepository.GetWeatherForKaryes());
        openDestination("Karyes");
        assertEquals(View.GONE, activity.findViewById(R.id.destination_weatherimage).getVisibility());
        // Coordinates are still shown without weather.
        assertEquals("Lat.: 40.2544, Long.: 24.2447",
                ((TextView) activity.findViewById(R.id.destination_coord)).getText().toString());
    }
}
