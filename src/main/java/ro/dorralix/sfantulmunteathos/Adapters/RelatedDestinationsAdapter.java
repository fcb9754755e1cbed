package ro.dorralix.sfantulmunteathos.Adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import ro.dorralix.sfantulmunteathos.Activities.MainActivity;
import ro.dorralix.sfantulmunteathos.Backend.PrefsManager;
import ro.dorralix.sfantulmunteathos.Model.ContentModel;
import ro.dorralix.sfantulmunteathos.R;

// Shows a list of related destinations as cards in a RecyclerView.
public class RelatedDestinationsAdapter extends RecyclerView.Adapter<RelatedDestinationsAdapter.ViewHolder> {

    /**
     * The list is kept by reference, not copied; count and tap lookups read it directly, so any
     * change to it must be followed by a notify call.
     */
    private List<ContentModel> mTravelDestinations;
    private Context mContext;
    private PrefsManager prefsManager = null;


    // CTOR
    public RelatedDestinationsAdapter(List<ContentModel> travelDestinations, Context context) {
        // Constructor: Receives the data and the context
        mTravelDestinations = travelDestinations;
        // This context is cast to MainActivity when a related card is tapped, so the adapter must
        // be created with that activity.
        mContext = context;
        prefsManager = new PrefsManager(mContext);
    }

    // Creates new cards
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Create a new card view, as defined by the R.layout.relateddestinations_layout card example
        View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.relateddestinations_layout, parent, false);

        return new ViewHolder(cardView);
    }

    // Binds a view to data
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Get current data
        ContentModel data = mTravelDestinations.get(position);

        // Display the data in the instance of ViewHolder, which visually presents the data and
        // detects user interaction
        viewHolder.mTitle.setText(data.title);

        // Only an IOException from the asset is caught. On failure the image view is left
        // unchanged and the error is only logged.
        try {
            // Set destination's main image
            if (data.coverImageFile != null) {
                InputStream is = mContext.getAssets().open(data.coverImageFile);
                Drawable pict = Drawable.createFromStream(is, null);
                is.close();
                viewHolder.mImage.setImageDrawable(pict);
            }
            else
                viewHolder.mImage.setImageResource(R.drawable.black_background);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Returns the number of items from the dataset
    @Override
    public int getItemCount() {
        return mTravelDestinations.size();
    }

    // Definition of an instance of ViewHolder, which details what will be in a CardView
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public ImageView mImage;

        public ViewHolder(final View itemView) {
            super(itemView);
            // These ids must exist in relateddestinations_layout, or findViewById returns null and
            // binding fails.
            mTitle = itemView.findViewById(R.id.related_splashtext);
            mImage = itemView.findViewById(R.id.related_splashimage);

            // Open the destination when the user taps a card in the RecyclerView lists
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                            public void onClick(View v) {

                    // Determine which of the destinations from the RecyclerView adapter list was tapped
                    int position = getAdapterPosition();
                    // The current adapter position selects the item, and its title identifies the
                    // destination to show.
                    ContentModel destination = mTravelDestinations.get(position);

                    // Display the selected item
                    ((MainActivity)mContext).ShowDestination(destination.title);
                }
            });

        }

    }
}
