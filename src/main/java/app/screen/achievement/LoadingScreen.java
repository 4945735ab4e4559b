/*
 * Shows a loading image for a short time, then hands control to the GameScreen given at
 * construction.
 */
package app.screen.achievement;

import app.game.BaseGame;
import app.game.BaseScreen;
import app.game.GameScreen;
import app.util.MediaCache;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class LoadingScreen extends BaseScreen {
	
	private Assets assets = Assets.getInstance();
	private GameScreen nextScreen;
	private byte frameCount;

	public LoadingScreen(BaseGame game, GameScreen nextScreen) {
		super(new Stage(480, 800, true), game, new MediaCache());
		setCatchBack(true);		
		this.nextScreen = nextScreen;
	}

	@Override
	public void load() {

		Image bgImage = new Image(assets.loadingBgRegion, Scaling.none, 1, "loadingBg");
		bgImage.x = 0;
		bgImage.y = 0;		
		stage.addActor(bgImage);
		
		// loading
		Image labelLoading = new Image(assets.labelLoadingRegion, Scaling.none, 1, "labelLoading");
		// Centered on the stage, then moved 20 px to the right.
		labelLoading.x = stage.width() / 2 - assets.labelLoadingRegion.getRegionWidth() / 2 + 20;
		labelLoading.y = 650;		
		stage.addActor(labelLoading);
	}
	
	@Override
	public void update(float deltaTime) {
		
		// frameCount starts at 0, so the first update only counts. The second update finds 1 and
		// calls setScreen(nextScreen), which gives the loading image at least one update before
		// the switch.
		if(frameCount >= 1){
			getGame().setScreen(nextScreen);
		}
		
		frameCount++;
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void resume() {
	}

	@Override
	public void dispose() {		
	}
	
	@Override
	public void onBackKey() {		
	}

	@Override
	public void show() {
	}
}
