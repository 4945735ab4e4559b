// Stand-in for Play services' GoogleApiClient: the sign-in service is not rebuilt; this holds
// whether the player is signed in.
package com.google.android.gms.common.api;

public class GoogleApiClient {
	public boolean connected;
}
