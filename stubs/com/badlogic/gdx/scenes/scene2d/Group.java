// Stand-in for libGDX's Group (old scene2d API): children act and draw in order, later ones on top.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.List;

public class Group extends Actor {
	private final List<Actor> children = new ArrayList<Actor>();

	public Group() {
	}

	public Group(String name) {
		super(name);
	}

	public void addActor(Actor actor) {
		actor.parent = this;
		children.add(actor);
	}

	public void removeActor(Actor actor) {
		if (children.remove(actor)) actor.parent = null;
	}

	public List<Actor> getActors() {
		return children;
	}

	public void clear() {
		children.clear();
	}

	/** The first actor of that name in this group or, failing that, in its groups. */
	public Actor findActor(String name) {
		for (Actor child : children) {
			if (name.equals(child.name)) return child;
		}
		for (Actor child : children) {
			if (child instanceof Group) {
				Actor found = ((Group) child).findActor(name);
				if (found != null) return found;
			}
		}
		return null;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (Actor child : new ArrayList<Actor>(children)) child.act(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Children draw without this group's x, y, scale or rotation applied, unlike libGDX's
		// Group, which offsets or transforms them.
		for (Actor child : new ArrayList<Actor>(children)) {
			if (child.visible) child.draw(batch, parentAlpha * color.a);
		}
	}
}
