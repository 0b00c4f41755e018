/*
 * Builds the zze client. The generic factory method casts the options object to Plus.PlusOptions
 * and passes everything to the typed overload. That overload puts default options in place of null
 * and wraps a PlusSession in a new zze together with the two connection callbacks. The PlusSession
 * is built from the settings, the options and the context's package name.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.internal.zznh;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;
import com.google.android.gms.plus.internal.zze;

final class a
  extends Api.zza
{
  @Override
  public int a()
  {
    return 2;
  }
  
  @Override
  public Api.zzb a(Context context, Looper looper, zzf settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener)
  {
    // The cast throws ClassCastException for a non-null object of another type, while null passes
    // through and is replaced with defaults in the overload.
    return a(context, looper, settings, (Plus.PlusOptions)options, callbacks, listener);
  }
  
  public zze a(Context context, Looper looper, zzf settings, Plus.PlusOptions options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener)
  {
    // A fresh Plus.PlusOptions stands in for null, so reading options.b below cannot dereference
    // null.
    if (options == null) {
      options = new Plus.PlusOptions();
    }
    // toArray with a zero-length array returns a new array sized to the collection; the package
    // name fills two arguments, and an empty array, null and fresh extras fill the rest.
    return new zze(context, looper, settings, new PlusSession(settings.b().name, zznh.a(settings.e()), (String[])options.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), callbacks, listener);
  }
}
