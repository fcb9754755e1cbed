/*
 * Hosts one fragment container and turns drawer picks, search queries and destination taps into
 * fragment transactions that replace its content. onCreate builds the preference and weather
 * helpers, publishes the repository and application context as statics, and prepares the share
 * intent, the location client and the location request. Unless state is being restored, it then
 * shows the main destination list, and it may ask the user to rate the app. Location fixes pass
 * from the fused provider through onConnected and onLocationChanged into a static field that
 * getCurrentDeviceLocation returns. Preferences hold the time the rating prompt is next due and
 * the text zoom.
 */
package ro.dorralix.sfantulmunteathos.Activities;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.ShareActionProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

import ro.dorralix.sfantulmunteathos.Application.AthosApp;
import ro.dorralix.sfantulmunteathos.Backend.PrefsManager;
import ro.dorralix.sfantulmunteathos.Backend.WeatherManager;
import ro.dorralix.sfantulmunteathos.Backend.WeatherRepository;
import ro.dorralix.sfantulmunteathos.Fragments.BrowseDestinationsFragment;
import ro.dorralix.sfantulmunteathos.Fragments.DestinationContainerFragment;
import ro.dorralix.sfantulmunteathos.Fragments.TextFragment;
import ro.dorralix.sfantulmunteathos.R;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks,
        LocationListener {
    /**
     * Assigned from getApplicationContext in onCreate, so it is null until the first onCreate has
     * run.
     */
    public static Context appContext;
    /**
     * Every onCreate replaces it with a new repository built from that instance's weather and
     * preference managers.
     */
    public static WeatherRepository weatherRepository;

    private WeatherManager weatherManager = null;
    private PrefsManager prefsManager = null;

    private ShareActionProvider mShareActionProvider;
    private Intent mShareIntent;
    /**
     * Assigned in onCreateOptionsMenu and used by handleSearchIntent to collapse the search view
     * once a query has been handled.
     */
    private MenuItem searchMenuItem = null;

    private GoogleApiClient mGoogleApiClient = null;
    private LocationRequest mLocationRequest = null;
    /**
     * Static, so the latest fix outlives the activity instance that received it; it stays null
     * until a fix arrives.
     */
    private static Location CurrentDeviceLocation = null;

    /**
     * Static so the static SendAnalyticsEvent can log; it is set in onCreate from the application
     * object.
     */
    private static FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onResume() {
        super.onResume();
        // The client is built in onCreate, which runs before onResume; a successful connection
        // calls back into onConnected.
        mGoogleApiClient.connect();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Updates are removed only while connected, and before the disconnect, because removal
        // goes through the connected client.
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Storing the intent makes later getIntent calls return the search intent instead of the
        // launch intent.
        setIntent(intent);
        handleSearchIntent(intent);
    }

    private void handleSearchIntent(Intent intent) {
        // Intents that are not searches are ignored.
        if (!Intent.ACTION_SEARCH.equals(intent.getAction()))
            return;

        String searchQuery = intent.getStringExtra(SearchManager.QUERY);

        SendAnalyticsEvent("Search", searchQuery);

        // The query is non-empty in the usual case, so ShowBrowseDestinationFragment puts this
        // list on the back stack; an empty query would replace the content with no back entry.
        ShowBrowseDestinationFragment(DestinationFragmentStyle.FilteredDestinations, searchQuery);

        searchMenuItem.collapseActionView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        mFirebaseAnalytics = ((AthosApp) getApplication()).getFirebaseAnalytics();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The two managers must exist before the repository, which receives both.
        appContext = getApplicationContext();
        prefsManager = new PrefsManager(appContext);
        weatherManager = new WeatherManager(appContext);
        weatherRepository = new WeatherRepository(weatherManager, prefsManager);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Built here so onCreateOptionsMenu, which runs after onCreate, can hand it to the share
        // provider.
        mShareIntent = new Intent();
        mShareIntent.setAction(Intent.ACTION_SEND);
        mShareIntent.setType("text/plain");
        mShareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sfantul Munte Athos (Example Press, 2015)");
        String appUrl = getResources().getString(R.string.url_googleplay);
        mShareIntent.putExtra(Intent.EXTRA_TEXT, appUrl);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Only on a fresh start; when the activity is recreated, the fragment manager restores the
        // fragment that was shown, and adding another would replace it.
        if (savedInstanceState == null) {
            ShowBrowseDestinationFragment(DestinationFragmentStyle.MainDestinations, "");
        }

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();

        // High accuracy, with updates wanted every 10,000 ms and accepted as often as every 1,000
        // ms.
        mLocationRequest = LocationRequest
                .create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(10 * 1000)
                .setFastestInterval(1 * 1000);

        // Runtime permission requests exist from Android 6.0 (API 23); earlier versions grant the
        // permission at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RequestFineLocationPermission();
        }

        // Runs after prefsManager is created, because it reads the stored next-prompt time.
        ShowEvaluationDialog();
    }


    /**
     * Passes the file name under "destination_name", slides in from the right and adds the
     * transaction to the back stack, so Back returns to the list. The four animations are enter,
     * exit, pop-enter and pop-exit.
     */
    public void ShowDestination(String destinationFileName) {
        Bundle bundle = new Bundle();
        bundle.putString("destination_name", destinationFileName);
        DestinationContainerFragment destinationFrag = new DestinationContainerFragment();
        destinationFrag.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.replace(R.id.fragment_container, destinationFrag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    protected void RequestFineLocationPermission() {
        int permission = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    0);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without the location permission these calls throw SecurityException, which is swallowed,
        // so CurrentDeviceLocation keeps its previous value.
        try {
            CurrentDeviceLocation = LocationServices.FusedLocationApi.getLastLocation(
                    mGoogleApiClient);
            // Updates are requested only when no last known fix exists; each one then arrives in
            // onLocationChanged.
            if (CurrentDeviceLocation == null) {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        mGoogleApiClient,
                        mLocationRequest,
                        this);
            }
        } catch (SecurityException e) {

        }
    }

    /**
     * The style travels as its enum name under "browse_style", for example "NearbyDestinations",
     * and the filter goes under "browse_search_text".
     */
    private void ShowBrowseDestinationFragment(DestinationFragmentStyle style, String filter) {
        BrowseDestinationsFragment destinationsFragment = new BrowseDestinationsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("browse_style", style.toString());
        bundle.putString("browse_search_text", filter);
        destinationsFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,
                R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(R.id.fragment_container, destinationsFragment);
        // Only filtered lists go on the back stack, so Back from search results returns to the
        // previous screen; drawer lists pass "" and replace the content with no back entry.
        if (filter.length() > 0) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Shows the page at the given path, with no custom animation, and adds it to the back stack.
     */
    private void ShowTextFragment(String filename) {
        TextFragment textFragment = new TextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text_filename", filename);
        textFragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fragment_container, textFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first and reaches the fragment back stack only when the
        // drawer is closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        MenuItem share = menu.findItem(R.id.action_share);
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(share);
        // If the menu provides no share provider, the share intent is simply not attached.
        if (mShareActionProvider != null) {
            mShareActionProvider.setShareIntent(mShareIntent);
        }

        // Get the search menu item
        searchMenuItem = menu.findItem(R.id.action_search);

        // Get hold of the search manager
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Get the SearchView and set the searchable configuration
        SearchView searchView = (SearchView) searchMenuItem.getActionView();
        // Ties the SearchView to this activity's searchable configuration, so a submitted query is
        // sent as an ACTION_SEARCH intent carrying SearchManager.QUERY, the form
        // handleSearchIntent reads.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The two zoom items are consumed by returning true; other items go to the superclass.
        if (id == R.id.action_increase_zoom) {
            UpdateTextZoom(true);
            SendAnalyticsEvent("MenuItem", "Zoom In");
            return true;
        } else if (id == R.id.action_decrease_zoom) {
            UpdateTextZoom(false);
            SendAnalyticsEvent("MenuItem", "Zoom Out");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The three list entries log no analytics event, while the others do. Whichever branch
        // runs, the drawer is closed afterwards, and returning true marks the item as selected.
        if (id == R.id.nav_maindestinations) {
            ShowBrowseDestinationFragment(DestinationFragmentStyle.MainDestinations, "");
        } else if (id == R.id.nav_alldestinations) {
            ShowBrowseDestinationFragment(DestinationFragmentStyle.AllDestinations, "");
        } else if (id == R.id.nav_nearbydestinations) {
            ShowBrowseDestinationFragment(DestinationFragmentStyle.NearbyDestinations, "");
        } else if (id == R.id.nav_pilgrimsguide) {
            ShowTextFragment("ghidul_pelerinului/index.html");
            SendAnalyticsEvent("MenuItem", "Ghidul pelerinului");
        } else if (id == R.id.nav_glossary) {
            ShowTextFragment("glosar/index.html");
            SendAnalyticsEvent("MenuItem", "Glosar");
        } else if (id == R.id.nav_phonenumbers) {
            ShowTextFragment("numere_telefon/index.html");
            SendAnalyticsEvent("MenuItem", "Numere de telefon");
        } else if (id == R.id.nav_evaluate) {
            RedirectToGooglePlay();
            SendAnalyticsEvent("MenuItem", "Evalueaza");
        } else if (id == R.id.nav_facebook) {
            RedirectToFacebook();
            SendAnalyticsEvent("MenuItem", "Facebook");
        } else if (id == R.id.nav_donate) {
            ShowTextFragment("doneaza/index.html");
            SendAnalyticsEvent("MenuItem", "Doneaza");
        } else if (id == R.id.nav_pilgrimage) {
            ShowTextFragment("pelerinaje_organizate/index.html");
            SendAnalyticsEvent("MenuItem", "Pelerinaje organizate");
        } else if (id == R.id.nav_info) {
            ShowTextFragment("about/index.html");
            SendAnalyticsEvent("MenuItem", "Despre");
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void ShowEvaluationDialog() {
        // Taken once, so Later and Never count from when the dialog opened, not from the click.
        final long timestamp = Calendar.getInstance().getTimeInMillis();

        // The prompt shows only when the current time has reached the stored time. After Later at
        // time T, any launch before T + 604,800,000 ms returns here.
        if (timestamp < prefsManager.getNextEvaluationTimestamp()) {
            return;
        }

        new AlertDialog.Builder(this)
                .setTitle(R.string.text_evaluation_title)
                .setMessage(R.string.text_evaluation_question)
                .setPositiveButton(R.string.text_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RedirectToGooglePlay();
                    }
                })
                .setNeutralButton(R.string.text_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 7 days is 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms; the long literals
                        // keep the product in 64-bit arithmetic.
                        long nextDate = timestamp + 1000L * 60L * 60L * 24L * 7L; // Ask again in one week
                        prefsManager.setNextEvaluationTimestamp(nextDate);
                    }
                })
                .setNegativeButton(R.string.text_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ten 365-day years come to 315,360,000,000 ms. That exceeds the int
                        // range, so the L suffixes are needed to avoid overflow.
                        long nextDate = timestamp + 1000L * 60L * 60L * 24L * 365L * 10L; // Ask again in 10 years
                        prefsManager.setNextEvaluationTimestamp(nextDate);
                    }
                })
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    /**
     * Opening the store defers the prompt by the same ten years as Never, whether it is reached
     * from the dialog's Yes button or from the drawer.
     */
    private void RedirectToGooglePlay() {
        long timestamp = Calendar.getInstance().getTimeInMillis();
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(getResources().getString(R.string.url_googleplay)));
        startActivity(marketIntent);

        long nextDate = timestamp + 1000L * 60L * 60L * 24L * 365L * 10L; // Ask again in 10 years
        prefsManager.setNextEvaluationTimestamp(nextDate);
    }

    private void RedirectToFacebook() {
        // The page-id address is tried first; if no activity can handle it,
        // ActivityNotFoundException leads to the plain web address.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getResources().getString(R.string.url_facebook_pageid))));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getResources().getString(R.string.url_facebook))));
        }
    }

    //
    // UTILITY FUNCTIONS
    //
    public static void SendAnalyticsEvent(String itemName, String analyticsEvent) {
        // Logs an event named itemName with analyticsEvent under the key "action". It relies on
        // mFirebaseAnalytics having been set by onCreate.
        Bundle bundle = new Bundle();
        bundle.putString("action", analyticsEvent);
        mFirebaseAnalytics.logEvent(itemName, bundle);
    }

    /**
     * Zoom moves in steps of 20 and is clamped to the range 40 to 360. For example, 360 + 20 gives
     * 380, which becomes 360, and 40 − 20 gives 20, which becomes 40. The result is shown in a
     * toast, then saved.
     */
    private void UpdateTextZoom(boolean isIncrease) {
        int textZoom = prefsManager.getTextZoom();
        if (isIncrease) {
            textZoom += 20;
        } else {
            textZoom -= 20;
        }

        if (textZoom > 360) {
            textZoom = 360;
        }

        if (textZoom < 40) {
            textZoom = 40;
        }

        Toast.makeText(MainActivity.this, "Zoom: " + textZoom + "%", Toast.LENGTH_SHORT)
                .show();
        prefsManager.setTextZoom(textZoom);
    }

    /**
     * Returns the latest fix, or null when none has arrived yet.
     */
    public static Location getCurrentDeviceLocation() {
        return CurrentDeviceLocation;
    }

    /**
     * A suspended connection is ignored.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Each update overwrites the previous fix; updates keep coming until onPause removes them.
        CurrentDeviceLocation = location;
    }

    /**
     * Passed to BrowseDestinationsFragment as the constant's name string through toString.
     */
    private enum DestinationFragmentStyle {
        MainDestinations,
        AllDestinations,
        NearbyDestinations,
        FilteredDestinations,
    }
}
