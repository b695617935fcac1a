// Stand-in for the ad SDK's binder interface that com/google/android/gms/b/w.java implements.
package com.google.android.gms.b;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.a.a_2;

public interface u extends IInterface {

	IBinder a(a_2 view, a_2 first, a_2 second, int version) throws RemoteException;
}
