/*
 * Base for the Robolectric tests. start() builds MainActivity through create, start and resume,
 * and every helper then works on the shared controller and activity fields, so start() must run
 * first. Each action is followed by idling the main looper, so fragment changes and posted work
 * have landed before a test asserts. Other helpers read card titles, fake a GPS fix and collect
 * logged analytics events.
 */
package ro.dorralix.sfantulmunteathos;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import ro.dorralix.sfantulmunteathos.Activities.MainActivity;

/** Starts MainActivity as the host does and drives it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs every task already due on the main looper; without this, work the activity posts
        // would not have happened yet when a test checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a drawer entry. */
    protected void drawer(int itemId) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Invokes the entry's action as the menu does on a tap, without opening the drawer.
        nav.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    protected void back() {
        activity.onBackPressed();
        idle();
    }

    /** The text of each card in a list, bound by the list's own adapter. */
    protected List<String> cards(int listId, int titleId) {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position instead of reading the
            // laid-out children, so cards off screen are counted and the order follows adapter
            // positions. An empty adapter gives an empty list.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            titles.add(((TextView) holder.itemView.findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    protected List<String> mainCards() {
        return cards(R.id.destinations_recycler_view, R.id.title);
    }

    /** Grants the location permission and gives the platform's GPS provider a fix. */
    protected void giveFix(double latitude, double longitude) {
        // Granted on the application shadow so that the permission checks the app makes succeed.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // The shadow delivers the fix to listeners registered for the provider; a paused activity
        // that has stopped listening does not receive it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle();
    }

    protected static List<String> analyticsEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics"))
            events.add(item.msg);
        return events;
    }
}
