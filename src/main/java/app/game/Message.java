/*
 * A mutable holder with public fields and only the default constructor.
 */
package app.game;

import java.util.Hashtable;

/**
 * One queued message: a code and its parameter table, which may be null.
 */
public class Message {

	public int code;
	public Hashtable<String, Object> params;
}
