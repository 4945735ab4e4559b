// Stand-in for libGDX's Sequence (old scene2d API): runs its actions one after another.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Sequence extends Action {
	private Action[] actions;
	private int current;

	public static Sequence $(Action... actions) {
		Sequence action = new Sequence();
		action.actions = actions;
		return action;
	}

	@Override
	public void setTarget(Actor actor) {
		super.setTarget(actor);
		for (Action action : actions) action.setTarget(actor);
	}

	@Override
	public void act(float delta) {
		if (current >= actions.length) return;
		actions[current].act(delta);
		if (actions[current].isDone()) current++;
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}
}
