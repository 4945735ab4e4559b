/*
 * Holds only the pattern table; Enemy.fire reads each row as one shot.
 */
package app.game.render.actor;

/**
 * One barrage of barrage.bin: each pattern row is one bullet, {angle from the aim in degrees,
 * speed in tenths of a unit per frame}.
 */
public class BarrageData {

	public int[][] pattern;
}
