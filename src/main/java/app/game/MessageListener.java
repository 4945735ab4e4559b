/*
 * Callback that MessageDispatcher.dispatch calls once for each queued message, passing its code
 * and its parameter table, which may be null.
 */
package app.game;

import java.util.Hashtable;

public interface MessageListener {

	public abstract void onMessage(int code, Hashtable<String, Object> params);
}
