/*
 * Shows a destination's legend image and legend text, and sets each one to GONE when the model
 * lacks it. The container adds this page only when at least one of the two is present, so the page
 * is never empty. The text is HTML shown in a WebView at the text zoom stored by PrefsManager.
 */
package ro.dorralix.sfantulmunteathos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import ro.dorralix.sfantulmunteathos.Backend.ContentManager;
import ro.dorralix.sfantulmunteathos.Backend.PrefsManager;
import ro.dorralix.sfantulmunteathos.Model.ContentModel;
import ro.dorralix.sfantulmunteathos.R;

/**
 * Shows the legend image and text of the destination passed under DESTINATION_NAME; a part the
 * destination lacks is hidden.
 */
public class DestinationLegendFragment extends Fragment {

    public final static String DESTINATION_NAME = "destination_name";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_destinationlegend, container, false);
        ContentManager cm = new ContentManager(getActivity());
        ContentModel model = cm.GetDestinationByTitle(getArguments().getString(DESTINATION_NAME));

        ImageView legendImage = rootView.findViewById(R.id.destination_legendimage);
        if (model.legendImageFile != null)
            legendImage.setImageDrawable(cm.ReadAssetAsImage(model.legendImageFile));
        else
            legendImage.setVisibility(View.GONE);

        WebView legendText = rootView.findViewById(R.id.destination_legendtext);
        if (model.legendText != null) {
            // The zoom is read only here, so a later zoom change reaches this text only when the
            // page is built again.
            legendText.getSettings().setTextZoom(new PrefsManager(getActivity()).getTextZoom());
            // The asset base URL lets relative paths in the legend HTML resolve to assets.
            legendText.loadDataWithBaseURL("file:///android_asset/", model.legendText, "text/html", "utf-8", null);
        } else
            legendText.setVisibility(View.GONE);

        return rootView;
    }
}
