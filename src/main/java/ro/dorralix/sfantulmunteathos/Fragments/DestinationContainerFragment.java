/*
 * Builds a ViewPager for one destination and decides which optional pages it gets: a legend page
 * when there is legend text or a legend image, an images page when the image list is non-empty,
 * and a related page when the destination has children. In DestinationPagesTest a destination with
 * none of these shows only its two fixed pages.
 */
package ro.dorralix.sfantulmunteathos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import ro.dorralix.sfantulmunteathos.Adapters.DisplayDestinationAdapter;
import ro.dorralix.sfantulmunteathos.Backend.ContentManager;
import ro.dorralix.sfantulmunteathos.Model.ContentModel;
import ro.dorralix.sfantulmunteathos.R;

/**
 * Shows the pages of the destination whose title is passed under DESTINATION_NAME in a pager.
 */
public class DestinationContainerFragment extends Fragment {

    public final static String DESTINATION_NAME = "destination_name";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_destination, container, false);
        String destinationName = getArguments().getString(DESTINATION_NAME);

        ContentManager cm = new ContentManager(getActivity());
        // The model's fields are read without a null check, so the title must name a destination
        // that ContentManager can find.
        ContentModel model = cm.GetDestinationByTitle(destinationName);

        boolean hasLegend = model.legendText != null || model.legendImageFile != null;
        boolean hasImages = !model.images.isEmpty();
        boolean hasRelatedDestinations = !cm.GetChildTravelDestinations(model.ID).isEmpty();

        ViewPager pager = rootView.findViewById(R.id.pager);
        // The child fragment manager is used because the pages live inside this fragment.
        pager.setAdapter(new DisplayDestinationAdapter(destinationName, hasLegend, hasImages,
                hasRelatedDestinations, getChildFragmentManager()));

        return rootView;
    }
}
