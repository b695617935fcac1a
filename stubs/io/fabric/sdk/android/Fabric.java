// Stand-in for the crash-reporting service's start (Fabric), which no registry serves.
// It starts nothing and sends no report anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

	public static void with(Context context, Object... kits) {
		// Only logs; Fabric's with starts the kits.
		Log.i("Fabric", "crash reporting stand-in: " + kits.length + " kit(s), nothing is reported");
	}
}
