// Stand-in for the ad SDK's object wrapper interface that com/google/android/gms/b/w.java passes on.
package com.google.android.gms.a;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
