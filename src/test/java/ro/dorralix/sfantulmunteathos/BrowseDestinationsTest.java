/*
 * Checks the main destination list: its starting content and thumbnails, switching lists from the
 * drawer, nearby results with and without a GPS fix, how location follows pause and resume, search
 * that ignores diacritics and case, back navigation, and back closing an open drawer. The titles
 * below are the card texts the list shows.
 */
package ro.dorralix.sfantulmunteathos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import ro.dorralix.sfantulmunteathos.Activities.MainActivity;

public class BrowseDestinationsTest extends AppTest {

    private static final String KARYES = "Karyes";
    private static final String CUTLUMUS = "Mănăstirea Cutlumuș";
    private static final String VATOPED = "Mănăstirea Vatoped";

    /** Submits a query in the toolbar's search view and hands the search it sends to the activity. */
    private void search(String query) {
        // The search item is expanded first so that its SearchView exists, and the view's hint
        // must be the app's search hint.
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView searchView = (SearchView) item.getActionView();
        assertEquals(app.getString(R.string.text_hint), searchView.getQueryHint().toString());
        searchView.setQuery(query, true);
        // Submitting makes the SearchView start a search activity, which Robolectric records
        // instead of launching. The test hands that intent back through newIntent; if the submit
        // started nothing, sent is null and the test fails here.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEARCH, sent.getAction());
        controller.newIntent(sent);
        idle();
        // Handling the search collapses the search item again.
        assertFalse(item.isActionViewExpanded());
    }

    private TextView noResults() {
        return activity.findViewById(R.id.destinations_noresults);
    }

    private int cardImageResource(int position) {
        RecyclerView list = activity.findViewById(R.id.destinations_recycler_view);
        // Only positions the RecyclerView has laid out have a holder; for any other position this
        // returns null.
        ImageView image = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheMainDestinationsWithCoverOrBlackBackground() {
        start();
        assertEquals(Arrays.asList(KARYES, CUTLUMUS, VATOPED), mainCards());
        // Karyes, the first card, has a cover image, while Vatoped, the third, falls back to the
        // black background.
        assertNotEquals(R.drawable.black_background, cardImageResource(0));
        assertEquals(R.drawable.black_background, cardImageResource(2));
        assertEquals(View.GONE, noResults().getVisibility());
    }

    @Test
    public void drawerSwitchesBetweenAllAndMainDestinations() {
        start();
        drawer(R.id.nav_alldestinations);
        // The full list adds the skete that the main list leaves out; DestinationPagesTest shows
        // it is a child of Karyes.
        assertEquals(Arrays.asList(KARYES, CUTLUMUS, VATOPED, "Schitul Sfântul Andrei"), mainCards());
        drawer(R.id.nav_maindestinations);
        assertEquals(Arrays.asList(KARYES, CUTLUMUS, VATOPED), mainCards());
    }

    @Test
    public void nearbyListsTopLevelDestinationsWithinFourKmNearestFirst() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        drawer(R.id.nav_nearbydestinations);
        // The permission is granted but no fix has come yet, so the list is empty and the text
        // names the missing location instead of an empty result.
        assertEquals(Collections.emptyList(), mainCards());
        assertEquals(View.VISIBLE, noResults().getVisibility());
        assertEquals(app.getString(R.string.text_no_location), noResults().getText().toString());

        // No last fix at start, so the app asked for updates: this one reaches it.
        giveFix(40.2560, 24.2500);
        // The drawer entry is tapped again because the list reads the location only when it is
        // built.
        drawer(R.id.nav_nearbydestinations);
        // Nearest first: Cutlumuș comes before Karyes for this fix.
        assertEquals(Arrays.asList(CUTLUMUS, KARYES), mainCards());

        giveFix(0, 0);
        drawer(R.id.nav_nearbydestinations);
        // With a location known but nothing in range, the generic no-results text is shown.
        assertEquals(app.getString(R.string.text_noresults), noResults().getText().toString());
    }

    @Test
    public void locationStopsOnPauseAndTakesTheLastFixOnResume() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        controller.pause();
        giveFix(40.3135, 24.2106);
        // While paused the app has stopped listening, so the fix does not reach it.
        assertNull(MainActivity.getCurrentDeviceLocation());

        controller.resume();
        idle();
        drawer(R.id.nav_nearbydestinations);
        // The fix equals Vatoped's coordinates as DestinationPagesTest shows them, so Vatoped
        // alone is in range.
        assertEquals(Collections.singletonList(VATOPED), mainCards());
    }

    @Test
    public void searchIgnoresDiacriticsAndCaseAndBackReturns() {
        start();
        search("MANASTIREA");
        // The uppercase, unaccented query matches both titles that begin with Mănăstirea.
        assertEquals(Arrays.asList(CUTLUMUS, VATOPED), mainCards());
        // The search is also logged as an analytics event carrying the raw query.
        assertTrue(analyticsEvents().contains("Search action=MANASTIREA"));

        back();
        assertEquals(Arrays.asList(KARYES, CUTLUMUS, VATOPED), mainCards());

        search("Ierusalim");
        assertEquals(Collections.emptyList(), mainCards());
        assertEquals(View.VISIBLE, noResults().getVisibility());
        assertEquals(app.getString(R.string.text_noresults), noResults().getText().toString());
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        start();
        search("karyes");
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);

        // Back closes the drawer (its slide runs on the next frame) and leaves the results.
        back();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(Collections.singletonList(KARYES), mainCards());

        // A second back leaves the search results and returns to the three main destinations.
        back();
        assertEquals(3, mainCards().size());
    }
}
