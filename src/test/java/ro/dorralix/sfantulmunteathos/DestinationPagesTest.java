/*
 * Opens destinations from the lists and checks each page of the pager: the splash with its title,
 * cover, coordinates and distance, the HTML main and legend texts, the image captions and the
 * related list. It also checks that a destination lacking optional parts gets fewer pages and
 * hidden views. A last test checks that the text zoom set from the menu stops at its bounds and
 * carries into pages built afterwards.
 */
package ro.dorralix.sfantulmunteathos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DestinationPagesTest extends AppTest {

    private void tapCard(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Clicks the card's item view as a tap would; the position must already be laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private List<String> pageTitles() {
        ViewPager pager = activity.findViewById(R.id.pager);
        List<String> titles = new ArrayList<>();
        // Titles come from the pager adapter, so they list exactly the pages the destination got.
        for (int i = 0; i < pager.getAdapter().getCount(); i++)
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        return titles;
    }

    private <T extends View> T onPage(int page, int viewId) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page, false);
        idle();
        return activity.findViewById(viewId);
    }

    private String text(int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    private static String html(WebView view) {
        // Reads the HTML from the last loadDataWithBaseURL call that the WebView shadow recorded.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void cardOpensAPagerWithEachPageOfTheDestination() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        // The fix is given before the tap so that the splash can show a distance.
        giveFix(40.2560, 24.2500);
        tapCard(R.id.destinations_recycler_view, 0);

        // Karyes has a legend, images and children, so it gets all five pages.
        assertEquals(Arrays.asList("Destinație", "Informații", "Legendă", "Imagini", "Vezi și..."), pageTitles());
        assertEquals("Karyes", text(R.id.destination_splashtitle));
        assertNotNull(((ImageView) activity.findViewById(R.id.destination_splashimage)).getDrawable());
        assertEquals("Lat.: 40.2544, Long.: 24.2447", text(R.id.destination_coord));
        assertEquals("Dist.: 0.5 km.", text(R.id.destination_distance));

        WebView mainText = onPage(1, R.id.destination_maintext);
        assertTrue(html(mainText).contains("<link rel=\"stylesheet\" href=\"template/style.css\">"));
        assertTrue(html(mainText).contains("Karyes este centrul administrativ"));
        // The asset base URL is what lets the template's relative stylesheet path load.
        assertEquals("file:///android_asset/", shadowOf(mainText).getLastLoadDataWithBaseURL().baseUrl);

        WebView legendText = onPage(2, R.id.destination_legendtext);
        assertTrue(html(legendText).contains("Icoana „Axion Estin”"));
        assertNotNull(((ImageView) activity.findViewById(R.id.destination_legendimage)).getDrawable());

        LinearLayout images = onPage(3, R.id.destination_images);
        // Two images, each followed by its caption, give four children.
        assertEquals(4, images.getChildCount());
        assertNotNull(((ImageView) images.getChildAt(0)).getDrawable());
        assertEquals("Biserica Protaton", ((TextView) images.getChildAt(1)).getText().toString());
        assertEquals("Sediul Sfintei Chinotite", ((TextView) images.getChildAt(3)).getText().toString());

        onPage(4, R.id.relateddestinations_recycler_view);
        assertEquals(Collections.singletonList("Schitul Sfântul Andrei"),
                cards(R.id.relateddestinations_recycler_view, R.id.related_splashtext));
        tapCard(R.id.relateddestinations_recycler_view, 0);
        // The child gets only the two fixed pages, and its coordinate line is hidden.
        assertEquals(Arrays.asList("Destinație", "Informații"), pageTitles());
        assertEquals("Schitul Sfântul Andrei", text(R.id.destination_splashtitle));
        assertEquals(View.GONE, activity.findViewById(R.id.destination_coord).getVisibility());

        back();
        // Each opened destination sits on the back stack, so two backs return to the three main
        // destinations.
        back();
        assertEquals(3, mainCards().size());
    }

    @Test
    public void destinationWithoutCoverOrFixHidesThoseParts() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start();
        // Vatoped, the third card, has no cover and only the two fixed pages; the permission is
        // granted but no fix is given.
        tapCard(R.id.destinations_recycler_view, 2);

        assertEquals(Arrays.asList("Destinație", "Informații"), pageTitles());
        assertEquals(View.GONE, activity.findViewById(R.id.destination_splashimage).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.destination_splashtitle).getVisibility());
        // Without a fix the distance line is hidden, while the stored coordinates still show.
        assertEquals(View.GONE, activity.findViewById(R.id.destination_distance).getVisibility());
        assertEquals("Lat.: 40.3135, Long.: 24.2106", text(R.id.destination_coord));
    }

    @Test
    public void textZoomStepsWithinItsBoundsAndTheNextTextUsesIt() {
        start();
        shadowOf(activity).clickMenuItem(R.id.action_increase_zoom);
        // The first press shows 120%, and each press is logged as an analytics event.
        assertEquals("Zoom: 120%", ShadowToast.getTextOfLatestToast());
        assertTrue(analyticsEvents().contains("MenuItem action=Zoom In"));
        for (int i = 0; i < 20; i++)
            shadowOf(activity).clickMenuItem(R.id.action_increase_zoom);
        // Twenty more presses end at 360%, the upper bound the test name refers to.
        assertEquals("Zoom: 360%", ShadowToast.getTextOfLatestToast());

        tapCard(R.id.destinations_recycler_view, 0);
        // Pages built after the change take the stored zoom.
        assertEquals(360, ((WebView) onPage(1, R.id.destination_maintext)).getSettings().getTextZoom());
        assertEquals(360, ((WebView) onPage(2, R.id.destination_legendtext)).getSettings().getTextZoom());

        for (int i = 0; i < 20; i++)
            shadowOf(activity).clickMenuItem(R.id.action_decrease_zoom);
        // Twenty presses down end at 40%, the lower bound.
        assertEquals("Zoom: 40%", ShadowToast.getTextOfLatestToast());
        assertTrue(analyticsEvents().contains("MenuItem action=Zoom Out"));
    }
}
