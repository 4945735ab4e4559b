// Stand-in for libGDX's ScaleTo (old scene2d API): the target's scale goes to the given values.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class ScaleTo extends Action {
	private float startX, startY, endX, endY;

	public static ScaleTo $(float scaleX, float scaleY, float duration) {
		ScaleTo action = new ScaleTo();
		action.endX = scaleX;
		action.endY = scaleY;
		action.duration = duration;
		return action;
	}

	@Override
	protected void begin() {
		startX = target.scaleX;
		startY = target.scaleY;
	}

	@Override
	protected void update(float percent) {
		target.scaleX = startX + (endX - startX) * percent;
		target.scaleY = startY + (endY - startY) * percent;
	}
}
