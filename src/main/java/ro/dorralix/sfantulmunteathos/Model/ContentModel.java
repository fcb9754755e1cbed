/*
 * Mutable data holder for one content entry, with fields for titles, text, asset file names,
 * images and coordinates. DestinationSplashFragment reads the title, the cover file and the
 * coordinates.
 */
package ro.dorralix.sfantulmunteathos.Model;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ContentModel {

    public int ID;
    public int parentID;
    public String title;
    public String mainText;
    public String mainTextFile;
    public String coverImageFile;

    public List<Pair<String,String>> images;

    public String legendText;
    public String legendTextFile;
    public String legendImageFile;

    public double latitude;
    public double longitude;

    /**
     * The images list is created empty here, so callers can add to it without a null check.
     */
    public ContentModel() {
        this.images = new ArrayList<Pair<String,String>>();
    }
}
