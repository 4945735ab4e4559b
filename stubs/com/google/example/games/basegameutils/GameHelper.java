// Stand-in for Play Games' GameHelper: a sign-in stand-in. It starts signed out (onSignInFailed
// after setup), signs in on beginUserInitiatedSignIn, and takes a resolution's result.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;
	public static final int RC_RESOLVE = 9001;
	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	public GameHelper(Activity activity, int clientsToUse) {
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
		// Reports sign-in inside setup; GameHelper waits for onStart to connect.
		signedIn(client.connected);
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public void beginUserInitiatedSignIn() {
		// Signs in at once, with no sign-in flow.
		signedIn(true);
	}

	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		if (requestCode == RC_RESOLVE) signedIn(responseCode == Activity.RESULT_OK);
	}

	private void signedIn(boolean connected) {
		client.connected = connected;
		if (connected) listener.onSignInSucceeded();
		else listener.onSignInFailed();
	}
}
