// Stand-in for the ad SDK's MRAID bridge that com/mopub/mraid/g.java reports to: it logs the failed
// command and talks to no ad.
package com.mopub.mraid;

import android.util.Log;

public class MraidBridge {

	static void access$4500(MraidBridge bridge, MraidJavascriptCommand command, String message) {
		Log.w("MraidBridge", "command " + command + " failed: " + message);
	}
}
