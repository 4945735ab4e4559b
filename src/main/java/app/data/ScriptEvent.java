/*
 * A plain holder whose constructor keeps the given args array by reference, so later changes to
 * that array show here.
 */
package app.data;

/**
 * One timed event of a stage script: it fires when the scene's tick equals tick; args index the
 * DataStore value pools.
 */
public class ScriptEvent {

	public int tick;
	public int type;
	public int[] args;

	public ScriptEvent(int tick, int type, int[] args) {
		this.tick = tick;
		this.type = type;
		this.args = args;
	}
}
