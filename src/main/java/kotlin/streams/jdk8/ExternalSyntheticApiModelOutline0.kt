/*
 * Static helpers that forward to ClassValue.get and Activity.requestPermissions.
 */
package kotlin.streams.jdk8

import ro.dorralix.sfantulmunteathos.Activities.MainActivity

// Outlined calls to platform APIs
object `StreamsKt$$ExternalSyntheticApiModelOutline0` {
   @JvmStatic
   fun m(cache: ClassValue<*>, type: Class<*>): Any? {
      // ClassValue computes the value for a class on its first lookup and reuses it afterwards.
      return cache.get(type);
   }

   @JvmStatic
   fun m(activity: MainActivity, permissions: Array<String>, requestCode: Int) {
      // The outcome arrives later in the activity's onRequestPermissionsResult, tagged with this
      // requestCode.
      activity.requestPermissions(permissions, requestCode);
   }
}
