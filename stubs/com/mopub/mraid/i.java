// Stand-in for the ad SDK's command error that com/mopub/mraid/g.java receives.
package com.mopub.mraid;

class i extends Exception {
}
