// Stand-in for libGDX's Action (old scene2d API): runs for a duration in real seconds, updating its
// target with the share of that time gone; the actor calls the completion listener once it ends.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
	protected Actor target;
	protected float duration, time;
	private boolean started;
	private OnActionCompleted listener;

	public Action setCompletionListener(OnActionCompleted listener) {
		this.listener = listener;
		return this;
	}

	public void setTarget(Actor actor) {
		target = actor;
	}

	public void act(float delta) {
		if (!started) {
			started = true;
			begin();
		}
		time += delta;
		update(duration <= 0 ? 1 : Math.min(1, time / duration));
	}

	public boolean isDone() {
		return started && time >= duration;
	}

	void complete() {
		if (listener != null) listener.completed(this);
	}

	protected void begin() {
	}

	protected void update(float percent) {
	}
}
