/*
 * Gives every game sprite its frame list, animation clock, centred drawing and box collision.
 * setFrames() gathers the frames and resizes the actor through refresh(). play() starts the clock,
 * act() turns elapsed time into nextFrame() steps, and setFrame() clamps the index and resizes on
 * every change. The frame range and speed stay as set until reset() runs after the animation has
 * stopped.
 */
package app.render;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

/**
 * Actor animated from an atlas's indexed regions: name index 0, 1, 2... are its frames. A playing
 * animation steps through the frame range by speed frames every frameTime seconds, backwards when
 * from is above to or speed is negative; at the end it starts over when loop is set, else it
 * stops. The game's actors share this constructor and keep their centre at x, y.
 */
public class HeadAnimator extends Actor implements Cloneable {

	public TextureAtlas atlas;
	public Texture texture;
	public boolean loop;
	public float frameTime = 0.1f;
	protected TextureRegion[] frames = new TextureRegion[0];
	private int frame;
	private int from;
	private int to;
	private int speed = 1;
	private int animation = -1;
	private boolean playing;
	private float elapsed;

	public HeadAnimator(String path, TextureAtlas atlas, String name) {
		super(name);
		this.atlas = atlas;
		setFrames(name);
	}

	/**
	 * Takes the regions of that name as frames, the indexed ones in order or else the single one.
	 */
	protected void setFrames(String regionName) {
		ArrayList<TextureRegion> found = new ArrayList<TextureRegion>();
		// Asks for index 0, 1, 2 and so on, and stops at the first gap: regions 0, 1 and 3 give
		// two frames.
		for (TextureRegion r = atlas.findRegion(regionName, 0); r != null; r = atlas.findRegion(regionName, found.size())) {
			found.add(r);
		}
		// Falls back to the region found by name alone, giving one frame. If both lookups fail,
		// frames stays empty and draw() draws nothing.
		if (found.isEmpty() && atlas.findRegion(regionName) != null) {
			found.add(atlas.findRegion(regionName));
		}
		frames = found.toArray(new TextureRegion[0]);
		from = 0;
		// to is 0 for an empty list too, so the range never goes negative.
		to = Math.max(0, frames.length - 1);
		frame = 0;
		if (frames.length > 0) {
			texture = frames[0].getTexture();
		}
		refresh();
	}

	public void play(int animation) {
		// The number is only stored for currentAnimation() and does not choose frames. Playing
		// always restarts from the range's from frame.
		this.animation = animation;
		playing = true;
		elapsed = 0;
		frame = from;
	}

	public void stop() {
		playing = false;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}

	public void setFrameRange(int from, int to) {
		this.from = from;
		this.to = to;
	}

	/**
	 * Sizes the actor to the frame it shows.
	 */
	public void refresh() {
		if (frames.length > 0) {
			width = frames[frame].getRegionWidth();
			height = frames[frame].getRegionHeight();
		}
	}

	/**
	 * Once an animation has stopped, the full range and a forward speed of 1 apply again.
	 */
	public void reset() {
		if (!playing) {
			from = 0;
			to = Math.max(0, frames.length - 1);
			speed = 1;
		}
	}

	public int currentAnimation() {
		return animation;
	}

	public int getFrame() {
		return frame;
	}

	public void setFrame(int frame) {
		// Clamps into the frame list. With no frames, Math.min gives -1 and Math.max lifts it to
		// 0, and refresh() skips the empty list.
		this.frame = Math.max(0, Math.min(frames.length - 1, frame));
		refresh();
	}

	/**
	 * Moves to the next frame of the range; false once a non-looping animation has passed its end.
	 */
	protected boolean nextFrame() {
		// For a range of 0 to 3 at speed 1 on frame 3, next is 4, which is past high. A looping
		// animation goes back to 0; any other stops at 3. A range of 3 down to 0 steps by -1 and
		// wraps to 3.
		int step = (to >= from ? 1 : -1) * speed;
		int next = frame + step;
		int low = Math.min(from, to);
		int high = Math.max(from, to);
		if (next < low || next > high) {
			if (!loop) {
				playing = false;
				return false;
			}
			// Wraps to the range's end exactly; with speed 2 any overshoot is dropped, not carried
			// over.
			next = step > 0 ? low : high;
		}
		setFrame(next);
		return true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (playing) {
			elapsed += delta;
			// Loops so a long frame time catches up: a delta of 0.25 at a frameTime of 0.1 takes
			// two steps and keeps 0.05 for the next call. The playing check ends the loop once a
			// non-looping run stops.
			while (playing && elapsed >= frameTime) {
				elapsed -= frameTime;
				nextFrame();
			}
		}
	}

	/**
	 * True when the two actors' boxes, each centred on its x and y, overlap.
	 */
	public boolean collidesWith(Actor other) {
		// Widths 20 and 30 overlap on x when the centres are less than 25 apart, and likewise on
		// y. Boxes that only touch edges do not collide, because of the strict <.
		return Math.abs(x - other.x) * 2 < width + other.width && Math.abs(y - other.y) * 2 < height + other.height;
	}

	@Override
	public Actor hit(float x, float y) {
		// Returning null keeps every animator out of touch hit-testing.
		return null;
	}

	@Override
	public HeadAnimator clone() {
		try {
			// Cloneable lets super.clone() succeed, so the AssertionError only satisfies the
			// checked exception.
			return (HeadAnimator) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (frames.length == 0) {
			return;
		}
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// Draws from the corner x - width/2, y - height/2 with the origin at the centre, so
		// scaling and rotation turn about x, y.
		batch.draw(frames[frame], x - width / 2, y - height / 2, width / 2, height / 2, width, height, scaleX, scaleY, rotation);
	}
}
