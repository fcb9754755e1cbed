/*
 * Lists the child destinations of one destination in a vertical RecyclerView through
 * RelatedDestinationsAdapter. It runs the same child query that the container uses to decide
 * whether this page exists, so the list is expected to be non-empty. In DestinationPagesTest,
 * tapping a card opens the child's own pager.
 */
package ro.dorralix.sfantulmunteathos.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ro.dorralix.sfantulmunteathos.Adapters.RelatedDestinationsAdapter;
import ro.dorralix.sfantulmunteathos.Backend.ContentManager;
import ro.dorralix.sfantulmunteathos.Model.ContentModel;
import ro.dorralix.sfantulmunteathos.R;

/**
 * Lists the child destinations of the destination passed under DESTINATION_NAME.
 */
public class RelatedDestinationsFragment extends Fragment {

    public final static String DESTINATION_NAME = "destination_name";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_relateddestinations, container, false);
        ContentManager cm = new ContentManager(getActivity());
        // As in the other destination pages, the title must resolve to a model, since its ID is
        // read without a null check.
        ContentModel model = cm.GetDestinationByTitle(getArguments().getString(DESTINATION_NAME));

        RecyclerView recyclerView = rootView.findViewById(R.id.relateddestinations_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RelatedDestinationsAdapter(cm.GetChildTravelDestinations(model.ID), getActivity()));

        return rootView;
    }
}
