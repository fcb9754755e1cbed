/*
 * Shows an HTML asset, named in the fragment arguments under FILENAME, in a WebView.
 * ContentManager reads the file as text. The page is then loaded with the assets folder as its
 * base URL, so relative links in it resolve to other bundled assets.
 */
package ro.dorralix.sfantulmunteathos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import ro.dorralix.sfantulmunteathos.Backend.ContentManager;
import ro.dorralix.sfantulmunteathos.R;

public class TextFragment extends Fragment {

    public final static String  FILENAME = "text_filename";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.fragment_text, container, false);
        String textFileName = getArguments().getString(FILENAME);

        ContentManager cm = new ContentManager(getActivity());
        String textContent = cm.ReadAssetAsText(textFileName);

        WebView mainText = rootView.findViewById(R.id.text_maintext);

        // JavaScript is enabled so that scripts embedded in the asset pages run.
        mainText.getSettings().setJavaScriptEnabled(true);
        mainText.loadDataWithBaseURL("file:///android_asset/", textContent, "text/html", "utf-8", null);

        return rootView;
    }
}
