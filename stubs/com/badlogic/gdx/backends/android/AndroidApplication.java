// Stand-in for libGDX's Android backend (old API): initialize sets up Gdx.*, calls create() and
// resize(), then render() frame after frame on the main looper while the activity is resumed. A
// plain view takes the touches and the activity the back and menu keys, which go to the input
// processor when caught. While resumed, an accelerometer listener keeps the device's tilt (its x
// value) as Input.accelerometerX. Preferences are SharedPreferences; drawing draws nothing.
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GLCommon;

public class AndroidApplication extends Activity implements Application {
	/**
	 * Frames come from a handler every 20 ms on the main thread, unlike libGDX, whose render
	 * thread draws continuously.
	 */
	private static final long FRAME_MS = 20;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ApplicationListener listener;
	private View view;
	private boolean running, resumedOnce;
	private long lastFrame;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (!running) return;
			long now = System.nanoTime();
			Gdx.graphics.deltaTime = (now - lastFrame) / 1e9f;
			// Taken from this one frame's delta, unlike libGDX, which counts frames over each
			// second.
			Gdx.graphics.framesPerSecond = (int) (1 / Math.max(Gdx.graphics.deltaTime, 0.001f));
			lastFrame = now;
			measure();
			listener.render();
			Gdx.input.justTouched = false;
			handler.postDelayed(this, FRAME_MS);
		}
	};

	private final SensorEventListener accelerometer = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			Gdx.input.accelerometerX = event.values[0];
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	/**
	 * useGL2 is ignored here, and create and resize run at once on the calling thread; libGDX runs
	 * them on its GL render thread once the surface exists.
	 */
	public void initialize(ApplicationListener listener, boolean useGL2) {
		this.listener = listener;
		Gdx.app = this;
		Gdx.graphics = new Graphics();
		Gdx.input = new Input();
		Gdx.files = new Files(getAssets());
		Gdx.audio = new Audio();
		Gdx.gl = new GLCommon();
		view = new View(this);
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				onTouchEvent(event);
				return true;
			}
		});
		setContentView(view);
		measure();
		listener.create();
		listener.resize(Gdx.graphics.width, Gdx.graphics.height);
	}

	/** The view's size once laid out, the display's before. */
	private void measure() {
		boolean laidOut = view.getWidth() > 0 && view.getHeight() > 0;
		Gdx.graphics.width = laidOut ? view.getWidth() : getResources().getDisplayMetrics().widthPixels;
		Gdx.graphics.height = laidOut ? view.getHeight() : getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Input input = Gdx.input;
		int index = event.getActionIndex();
		int pointer = event.getPointerId(index);
		input.x = (int) event.getX(index);
		input.y = (int) event.getY(index);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			input.touched = true;
			input.justTouched = true;
			if (input.processor != null) input.processor.touchDown(input.x, input.y, pointer, 0);
			break;
		case MotionEvent.ACTION_MOVE:
			if (input.processor != null) input.processor.touchDragged(input.x, input.y, pointer);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			input.touched = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP;
			if (input.processor != null) input.processor.touchUp(input.x, input.y, pointer, 0);
			break;
		}
		return true;
	}

	private boolean caught(int keyCode) {
		return Gdx.input != null && (keyCode == KeyEvent.KEYCODE_BACK && Gdx.input.catchBack
				|| keyCode == KeyEvent.KEYCODE_MENU && Gdx.input.catchMenu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!caught(keyCode)) return super.onKeyDown(keyCode, event);
		if (Gdx.input.processor != null) Gdx.input.processor.keyDown(keyCode);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!caught(keyCode)) return super.onKeyUp(keyCode, event);
		if (Gdx.input.processor != null) Gdx.input.processor.keyUp(keyCode);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener == null) return;
		if (resumedOnce) listener.resume();
		resumedOnce = true;
		SensorManager sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensors.registerListener(accelerometer, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		running = true;
		lastFrame = System.nanoTime();
		handler.removeCallbacks(frame);
		handler.postDelayed(frame, FRAME_MS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		running = false;
		handler.removeCallbacks(frame);
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(accelerometer);
		if (listener != null) listener.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listener != null) listener.dispose();
	}

	@Override
	public ApplicationType getType() {
		return ApplicationType.Android;
	}

	@Override
	public void log(String tag, String message) {
		Log.i(tag, message);
	}

	@Override
	public Preferences getPreferences(String name) {
		return new Preferences(getSharedPreferences(name, Context.MODE_PRIVATE));
	}
}
