// Stand-in for Play Games' RealTimeMessageReceivedListener: multiplayer is not rebuilt here.
package com.google.android.gms.games.multiplayer.realtime;

public interface RealTimeMessageReceivedListener {
	void onRealTimeMessageReceived(RealTimeMessage message);
}
