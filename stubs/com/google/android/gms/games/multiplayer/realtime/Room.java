// Stand-in for Play Games' Room: multiplayer is not rebuilt here.
package com.google.android.gms.games.multiplayer.realtime;

public class Room {
}
