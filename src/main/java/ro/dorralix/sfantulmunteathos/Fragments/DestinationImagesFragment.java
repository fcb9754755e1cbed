/*
 * Fills a vertical layout with one image and one caption for each entry of the destination's image
 * list, in list order. The layout ends with twice as many children as there are images: two images
 * give four children in DestinationPagesTest.
 */
package ro.dorralix.sfantulmunteathos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import ro.dorralix.sfantulmunteathos.Backend.ContentManager;
import ro.dorralix.sfantulmunteathos.Model.ContentModel;
import ro.dorralix.sfantulmunteathos.R;

/**
 * Shows every image of the destination passed under DESTINATION_NAME, in order, each followed by
 * its caption.
 */
public class DestinationImagesFragment extends Fragment {

    public final static String DESTINATION_NAME = "destination_name";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_destinationimages, container, false);
        ContentManager cm = new ContentManager(getActivity());
        ContentModel model = cm.GetDestinationByTitle(getArguments().getString(DESTINATION_NAME));

        LinearLayout images = rootView.findViewById(R.id.destination_images);
        // Each pair holds the caption first and the asset path second.
        for (Pair<String, String> image : model.images) {
            ImageView picture = new ImageView(getActivity());
            // Lets the view resize so that it keeps the drawable's aspect ratio.
            picture.setAdjustViewBounds(true);
            picture.setImageDrawable(cm.ReadAssetAsImage(image.second));
            images.addView(picture);

            TextView caption = new TextView(getActivity());
            caption.setText(image.first);
            // Padding is in pixels: a small gap above the caption and a larger one before the next
            // image.
            caption.setPadding(0, 8, 0, 24);
            images.addView(caption);
        }

        return rootView;
    }
}
