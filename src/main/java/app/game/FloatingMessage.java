/*
 * An actor that ignores touches and shows either an icon or a number. It fades out after a fixed
 * count of update calls and then hides itself. MessageOverlay calls update once per frame while
 * the game is not frozen and removes the actor once it is invisible. Score messages also drift
 * upward while they last.
 */
package app.game;

import app.util.Utils;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;

public class FloatingMessage extends Actor {

	private TextureRegion icon;
	private boolean scoreMessage;
	private float timer;
	private NumberActor numberActor;

	public FloatingMessage(TextureRegion icon, String name, boolean scoreMessage) {
		super(name);
		this.icon = icon;
		this.scoreMessage = scoreMessage;
	}

	public FloatingMessage(String name, int value, TextureRegion numberAtlas, boolean scoreMessage) {
		super(name);
		// 1 = centered digits
		numberActor = new NumberActor(numberAtlas, 1, "num");
		numberActor.setValue(value);
		this.scoreMessage = scoreMessage;
	}

	@Override
	public Actor hit(float touchX, float touchY) {
		return null;
	}

	public void update() {
		if (scoreMessage) {
			// timer counts update calls in whole steps from 0, so the fade starts exactly once: at
			// call 30 for score messages and at call 70 for others.
			if (timer == 30) {
				action(FadeOut.$(0.8f).setCompletionListener(new OnActionCompleted() {

					@Override
					public void completed(Action action) {
						// MessageOverlay.updateMessages checks this flag to remove the actor.
						visible = false;
					}
				}));
			}
			// y grows by one whenever Utils.isEveryNth(2) holds.
			if (Utils.isEveryNth(2)) {
				y += 1;
			}
		} else {
			if (timer == 70) {
				action(FadeOut.$(1.0f).setCompletionListener(new OnActionCompleted() {

					@Override
					public void completed(Action action) {
						visible = false;
					}
				}));
			}
		}
		timer += 1;
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		// A number message hands its position and the fading alpha to NumberActor. An icon is
		// drawn centred on (x, y), with region sizes halved by integer division.
		if (numberActor != null) {
			numberActor.x = x;
			numberActor.y = y;
			numberActor.draw(spriteBatch, color.a * parentAlpha);
		} else {
			spriteBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			spriteBatch.draw(icon,
					x - icon.getRegionWidth() / 2,
					y - icon.getRegionHeight() / 2);
		}
	}

}
