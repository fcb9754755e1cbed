package ro.dorralix.sfantulmunteathos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ro.dorralix.sfantulmunteathos.Backend.ContentManager;
import ro.dorralix.sfantulmunteathos.Backend.PrefsManager;
import ro.dorralix.sfantulmunteathos.Model.ContentModel;
import ro.dorralix.sfantulmunteathos.R;

/**
 * Shows the main text of the destination passed under DESTINATION_NAME, at the stored text zoom.
 */
public class DestinationContentsFragment extends Fragment {

    public final static String DESTINATION_NAME = "destination_name";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_destinationcontents, container, false);
        ContentModel model = new ContentManager(getActivity())
                .GetDestinationByTitle(getArguments().getString(DESTINATION_NAME));

        WebView mainText = rootView.findViewById(R.id.destination_maintext);
        mainText.getSettings().setTextZoom(new PrefsManager(getActivity()).getTextZoom());
        // The asset base URL lets the template's and the text's relative paths resolve to assets.
        mainText.loadDataWithBaseURL("file:///android_asset/", model.mainText, "text/html", "utf-8", null);

        return rootView;
    }
}
