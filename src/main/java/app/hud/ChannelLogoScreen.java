/*
 * Shows one logo image centred on a 480x800 stage and, 1.6 seconds later, moves on to the next
 * screen. load() builds the image and records the start time. update() then checks each frame for
 * two things: a desktop click, which jumps straight to a loading screen for the main menu, or the
 * elapsed time, which leads on to CpLogoScreen when Config.screenType is 2. Once transitioned is
 * set, update() starts no further transition.
 */
package app.hud;

import app.game.BaseGame;
import app.game.BaseScreen;
import app.game.Config;
import app.screen.achievement.Assets;
import app.screen.achievement.LoadingScreen;
import app.screen.achievement.MainMenuScreen;
import app.util.MediaCache;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class ChannelLogoScreen extends BaseScreen  {
	private TextureAtlas logoAtlas;
	private TextureRegion channelRegion;
	/**
	 * Wall-clock milliseconds taken at the end of load(), so the wait doesn't depend on frame
	 * rate.
	 */
	private long startTime;
	public ChannelLogoScreen(BaseGame pGame) {
		super(new Stage(480, 800, true), pGame, new MediaCache());
		setCatchBack(true);
	}
	
	boolean transitioned;
	
	@Override
	public void load() {
		logoAtlas = new TextureAtlas(Gdx.files.internal(app.game.Assets.logoPath + "logo1"), Gdx.files.internal(app.game.Assets.logoPath));
		channelRegion = logoAtlas.findRegion("channel");
	    Image image = new Image(channelRegion, Scaling.none, 1, "logo");
		// Centres the region at half the stage minus half its size, so a 200x100 region lands at x
		// 140, y 350; integer division drops an odd half pixel.
		image.x = 240 - channelRegion.getRegionWidth() / 2;
		image.y = 400 - channelRegion.getRegionHeight() / 2;
		stage.addActor(image);
		startTime = System.currentTimeMillis();
	}

	@Override
	public void update(float pDeltaTime) {
		if(!transitioned){
			if (Gdx.app.getType() == Application.ApplicationType.Desktop && Gdx.input.justTouched()) {
				transitionTo(new LoadingScreen(getGame(), new MainMenuScreen(getGame())), FadeOut.$(0.3f));
				transitioned = true;
			}
			if(System.currentTimeMillis() - startTime >= 1600){
				// Other screen types start no transition here, but the flag is still set, so this
				// timer check runs only once.
				switch(Config.screenType){
					case 2:
						if(Gdx.app.getType() == Application.ApplicationType.Android)
							Assets.getInstance().loadClickSounds();
						transitionTo(new CpLogoScreen(getGame()), FadeOut.$(1.5f));
						break;
					default:
						break;
				}
				transitioned = true;
			}
		}
	}
	
	@Override
	public void show() {	    
		logoAtlas.dispose();
	    channelRegion.getTexture().dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.getRoot().color.a = 0;
		runAction(FadeIn.$(1.5f));
	}

	@Override
	public void onBackKey() {
	}
}
