package ro.dorralix.sfantulmunteathos;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Host fix, registered in robolectric.properties: Robolectric 4.18.1 lists an asset folder with the
 * paths of the files in its subfolders ("1 Karyes/manifest.txt") where Android lists the subfolder
 * itself ("1 Karyes"). This keeps each name's first segment, as Android gives it.
 */
@Implements(AssetManager.class)
public class ShadowTopLevelAssets extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        if (names == null)
            return null;
        Set<String> entries = new LinkedHashSet<>();
        for (String name : names)
            entries.add(name.split("/")[0]);
        return entries.toArray(new String[0]);
    }
}
