/*
 * Forwards game messages to a Handler, storing the code in the Bundle under "Message" and the
 * params table in obj, so the Handler decodes both on its own thread.
 */
package com.melbetix.aircraft.fighter;

import app.game.MessageListener;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Hashtable;

public class EventSender implements MessageListener {
	public Handler handler;

	@Override
	public void onMessage(int msgCode, Hashtable<String, Object> params) {
		Message msg = new Message(); // 创建一个消息对象。
		msg.obj = params;
		Bundle b = new Bundle();// 创建一个Bundle对象
		b.putInt("Message", msgCode);// 将Msg存入到Bundle中
		msg.setData(b);
		handler.sendMessage(msg); // 向Handler发送消息
	}
}
