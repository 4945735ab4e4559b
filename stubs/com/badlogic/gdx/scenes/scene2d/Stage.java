// Stand-in for libGDX's Stage (old scene2d API): a root group in a fixed virtual size, stretched
// over the screen. A touch goes to the topmost actor under it and on down while actors decline it;
// the actor that takes touchDown gets that pointer's drags and touchUp.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Stage extends InputAdapter {
	private final float width, height;
	private final Group root = new Group("root");
	private final SpriteBatch batch = new SpriteBatch();
	private final Map<Integer, Actor> focus = new HashMap<Integer, Actor>();

	public Stage(float width, float height, boolean stretch) {
		// The stretch argument is ignored and the screen always stretches over the stage, unlike
		// libGDX, which with stretch false grows one side to keep the aspect ratio.
		this.width = width;
		this.height = height;
	}

	public float width() {
		return width;
	}

	public float height() {
		return height;
	}

	public Group getRoot() {
		return root;
	}

	public SpriteBatch getSpriteBatch() {
		return batch;
	}

	public void addActor(Actor actor) {
		root.addActor(actor);
	}

	public void removeActor(Actor actor) {
		root.removeActor(actor);
	}

	public List<Actor> getActors() {
		return root.getActors();
	}

	public Actor findActor(String name) {
		return root.findActor(name);
	}

	public void clear() {
		root.clear();
	}

	public void act(float delta) {
		root.act(delta);
	}

	public void draw() {
		// No batch.begin, end or camera projection here, unlike libGDX's Stage, whose draw wraps
		// the root's draw in them.
		if (root.visible) root.draw(batch, 1);
	}

	private float stageX(int screenX) {
		return screenX * width / Gdx.graphics.getWidth();
	}

	private float stageY(int screenY) {
		return (Gdx.graphics.getHeight() - screenY) * height / Gdx.graphics.getHeight();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return touchDown(root, stageX(x) - root.x, stageY(y) - root.y, pointer);
	}

	private boolean touchDown(Group group, float x, float y, int pointer) {
		List<Actor> children = group.getActors();
		for (int i = children.size() - 1; i >= 0; i--) {
			Actor child = children.get(i);
			if (!child.visible || !child.touchable) continue;
			float lx = x - child.x, ly = y - child.y;
			if (child instanceof Group) {
				if (touchDown((Group) child, lx, ly, pointer)) return true;
			} else if (child.hit(lx, ly) != null && child.touchDown(lx, ly, pointer)) {
				focus.put(pointer, child);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		Actor actor = focus.get(pointer);
		if (actor == null) return false;
		float[] local = toLocal(actor, x, y);
		actor.touchDragged(local[0], local[1], pointer);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		Actor actor = focus.remove(pointer);
		if (actor == null) return false;
		float[] local = toLocal(actor, x, y);
		actor.touchUp(local[0], local[1], pointer);
		return true;
	}

	private float[] toLocal(Actor actor, int x, int y) {
		float[] local = { stageX(x), stageY(y) };
		for (Actor a = actor; a != null; a = a.parent) {
			local[0] -= a.x;
			local[1] -= a.y;
		}
		return local;
	}
}
