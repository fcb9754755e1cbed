/*
 * Builds the detail screen for one destination whose title arrives in the fragment arguments under
 * DESTINATION_NAME. onCreateView looks the entry up through ContentManager, then fills four
 * sections in order: cover image and title, distance from the device, coordinates, and weather.
 * Each section is hidden with GONE when its data is missing. The device location and the weather
 * come from static members of MainActivity, so they reflect whatever that activity last stored.
 * The coordinates step sets a flag that the weather step reads, so weather appears only for
 * destinations that have coordinates.
 */
package ro.dorralix.sfantulmunteathos.Fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ro.dorralix.sfantulmunteathos.Activities.MainActivity;
import ro.dorralix.sfantulmunteathos.Backend.ContentManager;
import ro.dorralix.sfantulmunteathos.Model.ContentModel;
import ro.dorralix.sfantulmunteathos.Model.WeatherModel;
import ro.dorralix.sfantulmunteathos.R;

public class DestinationSplashFragment extends Fragment {

    /**
     * Argument key for the destination title; the value is passed unchanged to
     * GetDestinationByTitle as the lookup key.
     */
    public final static String  DESTINATION_NAME = "destination_name";

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first drops any items already in the menu, so inflating the main menu here
        // replaces them rather than adding duplicates.
        menu.clear();
        inflater.inflate(R.menu.main, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_destinationsplash, container, false);
        // The caller must have set arguments holding a title under DESTINATION_NAME.
        String destinationName = getArguments().getString(DESTINATION_NAME);

        // A new ContentManager is built from the host activity on each view creation; it serves
        // both the lookup and the cover image read below.
        ContentManager cm = new ContentManager(getActivity());
        ContentModel model = cm.GetDestinationByTitle(destinationName);

        ImageView splashImage = rootView.findViewById(R.id.destination_splashimage);
        TextView splashTitle = rootView.findViewById(R.id.destination_splashtitle);

        // The title is tied to the cover image: an entry without a cover file shows neither the
        // image nor the title.
        if(model.coverImageFile != null){
            splashImage.setImageDrawable(cm.ReadAssetAsImage(model.coverImageFile));
            splashTitle.setText(model.title);
        }else{
            splashImage.setVisibility(View.GONE);
            splashTitle.setVisibility(View.GONE);
        }

        TextView distanceText = rootView.findViewById(R.id.destination_distance);
        ImageView distanceImage = rootView.findViewById(R.id.destination_distanceimage);

        // This may be null when MainActivity holds no location, and the distance section is then
        // hidden.
        Location currentLocation = MainActivity.getCurrentDeviceLocation();
        // Coordinates count as present only when both are strictly above zero, the same test the
        // coordinates section uses below. Worked example: distanceTo giving 12345 m becomes 12.345
        // km and is shown as "Dist.: 12.3 km."; String.format uses the default locale, so the
        // decimal separator may be a comma.
        if(model.latitude > 0 && model.longitude > 0 && currentLocation != null) {
            // computeDistance returns metres; shown in kilometres
            distanceText.setText("Dist.: " + String.format("%.1f",(computeDistance(currentLocation.getLatitude(), currentLocation.getLongitude(), model.latitude, model.longitude) / 1000.0)) + " km.");
            distanceText.setVisibility(View.VISIBLE);
            distanceImage.setVisibility(View.VISIBLE);
        }else{
            distanceText.setVisibility(View.GONE);
            distanceImage.setVisibility(View.GONE);
        }

        TextView coordText = rootView.findViewById(R.id.destination_coord);
        ImageView coordImage = rootView.findViewById(R.id.destination_coordimage);

        // The flag records whether coordinates were shown, and the weather section below depends
        // on it.
        boolean isLocationInfoAvailable = false;
        if(model.latitude > 0 && model.longitude > 0){
            // The coordinates use Java's default double-to-string conversion and are not rounded.
            coordText.setText("Lat.: " + model.latitude + ", Long.: " + model.longitude);
            coordText.setVisibility(View.VISIBLE);
            coordImage.setVisibility(View.VISIBLE);
            isLocationInfoAvailable = true;
        }else{
            coordText.setVisibility(View.GONE);
            coordImage.setVisibility(View.GONE);
        }

        // The call takes no destination argument, so every destination shows the same weather
        // reading; a null result hides the weather section.
        WeatherModel wm = MainActivity.weatherRepository.GetWeatherForKaryes();

        TextView weatherText1 = rootView.findViewById(R.id.destination_weathertext1);
        TextView weatherText2 = rootView.findViewById(R.id.destination_weathertext2);
        ImageView weatherImage = rootView.findViewById(R.id.destination_weatherimage);

        if(wm != null && isLocationInfoAvailable) {
            // Icon codes are matched exactly, each to the drawable of the same name and to a
            // description string; the day and night variants ("d" and "n") share the same
            // description. An unlisted code falls to default, which leaves the layout's own image
            // and text in place while the section is still made visible below.
            switch (wm.WeatherIcon) {
                case "01d": {
                    weatherImage.setImageResource( R.drawable.weathericon_01d);
                    weatherText1.setText(R.string.weathertext_clearsky);
                    break;
                }
                case "01n": {
                    weatherImage.setImageResource( R.drawable.weathericon_01n);
                    weatherText1.setText(R.string.weathertext_clearsky);
                    break;
                }
                case "02d": {
                    weatherImage.setImageResource( R.drawable.weathericon_02d);
                    weatherText1.setText(R.string.weathertext_fewclouds);
                    break;
                }
                case "02n": {
                    weatherImage.setImageResource( R.drawable.weathericon_02n);
                    weatherText1.setText(R.string.weathertext_fewclouds);
                    break;
                }
                case "03d": {
                    weatherImage.setImageResource( R.drawable.weathericon_03d);
                    weatherText1.setText(R.string.weathertext_scatteredclouds);
                    break;
                }
                case "03n": {
                    weatherImage.setImageResource( R.drawable.weathericon_03n);
                    weatherText1.setText(R.string.weathertext_scatteredclouds);
                    break;
                }
                case "04d": {
                    weatherImage.setImageResource( R.drawable.weathericon_04d);
                    weatherText1.setText(R.string.weathertext_brokenclouds);
                    break;
                }
                case "04n": {
                    weatherImage.setImageResource( R.drawable.weathericon_04n);
                    weatherText1.setText(R.string.weathertext_brokenclouds);
                    break;
                }
                case "09d": {
                    weatherImage.setImageResource( R.drawable.weathericon_09d);
                    weatherText1.setText(R.string.weathertext_showerrain);
                    break;
                }
                case "09n": {
                    weatherImage.setImageResource( R.drawable.weathericon_09n);
                    weatherText1.setText(R.string.weathertext_showerrain);
                    break;
                }
                case "10d": {
                    weatherImage.setImageResource( R.drawable.weathericon_10d);
                    weatherText1.setText(R.string.weathertext_rain);
                    break;
                }
                case "10n": {
                    weatherImage.setImageResource( R.drawable.weathericon_10n);
                    weatherText1.setText(R.string.weathertext_rain);
                    break;
                }
                case "11d": {
                    weatherImage.setImageResource( R.drawable.weathericon_11d);
                    weatherText1.setText(R.string.weathertext_thunderstorm);
                    break;
                }
                case "11n": {
                    weatherImage.setImageResource( R.drawable.weathericon_11n);
                    weatherText1.setText(R.string.weathertext_thunderstorm);
                    break;
                }
                case "13d": {
                    weatherImage.setImageResource( R.drawable.weathericon_13d);
                    weatherText1.setText(R.string.weathertext_snow);
                    break;
                }
                case "13n": {
                    weatherImage.setImageResource( R.drawable.weathericon_13n);
                    weatherText1.setText(R.string.weathertext_snow);
                    break;
                }
                case "50d": {
                    weatherImage.setImageResource( R.drawable.weathericon_50d);
                    weatherText1.setText(R.string.weathertext_mist);
                    break;
                }
                case "50n": {
                    weatherImage.setImageResource( R.drawable.weathericon_50n);
                    weatherText1.setText(R.string.weathertext_mist);
                    break;
                }
                default:
                    break;
            }

            // Temperature is shown as stored with a Celsius sign, so 14.5 becomes "14.5°C"; no
            // unit conversion happens here.
            weatherText2.setText(wm.Temperature + "\u00B0C");
            weatherText1.setVisibility(View.VISIBLE);
            weatherText2.setVisibility(View.VISIBLE);
            weatherImage.setVisibility(View.VISIBLE);
        }
        else    {
            weatherText1.setVisibility(View.GONE);
            weatherText2.setVisibility(View.GONE);
            weatherImage.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Wraps each coordinate pair in a Location and returns the distanceTo result in metres,
     * widened from float to double; the provider strings are only labels. For example, two points
     * about 0.1 degree of latitude apart give roughly 11100.
     */
    private double computeDistance(double latitude1, double longitude1, double latitude2, double longitude2)
    {
        Location startPoint=new Location("point A");
        startPoint.setLatitude(latitude1);
        startPoint.setLongitude(longitude1);

        Location endPoint=new Location("point B");
        endPoint.setLatitude(latitude2);
        endPoint.setLongitude(longitude2);

        return startPoint.distanceTo(endPoint);
    }
}
