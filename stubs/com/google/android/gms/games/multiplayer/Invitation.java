// Stand-in for Play Games' Invitation: multiplayer is not rebuilt here.
package com.google.android.gms.games.multiplayer;

public class Invitation {
}
