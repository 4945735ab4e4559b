// Stand-in for libGDX's Slider (old scene2d API): a touch or a drag sets the value from where the
// knob's centre would sit, in steps, and tells the listener.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Slider extends Actor {
	private final float min, max, steps;
	private final TextureRegion knob;
	private float value;
	private ValueChangedListener listener;

	public interface ValueChangedListener {
		void changed(Slider slider, float value);
	}

	public Slider(float min, float max, float steps, Skin skin) {
		this.min = min;
		this.max = max;
		this.steps = steps;
		String style = "com.badlogic.gdx.scenes.scene2d.ui.Slider$SliderStyle";
		knob = skin.getRegion(style, "default-horizontal", "knob");
		// The bar sets only the height: this Slider has no draw, so neither bar nor knob is drawn,
		// unlike libGDX's Slider.
		TextureRegion bar = skin.getRegion(style, "default-horizontal", "slider");
		width = 100;
		height = Math.max(knob.getRegionHeight(), bar.getRegionHeight());
		value = min;
	}

	public void setValue(float value) {
		this.value = Math.max(min, Math.min(max, value));
	}

	public void setValueChangedListener(ValueChangedListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer) {
		calculateValue(x);
		return true;
	}

	@Override
	public void touchDragged(float x, float y, int pointer) {
		calculateValue(x);
	}

	private void calculateValue(float x) {
		float track = width - knob.getRegionWidth();
		float share = Math.max(0, Math.min(1, (x - knob.getRegionWidth() / 2f) / track));
		float old = value;
		setValue(min + Math.round(share * (max - min) / steps) * steps);
		if (value != old && listener != null) listener.changed(this, value);
	}
}
