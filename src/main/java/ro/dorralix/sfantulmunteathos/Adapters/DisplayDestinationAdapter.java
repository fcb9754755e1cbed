/*
 * Builds the ordered pages for one destination's tabbed pager. The constructor always adds a front
 * page and a text page, then adds a legend page, an images page and a related-destinations page
 * only when the matching flag is true. Each page gets the destination name under the key
 * destination_name, and its title is appended at the same moment, so frags and pageTitles stay
 * index-aligned. The pager then reads pages by position through getItem, getPageTitle and
 * getCount.
 */
package ro.dorralix.sfantulmunteathos.Adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import ro.dorralix.sfantulmunteathos.Fragments.DestinationContentsFragment;
import ro.dorralix.sfantulmunteathos.Fragments.DestinationImagesFragment;
import ro.dorralix.sfantulmunteathos.Fragments.DestinationLegendFragment;
import ro.dorralix.sfantulmunteathos.Fragments.DestinationSplashFragment;
import ro.dorralix.sfantulmunteathos.Fragments.RelatedDestinationsFragment;

/**
 * Provides the pages shown for a destination
 */

public class DisplayDestinationAdapter extends FragmentStatePagerAdapter
{
    private String selectedDestination = null;
    /**
     * Pages in display order; index i here matches index i in pageTitles.
     */
    private ArrayList<Fragment> frags = new ArrayList<>();
    private ArrayList<String> pageTitles = new ArrayList<>();

    public DisplayDestinationAdapter(String selectedDestination, boolean hasLegend, boolean hasImages, boolean hasRelatedDestinations, FragmentManager fm)
    {
        super(fm);
        this.selectedDestination = selectedDestination;

        // A single Bundle serves all pages; each later put stores the same key and value again, so
        // every page sees the same destination name.
        Bundle args = new Bundle();

        // Get the fragment for the destination's front page
        Fragment base = new DestinationSplashFragment();

        // Provide arguments to the fragment. In this particular instance, the selected destination
        // title will be the unique destination identifier. This assumes content in the asset folder
        // will not change, and that each destination has a unique name.
        args.putString("destination_name", selectedDestination);
        base.setArguments(args);
        this.frags.add(base);
        this.pageTitles.add("Destina\u021bie");

        // Text contents
        Fragment text = new DestinationContentsFragment();
        args.putString("destination_name", selectedDestination);
        text.setArguments(args);
        this.frags.add(text);
        this.pageTitles.add("Informa\u021bii");

        // Optional pages follow in a fixed order; for example, hasLegend false, hasImages true and
        // hasRelatedDestinations false give three pages, with the images page at position 2.
        if (hasLegend) {
            Fragment legend = new DestinationLegendFragment();
            args.putString("destination_name", selectedDestination);
            legend.setArguments(args);
            this.frags.add(legend);
            this.pageTitles.add("Legend\u0103");
        }

        if (hasImages) {
            Fragment images = new DestinationImagesFragment();
            args.putString("destination_name", selectedDestination);
            images.setArguments(args);
            this.frags.add(images);
            this.pageTitles.add("Imagini");
        }

        if (hasRelatedDestinations) {
            Fragment related = new RelatedDestinationsFragment();
            args.putString("destination_name", selectedDestination);
            related.setArguments(args);
            this.frags.add(related);
            this.pageTitles.add("Vezi \u0219i...");
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Positions run from 0 to getCount() minus 1; anything outside that throws from
        // ArrayList.get.
        return (frags.get(position));
    }
    @Override
    public int getCount() {
        return (frags.size());
    }

    @Override
    public CharSequence getPageTitle(int position) { return (pageTitles.get(position)); }
}
