/*
 * Builds the destination list screen: it reads the list kind and the query from its arguments,
 * asks ContentManager for the matching destinations and hands them to a DestinationsAdapter in a
 * vertical RecyclerView. The no-results text shows only when the chosen list is empty, and its
 * wording tells a missing device location apart from an empty result.
 */
package ro.dorralix.sfantulmunteathos.Fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ro.dorralix.sfantulmunteathos.Activities.MainActivity;
import ro.dorralix.sfantulmunteathos.Adapters.DestinationsAdapter;
import ro.dorralix.sfantulmunteathos.Backend.ContentManager;
import ro.dorralix.sfantulmunteathos.Model.ContentModel;
import ro.dorralix.sfantulmunteathos.R;

/**
 * Shows a list of destinations as cards. BROWSE_STYLE names the list (MainDestinations,
 * AllDestinations, NearbyDestinations or FilteredDestinations), SEARCH_TEXT the search query.
 */
public class BrowseDestinationsFragment extends Fragment {

    public final static String BROWSE_STYLE = "browse_style";
    public final static String SEARCH_TEXT = "browse_search_text";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_browsedestinations, container, false);
        // The arguments must be set and must carry BROWSE_STYLE, because a switch on a null String
        // throws NullPointerException.
        String style = getArguments().getString(BROWSE_STYLE);
        String searchText = getArguments().getString(SEARCH_TEXT);

        ContentManager cm = new ContentManager(getActivity());
        TextView noResults = rootView.findViewById(R.id.destinations_noresults);
        // Set before the switch so that only a nearby list without a location replaces it with the
        // no-location text.
        noResults.setText(R.string.text_noresults);

        // Starts empty so that a style matching no case, or a nearby list with no location, still
        // gives the adapter a list and shows the no-results text.
        List<ContentModel> destinations = new ArrayList<ContentModel>();
        switch (style) {
            case "MainDestinations":
                destinations = cm.GetTopTravelDestinations();
                break;
            case "AllDestinations":
                destinations = cm.GetAllTravelDestinations();
                break;
            case "NearbyDestinations": {
                Location location = MainActivity.getCurrentDeviceLocation();
                // The location is read from MainActivity only when the view is built, so a fix
                // that arrives later shows only after the fragment is built again; the call takes
                // longitude before latitude.
                if (location != null)
                    destinations = cm.GetNearbyTravelDestinations(location.getLongitude(), location.getLatitude());
                else
                    noResults.setText(R.string.text_no_location);
                break;
            }
            case "FilteredDestinations":
                destinations = cm.SearchDestinations(searchText);
                break;
        }

        noResults.setVisibility(destinations.isEmpty() ? View.VISIBLE : View.GONE);

        RecyclerView recyclerView = rootView.findViewById(R.id.destinations_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new DestinationsAdapter(destinations, getActivity()));

        return rootView;
    }
}
