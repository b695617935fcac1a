// Stand-in for the ad SDK's MRAID command type that com/mopub/mraid/g.java keeps.
package com.mopub.mraid;

public enum MraidJavascriptCommand {
}
