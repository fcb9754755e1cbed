package ro.dorralix.sfantulmunteathos.Backend;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import androidx.core.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ro.dorralix.sfantulmunteathos.Model.ContentModel;

/**
 * Provides access to the assets folder, reading contents and building objects for the app to use.
 * This class is highly dependent on the structure and content of the assets folder. The
 * application will need to be reviewed if content is to be changed.
 */
public class ContentManager {

    // The maximum distance in kilometres from a position within which related travel destinations
    // will be returned to the user.
    private final double nearbyMaximumDistance = 4.0;

    private final String TAG = "SMA";
    private Context context = null;

    /**
     * Each destination folder must hold a file with this name at its top level.
     */
    private final String manifestFilename = "manifest.txt";
    private final String templateFilename = "template/template.html";
    /**
     * Every occurrence of this marker in the template is replaced with a text file's contents.
     */
    private final String contentsPlaceholder = "{{CONTENTS}}";
    private String HTMLTemplate = null;

    // Matches single-quoted values in a manifest line
    private final Pattern quotePattern = Pattern.compile("([']).*?([^'\\\\]|\\\\.)*\\1");

    // The byte order mark (BOM) that may start a UTF-8 text file.
    // UTF-8 BOM = EF BB BF
    private static final String UTF8_BOM = "\uFEFF";

    // The master list of all destinations; it is loaded once only
    private static List<ContentModel> allDestinations = null;

    // Internal structure
    private class LineDescriptor {
        /**
         * The key is never null: split always yields at least one element, so an empty line gives
         * "" and no values.
         */
        public String Key; // The contents before the first colon, trimmed and uppercase
        public List<String> Values; // The quoted values following the first colon
    }

    /**
     * Constructor
     */
    public ContentManager(Context c) {
        this.context = c;
        // The template is read before the destinations are loaded, because ProcessManifest inlines
        // MAIN_TEXT and LEGEND_TEXT into it.
        this.HTMLTemplate = ReadAssetAsText(templateFilename);

        // Load the master list once
        if (allDestinations == null)
            allDestinations = GetAllTravelDestinations();
    }

    /**
     * Returns a list of all content models in the app
     * @return
     */
    public List<ContentModel> GetAllTravelDestinations() {
        // This builds a fresh list from the assets on every call and leaves the cached static list
        // untouched.
        List<ContentModel> allDestinations = new ArrayList<ContentModel>();

        try {
            AssetManager am = this.context.getAssets();
            // Lists only top-level names; destination folders are expected directly under the
            // assets root.
            String[] assetNames = am.list(""); // if String path is empty, list all content in assets
            List<String> destinationFolders = GetTravelDestinationFolders(assetNames);

            for (String folder : destinationFolders) {

                // Each folder must contain manifest.txt. Otherwise ReadAssetAsText returns null,
                // which the Scanner in ProcessManifest cannot take.
                ContentModel m = this.ProcessManifest(folder, this.ReadAssetAsText(folder + "/" + manifestFilename));
                allDestinations.add(m);
            }

        } catch (IOException e) {
            // An IOException here stops the scan, and the destinations read so far are still
            // returned.
            e.printStackTrace();
        }

        return (allDestinations);
    }

    /**
     * Returns a list of the topmost items from the complete list of content models
     */
    public List<ContentModel> GetTopTravelDestinations() {
        List<ContentModel> topItems = new ArrayList<ContentModel>();

        // A parentID of -1 marks a top-level destination; a PARENT_ID line without a quoted value
        // sets it.
        for (ContentModel c : allDestinations)
            if (c.parentID == -1)
                topItems.add(c);

        return (topItems);
    }

    /**
     * Returns a sorted list of destinations within a few kilometres of a coordinate
     * @param myLongitude, user's longitude
     * @param myLatitude, user's latitude
     * @return nearby destinations
     */
    public List<ContentModel> GetNearbyTravelDestinations(double myLongitude, double myLatitude) {

        // Position takes latitude first, while this method receives longitude first, so the
        // arguments are swapped here.
        final Position currentPosition = new Position(myLatitude, myLongitude);

        // The values to be returned
        List<ContentModel> closeDestinations = new ArrayList<ContentModel>();

        for (ContentModel c : allDestinations) {
            Position targetPosition = new Position(c.latitude, c.longitude);

            // Determine the distance from the centre of the specified coordinate to this
            // target destination
            double distance = Haversine.Distance(currentPosition, targetPosition, Haversine.DistanceType.Kilometers);

            // The limit is inclusive: a destination at exactly 4.0 km is kept, one at 4.1 km is
            // not.
            if (c.parentID == -1) // only consider top-level destinations
                if (distance <= nearbyMaximumDistance) // within maximum allowed distance
                    closeDestinations.add(c);
        }

        // Order the list by shortest distance first
        Collections.sort(closeDestinations, new Comparator<ContentModel>() {
            // Both distances are recomputed on every comparison rather than cached.
            public int compare(ContentModel c1, ContentModel c2) {
                Position p1 = new Position(c1.latitude, c1.longitude);

                double d1 = Haversine.Distance(currentPosition, p1, Haversine.DistanceType.Kilometers);

                Position p2 = new Position(c2.latitude, c2.longitude);
                double d2 = Haversine.Distance(currentPosition, p2, Haversine.DistanceType.Kilometers);

                return (Double.compare(d1, d2));
            }
         });

        return (closeDestinations);
    }

    /**
     * Returns a list of ContentModel objects. The method is passed a set of names (destination IDs).
     * This is useful for the user favourites list.
     */
    public List<ContentModel> GetFilteredDestinations(Set<String> filterBy) {
        // Results follow the set's iteration order, and titles with no matching destination are
        // dropped.
        List<ContentModel> l = new ArrayList<ContentModel>();

        for (String s : filterBy) {
            ContentModel model = this.GetDestinationByTitle(s);

            if (model != null)
                l.add(model);
        }

        return (l);
    }

    /**
     * Searches the app's complete content model list for matching search text
     * @param needle, the string to look for
     * @return
     */
    public List<ContentModel> SearchDestinations(String needle) {
        List<ContentModel> matches = new ArrayList<ContentModel>();
        // Every search re-reads all manifests from assets instead of using the cached list.
        List<ContentModel> destinations = this.GetAllTravelDestinations();

        // Remove diacritical marks from the needle
        String processedNeedle = removeDiacriticalMarks(needle);

        // For every destination, look for the needle
        for (ContentModel m : destinations)
            if (removeDiacriticalMarks(m.title).contains(processedNeedle))
                matches.add(m);

        return (matches);
    }

    /**
     * Returns a modified string:
     * - without any diacritical marks (ăâîșț)
     * - all lowercase
     */
    private String removeDiacriticalMarks(String input) {
        // NFD splits a letter such as "ș" into "s" plus a combining mark, which the next line
        // removes.
        String normalizedString = Normalizer.normalize(input, Normalizer.Form.NFD);
        String modifiedString = normalizedString.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

        // toLowerCase uses the default locale.
        return (modifiedString.toLowerCase());
    }

    /**
     * Returns a single ContentModel, which matches the specified title, or null, if no match is found
     * @param title Destination title
     * @return ContentModel that matches the specified title, or null
     */
    public ContentModel GetDestinationByTitle(String title) {
        // The first exact, case-sensitive match wins. Every destination needs a TITLE line, since
        // a null title fails here.
        for (ContentModel c : allDestinations)
            if (c.title.equals(title))
                return (c);

        return (null);
    }

    /**
     * Gets a list of ContentModel objects, whose parent IDs match the specified parentID argument.
     * In other words, the results will contain a list of all child items from a specific parent.
     * @param parentID Unique identifier of a destination
     * @return List of content model objects
     */
    public List<ContentModel> GetChildTravelDestinations(int parentID) {
        List<ContentModel> childItems = new ArrayList<ContentModel>();

        // Only direct children are returned, not their descendants.
        for (ContentModel c : allDestinations)
            if (c.parentID == parentID)
                childItems.add(c);

        return (childItems);
    }

    /**
     * Evaluates an array of asset names, to separate folders that are considered to refer to destinations
     * from the files that are at the topmost level (which are unimportant). The determination is
     * based on whether the folder has at least one space-delimited term, and if the first term
     * can be parsed as an integer.
     */
    private List<String> GetTravelDestinationFolders(String[] all) {
        // For example, "12 Karyes" is kept, "template" (no space) is skipped, and "old files" is
        // dropped because "old" is not an integer.
        List<String> destinationFolders = new ArrayList<String>();

        for (String a : all) {
            // Look for the first space in the string
            int pos = a.indexOf(" ");

            // Split the string's contents if there is a space normally between the one-based index
            // and the subsequent words. Where there are no spaces, the string is ignored.
            if (pos != -1) {
                String sub = a.substring(0, pos);

                try {
                    Integer.parseInt(sub);
                    destinationFolders.add(a);
                }
                catch(NumberFormatException e) {
                    // Names whose first word is not an integer are logged and skipped.
                    e.printStackTrace();
                }
            }
        }

        return (destinationFolders);
    }

    /**
     * Extract the destination content manifest and create a Model
     * @param manifest
     * @return Model object
     */
    private ContentModel ProcessManifest(String assetFolderName, String manifest) {
        ContentModel m = new ContentModel();

        Scanner s = new Scanner(manifest);

        while (s.hasNextLine()) {
            // Keys not listed in the switch are ignored. A repeated key overwrites the earlier
            // value, except IMAGE, which appends.
            LineDescriptor descriptor = DecodeManifestLine(removeUTF8BOM(s.nextLine()));

            boolean lineContainsKeyValue = (descriptor.Values.size() != 0);

            switch (descriptor.Key) {
                case "TITLE":
                    if (lineContainsKeyValue)
                        m.title = descriptor.Values.get(0);
                    break;

                case "COORD_LAT_LONG":
                    // If there are no coordinates, still create an object
                    if (lineContainsKeyValue) {
                        String lati = descriptor.Values.get(0);
                        // Two quoted values are required, latitude then longitude. A single value
                        // throws IndexOutOfBoundsException, and non-numeric text throws
                        // NumberFormatException.
                        String longi = descriptor.Values.get(1);

                        // Store coordinates
                        m.latitude = Double.parseDouble(lati);
                        m.longitude = Double.parseDouble(longi);
                    }
                    else { m.latitude = -1; m.longitude = -1; }
                    break;

                case "MAIN_TEXT": {
                    if (lineContainsKeyValue) {
                        // Load the text file's contents into the template to help with display
                        m.mainTextFile = assetFolderName + "/" + descriptor.Values.get(0);

                        String mainText = this.ReadAssetAsText(m.mainTextFile);
                        // Each text gets its own copy of the template with the placeholder
                        // replaced; the shared template string itself is unchanged.
                        m.mainText = this.HTMLTemplate.replace(contentsPlaceholder, mainText);
                    }
                    break;
                }

                case "COVER_IMAGE": {
                    if (lineContainsKeyValue)
                        m.coverImageFile = assetFolderName + "/" + descriptor.Values.get(0);

                    break;
                }

                case "LEGEND_TEXT": {
                    if (lineContainsKeyValue) {
                        // Load the text file's contents into the template to help with display
                        m.legendTextFile = assetFolderName + "/" + descriptor.Values.get(0);
                        String legendText = this.ReadAssetAsText(m.legendTextFile);
                        m.legendText = this.HTMLTemplate.replace(contentsPlaceholder, legendText);
                    }
                    break;
                }

                case "LEGEND_IMAGE": {
                    if (lineContainsKeyValue)
                        m.legendImageFile = assetFolderName + "/" + descriptor.Values.get(0);

                    break;
                }

                case "ID":
                    // The value must parse as an integer, or NumberFormatException propagates
                    // out of the constructor.
                    if (lineContainsKeyValue)
                        m.ID = Integer.parseInt(descriptor.Values.get(0));
                    else m.ID = -1;
                    break;

                case "PARENT_ID":
                    if (lineContainsKeyValue)
                        m.parentID = Integer.parseInt(descriptor.Values.get(0));
                    else m.parentID = -1;
                    break;

                case "IMAGE":
                    // Each image line holds a title and a file name
                    if (lineContainsKeyValue) {
                        String title = descriptor.Values.get(0);
                        String file = descriptor.Values.get(1);
                        // Each entry pairs a trimmed caption with an asset path; two quoted values
                        // are required.
                        m.images.add(new Pair(title.trim(), assetFolderName + "/" + file.trim()));
                    }
                    break;
            }
        }

        s.close();

        return (m);
    }

    /**
     * Returns the contents of an asset text file
     * @param filename
     * @return
     */
    public String ReadAssetAsText(String filename) {
        String out = null;

        try {
            InputStream is = context.getAssets().open(filename);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = is.read(buffer)) != -1)
                bytes.write(buffer, 0, count);
            is.close();
            // new String(...) decodes with the platform default charset before the BOM is
            // stripped.
            out = removeUTF8BOM(new String(bytes.toByteArray()));

        } catch (IOException e) {
            e.printStackTrace();
        }

        return (out);
    }

    /**
     * Returns a Drawable from the asset folder.
     * @param filename
     * @return
     */
    public Drawable ReadAssetAsImage(String filename) {
        Drawable pict = null;

        try {
            // Returns null if the asset cannot be opened.
            InputStream is = context.getAssets().open(filename);
            pict = Drawable.createFromStream(is, null);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return (pict);
    }

    /**
     * If a string has the Byte Order Mark, strip it
     * @param input
     * @return
     */
    private String removeUTF8BOM(String input) {
        // Only one leading BOM character is removed.
        if (input.startsWith(UTF8_BOM)) {
            input = input.substring(1);
        }

        return (input);
    }

    /**
     * Build a structure containing the key and a list of quoted values
     * @param input
     * @return
     */
    private LineDescriptor DecodeManifestLine(String input) {
        LineDescriptor descriptor = new LineDescriptor();
        List<String> values = new ArrayList<String>();

        // The line is split at every colon and only the second piece is scanned. A value
        // containing a colon is cut there, loses its closing quote, and is not matched.
        String[] splitted = input.split(":");

        if (splitted.length > 1) {
            // Extract quoted strings from the part after the key
            final String sourceString = splitted[1];
            Matcher matcher = quotePattern.matcher(sourceString);

            // While there are matches, keep looking
            while (matcher.find()) {

                String value = matcher.group(0);
                // All single quotes are removed, including escaped ones inside the value.
                value = value.replace("'", "");

                values.add(value);
            }
        }

        // The key is trimmed and upper-cased, so " title " matches "TITLE".
        descriptor.Key = splitted[0].trim().toUpperCase();
        descriptor.Values = values;

        return (descriptor);
    }
}
