/*
 * Second logo screen: centres the cp region of the logo2 atlas on a 480x800 stage and moves to a
 * loading screen for the main menu 1.6 seconds after load(). update() runs every frame, and on
 * desktop a click skips the wait. Before the timed transition, screen types 1 and 2 each preload a
 * different asset group, on Android only. Once transitioned is set, update() starts no further
 * transition.
 */
package app.hud;

import app.game.BaseGame;
import app.game.BaseScreen;
import app.game.Config;
import app.screen.achievement.Assets;
import app.screen.achievement.LoadingScreen;
import app.screen.achievement.MainMenuScreen;
import app.util.MediaCache;
import app.util.Utils;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class CpLogoScreen extends BaseScreen  {
	
	private TextureAtlas logoAtlas;
	private TextureRegion cpRegion;
	/**
	 * Wall-clock milliseconds from the end of load(); update() compares against it, so the wait is
	 * the same at any frame rate.
	 */
	private long startTime;
	
	public CpLogoScreen(BaseGame pGame) {
		super(new Stage(480, 800, true), pGame, new MediaCache());
		setCatchBack(true);
	}
	
	boolean transitioned;

	@Override
	public void load() {
		logoAtlas = Utils.loadAtlas(app.game.Assets.logoPath, "logo2", true); 
		cpRegion = logoAtlas.findRegion("cp"); 
	    Image image = new Image(cpRegion, Scaling.none, 1, "logo2"); 
		// Half the stage width and height minus half the region gives a centred image; a 300x120
		// region sits at x 90, y 340.
		image.x = 240 - cpRegion.getRegionWidth() / 2;
		image.y = 400 - cpRegion.getRegionHeight() / 2;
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
				// The two screen types differ only in which assets they preload; both lead to the
				// same loading screen and main menu.
				switch(Config.screenType){
					case 1:
						if(Gdx.app.getType() == Application.ApplicationType.Android)
							Assets.getInstance().loadScreens();
						transitionTo(new LoadingScreen(getGame(), new MainMenuScreen(getGame())), FadeOut.$(0.3f));
						break;
					case 2:
						if(Gdx.app.getType() == Application.ApplicationType.Android)
							Assets.getInstance().loadMenu();
						transitionTo(new LoadingScreen(getGame(), new MainMenuScreen(getGame())), FadeOut.$(0.3f));
						break;
					// For any other screen type nothing is started, and the flag below still stops
					// further checks.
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
	    cpRegion.getTexture().dispose();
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
