package app.game.render.actor;

import app.game.Assets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Arrays;

/**
 * A tail particle that fades out where it was left. create() puts it in a free slot of the
 * Assets.labels pool, one whose particle has faded.
 */
public class Label2 extends Actor {

	/** Alpha lost per second. */
	private final float fadeSpeed = 3;
	private final TextureRegion region;

	public Label2(TextureRegion region) {
		super("");
		this.region = region;
	}

	public static Label2 create(TextureRegion region, float x, float y) {
		for (int i = 0; i < Assets.labels.length; i++) {
			if (Assets.labels[i] == null || !Assets.labels[i].isAlive()) {
				Label2 label = new Label2(region);
				label.x = x;
				label.y = y;
				Assets.labels[i] = label;
				return label;
			}
		}
		Assets.labels = Arrays.copyOf(Assets.labels, Assets.labels.length * 2);
		return create(region, x, y);
	}

	public boolean isAlive() {
		return color.a > 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		color.a = Math.max(0, color.a - fadeSpeed * delta);
	}

	@Override
	public Actor hit(float x, float y) {
		return null;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(region, x - region.getRegionWidth() / 2, y - region.getRegionHeight() / 2);
	}
}
