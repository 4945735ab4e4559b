/*
 * A banner actor that enters at x 480 and slides left 20 units per update. It stops once x is at
 * most 480 - width + 40, or 480 - width when Config.language is "en". It then waits 40 updates,
 * fades out over one second and marks itself invisible so MessageOverlay removes it. For example,
 * a 300-wide banner stops at x 220 after 13 steps.
 */
package app.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;

public class SlideBanner extends Actor {

	private TextureRegion banner;
	private float slideTimer;

	public SlideBanner(TextureRegion banner) {
		this.banner = banner;
		x = 480;
		y = 500;
	}

	@Override
	public Actor hit(float x, float y) {
		return null;
	}

	public void update() {
		int xpos = 40;
		if (Config.language.equals("en")) {
			xpos = 0;
		}
		if (x > 480 - banner.getRegionWidth() + xpos) {
			x -= 20;
		} else {
			// Counts 40 updates after the banner arrives before the fade starts.
			if (slideTimer == 40) {
				action(FadeOut.$(1.0f).setCompletionListener(new OnActionCompleted() {

					@Override
					public void completed(Action action) {
						visible = false;
					}
				}));
			} else {
				slideTimer += 1;
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The left edge is drawn at x, and the banner is centred vertically on y.
		batch.draw(banner,
			x,
			y - banner.getRegionHeight() / 2);
	}

}
