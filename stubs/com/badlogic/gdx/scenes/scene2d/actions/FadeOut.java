// Stand-in for libGDX's FadeOut (old scene2d API): the target's alpha goes to 0.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class FadeOut extends Action {
	private float start;

	public static FadeOut $(float duration) {
		FadeOut action = new FadeOut();
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		start = target.color.a;
	}

	@Override
	protected void update(float percent) {
		target.color.a = start * (1 - percent);
	}
}
