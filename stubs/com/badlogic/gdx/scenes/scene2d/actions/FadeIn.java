// Stand-in for libGDX's FadeIn (old scene2d API): the target's alpha goes to 1.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class FadeIn extends Action {
	private float start;

	public static FadeIn $(float duration) {
		FadeIn action = new FadeIn();
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		start = target.color.a;
	}

	@Override
	protected void update(float percent) {
		target.color.a = start + (1 - start) * percent;
	}
}
