// Stand-in for Play Games' OnInvitationReceivedListener: multiplayer is not rebuilt here.
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);

	void onInvitationRemoved(String invitationId);
}
