// Stand-in for Play Games' RealTimeMessage: multiplayer is not rebuilt here.
package com.google.android.gms.games.multiplayer.realtime;

public class RealTimeMessage {
}
