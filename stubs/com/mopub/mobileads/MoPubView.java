// Stand-in for the MoPub ad banner, which is not rebuilt here: an empty view that shows no ad
// and calls no server.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MoPubView extends View {

	public MoPubView(Context context) {
		super(context);
	}

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Empty: MoPub's loadAd requests and shows an ad.
	 */
	public void loadAd() {
	}

	public void destroy() {
	}
}
