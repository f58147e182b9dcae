package com.e_i.epasal;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The test device stands in for a phone that has Google Play services: the availability check answers SUCCESS. */
@Implements(GooglePlayServicesUtil.class)
public class PlayServicesShadow {
  @Implementation
  protected static int isGooglePlayServicesAvailable(Context context) {
    return ConnectionResult.SUCCESS;
  }
}
