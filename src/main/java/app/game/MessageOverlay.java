/*
 * Draws short-lived messages over the game on two stages: one for floating icon or number messages
 * and one for sliding banners. Each show method adds an actor and records the time it was called.
 * render moves the actors along through updateMessages, then draws and acts each stage. While
 * game.frozen is set, message actors stop updating, and the freeze lifts itself 2 seconds after
 * the latest show call; banners keep moving either way.
 */
package app.game;

import app.util.AudioManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class MessageOverlay {

	private Stage messageStage;
	private Stage bannerStage;
	private GameScene game;
	private long lastShownTime;

	public MessageOverlay(int width, int height, boolean stretch, GameScene game) {
		this.game = game;
		messageStage = new Stage(width, height, stretch);
		bannerStage = new Stage(width, height, stretch);
	}

	public void showMessage(String imageName, boolean frozen, boolean scoreMessage) {
		// The caller's flag replaces game.frozen, so a message that does not freeze also ends a
		// freeze already in progress.
		game.frozen = frozen;
		TextureAtlas.AtlasRegion messageRegion = app.screen.achievement.Assets.getInstance().messageAtlas.findRegion(imageName);
		FloatingMessage msg = new FloatingMessage(messageRegion, "msg" + messageStage.getActors().size(), scoreMessage);
		// The message is centred horizontally and placed 50 units above the vertical centre.
		msg.x = messageStage.width() / 2;
		msg.y = messageStage.height() / 2 + 50;
		messageStage.addActor(msg);
		lastShownTime = System.currentTimeMillis();
	}

	public void showMessageAt(String imageName, float x, float y, boolean frozen, boolean scoreMessage) {
		game.frozen = frozen;
		TextureAtlas.AtlasRegion messageRegion = app.screen.achievement.Assets.getInstance().messageAtlas.findRegion(imageName);
		FloatingMessage msg = new FloatingMessage(messageRegion, "msg" + messageStage.getActors().size(), scoreMessage);
		msg.x = x;
		msg.y = y;
		messageStage.addActor(msg);
		lastShownTime = System.currentTimeMillis();
	}

	public void showNumberMessage(String imageName, int value, float x, float y, boolean frozen, boolean scoreMessage) {
		game.frozen = frozen;
		// The region is a strip of ten digits that NumberActor cuts into single digits.
		TextureAtlas.AtlasRegion messageRegion = app.screen.achievement.Assets.getInstance().num02Atlas.findRegion(imageName);
		FloatingMessage msg = new FloatingMessage("msgNumber", value, messageRegion, scoreMessage);
		msg.x = x;
		msg.y = y;
		messageStage.addActor(msg);
		lastShownTime = System.currentTimeMillis();
	}

	public void showBanner(String imageName) {
		TextureAtlas.AtlasRegion messageRegion = app.screen.achievement.Assets.getInstance().messageAtlas.findRegion(imageName);
		SlideBanner banner = new SlideBanner(messageRegion);
		// Each earlier banner moves up 100 units, so the new one, which starts at y 500, sits
		// below them.
		for (int n = 0; n < bannerStage.getActors().size(); n++) {
			bannerStage.getActors().get(n).y += 100;
		}
		bannerStage.addActor(banner);
		AudioManager.playSound(Assets.soundCache.get("message.mp3"));
		lastShownTime = System.currentTimeMillis();
	}

	private void updateMessages() {
		if (game.frozen) {
			// The 2000 ms are counted from the most recent show call, not from when the freeze
			// began.
			if (System.currentTimeMillis() - lastShownTime > 2000) {
				game.frozen = false;
			}
		} else {
			for (int n = 0; n < messageStage.getActors().size(); n++) {
				// Only the show methods add to this stage, so every actor on it is a
				// FloatingMessage.
				FloatingMessage msg = (FloatingMessage) messageStage.getActors().get(n);
				msg.update();
				if (!msg.visible) {
					messageStage.removeActor(msg);
				}
			}
		}
		// Banners are updated even while the game is frozen.
		for (int n = 0; n < bannerStage.getActors().size(); n++) {
			SlideBanner banner = (SlideBanner) bannerStage.getActors().get(n);
			banner.update();
			if (!banner.visible) {
				bannerStage.removeActor(banner);
			}
		}
	}

	public void render() {
		updateMessages();
		messageStage.draw();
		messageStage.act(Gdx.graphics.getDeltaTime());

		bannerStage.draw();
		bannerStage.act(Gdx.graphics.getDeltaTime());
	}
}
