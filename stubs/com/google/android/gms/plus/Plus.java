// Stand-in for Google+'s Plus entry point (Google Play services are not served here): the API and
// scope that a GoogleApiClient is built with.
package com.google.android.gms.plus;

public final class Plus {
    public static final Object API = "Plus.API";
    public static final Object SCOPE_PLUS_LOGIN = "Plus.SCOPE_PLUS_LOGIN";
}
