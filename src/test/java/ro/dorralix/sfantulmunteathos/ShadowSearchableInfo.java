package ro.dorralix.sfantulmunteathos;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host fix, registered in robolectric.properties: Robolectric 4.18.1 gives no searchable
 * configuration, so a search view would send no search. This reads the activity's
 * android.app.searchable meta-data, as Android's search service does.
 */
@Implements(SearchManager.class)
public class ShadowSearchableInfo {

    @Implementation
    protected SearchableInfo getSearchableInfo(ComponentName component) throws PackageManager.NameNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo activity = context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
        return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                ClassParameter.from(Context.class, context), ClassParameter.from(ActivityInfo.class, activity),
                ClassParameter.from(int.class, 0));
    }
}
