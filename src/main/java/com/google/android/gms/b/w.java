/*
 * Client-side binder proxy for a single remote call. a(...) writes an interface token, the binders
 * of three object wrappers and an int into a request Parcel, and sends them as transaction code 1
 * through the held IBinder. It then returns the binder read back from the reply.
 */
package com.google.android.gms.b;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class w
  implements u
{
  private IBinder a;
  
  w(IBinder paramIBinder)
  {
    this.a = paramIBinder;
  }
  
  @Override
  public IBinder asBinder()
  {
    return this.a;
  }
  
  @Override
  public IBinder a(com.google.android.gms.a.a_2 paramObjectWrapper1, com.google.android.gms.a.a_2 paramObjectWrapper2, com.google.android.gms.a.a_2 paramObjectWrapper3, int paramInt)
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
      // A null wrapper is written as a null binder instead of causing a NullPointerException.
      localParcel1.writeStrongBinder(paramObjectWrapper1 != null ? paramObjectWrapper1.asBinder() : null);
      localParcel1.writeStrongBinder(paramObjectWrapper2 != null ? paramObjectWrapper2.asBinder() : null);
      localParcel1.writeStrongBinder(paramObjectWrapper3 != null ? paramObjectWrapper3.asBinder() : null);
      localParcel1.writeInt(paramInt);
      this.a.transact(1, localParcel1, localParcel2, 0);
      // If the remote side put an exception into the reply, it is thrown here, before any result
      // is read.
      localParcel2.readException();
      IBinder localIBinder = localParcel2.readStrongBinder();
      return localIBinder;
    }
    finally
    {
      // Both parcels are recycled even when transact or readException throws.
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
