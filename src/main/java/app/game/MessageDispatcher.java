/*
 * Queues messages with integer codes and delivers them to one static listener. BaseGame.render
 * calls dispatch at the start of each frame. enqueue drops messages while no listener is set, and
 * both enqueue and dispatch lock the queue itself.
 */
package app.game;

import java.util.ArrayList;
import java.util.Hashtable;

public class MessageDispatcher {

	public static MessageListener listener;

	public static int MSG_CODE_0 = 0;
	public static int MSG_CODE_1 = 1;
	public static int MSG_CODE_2 = 2;
	public static int MSG_CODE_3 = 3;
	public static int MSG_CODE_4 = 4;
	public static int MSG_CODE_5 = 5;
	public static int MSG_CODE_6 = 6;
	public static int MSG_CODE_7 = 7;
	public static int MSG_CODE_8 = 8;

	public static boolean signedIn = false;
	
	private static ArrayList<Message> pending = new ArrayList<Message>();

	public static void enqueue(int code, Hashtable<String, Object> params) {
		if (listener != null) {
			Message msg = new Message();
			msg.code = code;
			msg.params = params;
			synchronized (pending) {
				pending.add(msg);
			}
		}
	}

	public static void dispatch() {
		if (listener != null) {
			synchronized (pending) {
				for (int n = 0; n < pending.size(); n++) {
					// Messages are delivered in the order they were queued, with the lock held.
					// The loop re-reads the size each time and the lock is reentrant, so a message
					// queued from inside onMessage on this thread is delivered in the same pass
					// before clear.
					listener.onMessage(pending.get(n).code, pending.get(n).params);
				}
				pending.clear();
			}
		}
	}
}
