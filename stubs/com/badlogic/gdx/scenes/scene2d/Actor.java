// Stand-in for libGDX's Actor (old scene2d API): public geometry and colour, actions, hit-testing
// in its own coordinates and touch callbacks.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class Actor {
	public String name;
	public Group parent;
	public float x, y, width, height, originX, originY, rotation, scaleX = 1, scaleY = 1;
	public final Color color = new Color(1, 1, 1, 1);
	public boolean visible = true, touchable = true;
	private final List<Action> actions = new ArrayList<Action>();

	public Actor() {
	}

	public Actor(String name) {
		this.name = name;
	}

	public void action(Action action) {
		action.setTarget(this);
		actions.add(action);
	}

	public void act(float delta) {
		for (Action action : new ArrayList<Action>(actions)) {
			action.act(delta);
			if (action.isDone() && actions.remove(action)) action.complete();
		}
	}

	public void draw(SpriteBatch batch, float parentAlpha) {
	}

	/** This actor when the point, in its own coordinates, lies within its bounds. */
	public Actor hit(float x, float y) {
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	/** Returning true makes this actor the target of the touch's drags and touchUp. */
	public boolean touchDown(float x, float y, int pointer) {
		return false;
	}

	public void touchUp(float x, float y, int pointer) {
	}

	public void touchDragged(float x, float y, int pointer) {
	}
}
