/*
 * Robolectric tests that drive the main activity through its drawer, toolbar share menu and rating
 * prompt, and check what each action shows, which intent it starts and which analytics event it
 * records. Starting an activity is observed through the shadow application's queue of started
 * intents, and the rating schedule through the next evaluation timestamp that PrefsManager stores.
 * Some tests register fake handler activities with the shadow package manager before acting, so
 * that an intent can resolve.
 */
package ro.dorralix.sfantulmunteathos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import ro.dorralix.sfantulmunteathos.Backend.PrefsManager;

public class DrawerLinksTest extends AppTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Takes the oldest queued started intent off the shadow application's queue, so each call sees
     * the next one.
     */
    private Intent startedActivity() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(int url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(app.getString(url), intent.getDataString());
    }

    /**
     * The window allows for the time spent between taking since and this call: with since taken
     * just before start and millis three days, the stored value must lie between since plus three
     * days and now plus three days.
     */
    private void assertNextPromptIn(long millis, long since) {
        long next = new PrefsManager(app).getNextEvaluationTimestamp();
        assertTrue(next >= since + millis && next <= System.currentTimeMillis() + millis);
    }

    /**
     * A minimal ResolveInfo that the shadow package manager returns as a handler for a registered
     * intent.
     */
    private static ResolveInfo handler(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "org.example." + name;
        info.activityInfo.name = "org.example." + name + ".Main";
        return info;
    }

    @Test
    public void drawerTextPagesShowTheirPageAndBackReturns() throws Exception {
        start();
        int[] entries = {R.id.nav_pilgrimsguide, R.id.nav_glossary, R.id.nav_phonenumbers,
                R.id.nav_pilgrimage, R.id.nav_donate, R.id.nav_info};
        String[] pages = {"ghidul_pelerinului", "glosar", "numere_telefon", "pelerinaje_organizate", "doneaza", "about"};
        String[] events = {"Ghidul pelerinului", "Glosar", "Numere de telefon", "Pelerinaje organizate", "Doneaza", "Despre"};

        // The three arrays are parallel: entry i opens asset folder pages[i] and logs events[i].
        // The WebView must hold the raw UTF-8 text of that folder's index.html.
        for (int i = 0; i < entries.length; i++) {
            drawer(entries[i]);
            WebView text = activity.findViewById(R.id.text_maintext);
            String page = new String(app.getAssets().open(pages[i] + "/index.html").readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(page, shadowOf(text).getLastLoadDataWithBaseURL().data);
            assertTrue(analyticsEvents().contains("MenuItem action=" + events[i]));

            back();
            // Back must return to the main screen, which shows three cards.
            assertEquals(3, mainCards().size());
        }
    }

    @Test
    public void shareSendsTheStoreLinkAsPlainText() {
        // Registered before start, so the mail handler is known when the activity builds its
        // toolbar menu.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), handler("mail"));
        start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem share = toolbar.getMenu().findItem(R.id.action_share);
        // Opens the share item, then picks the first entry of its submenu.
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        share.getSubMenu().performIdentifierAction(share.getSubMenu().getItem(0).getItemId(), 0);
        idle();

        Intent sent = startedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(app.getString(R.string.url_googleplay), sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void evaluateOpensTheStoreAndPostponesThePromptTenYears() {
        start();
        long now = System.currentTimeMillis();
        drawer(R.id.nav_evaluate);
        assertOpens(R.string.url_googleplay, startedActivity());
        // 3650 days is ten years.
        assertNextPromptIn(3650 * DAY, now);
        assertTrue(analyticsEvents().contains("MenuItem action=Evalueaza"));
    }

    @Test
    public void ratingPromptShowsOnlyWhenDueAndEachAnswerMovesIt() {
        long now = System.currentTimeMillis();
        start();
        // On a first start no prompt shows, and the next one is scheduled three days ahead.
        assertNull(ShadowDialog.getLatestDialog());
        assertNextPromptIn(3 * DAY, now);

        int[] buttons = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        // Expected postponement for each button at the same index: neutral seven days, negative
        // and positive ten years.
        long[] postponed = {7 * DAY, 3650 * DAY, 3650 * DAY};
        for (int i = 0; i < buttons.length; i++) {
            // Setting the timestamp to now makes the prompt due on the next start.
            new PrefsManager(app).setNextEvaluationTimestamp(now);
            start();
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            prompt.getButton(buttons[i]).performClick();
            idle();
            assertNextPromptIn(postponed[i], now);
        }
        // Expects the store link as the next started intent, the one produced by the positive
        // answer.
        assertOpens(R.string.url_googleplay, startedActivity());
    }

    @Test
    public void facebookOpensThePageIdLinkElseTheWebLink() {
        start();
        drawer(R.id.nav_facebook);
        assertOpens(R.string.url_facebook_pageid, startedActivity());
        assertTrue(analyticsEvents().contains("MenuItem action=Facebook"));

        // Once activities are checked, an intent that no activity resolves fails. The page-id link
        // then has no handler, and only the web link has a browser registered for it.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.url_facebook))), handler("browser"));
        drawer(R.id.nav_facebook);
        assertOpens(R.string.url_facebook, startedActivity());
    }
}
