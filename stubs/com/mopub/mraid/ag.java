// Stand-in for the ad SDK's failure callback that com/mopub/mraid/g.java implements.
package com.mopub.mraid;

interface ag {

	void onFailure(i error);
}
