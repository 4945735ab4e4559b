/*
 * Steps through the help pages. load builds the page images and one button, then showState
 * rebuilds the stage for the current state. A tap on the first page shows the second, and a tap on
 * the second returns to the main menu with a fade.
 */
package app.screen.achievement;

import app.game.BaseGame;
import app.game.BaseScreen;
import app.util.AudioManager;
import app.util.MediaCache;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class HelpScreen extends BaseScreen {	
	
	/**
	 * Defaults to 0, stateFirst, until load calls showState.
	 */
	private byte state;
	
	private Image backgroundImage;
	private Image help1Image;
	private Image help2Image;
	private Image help3Image;
	private Image cancelButton;
	/**
	 * These are final fields with constant initializers, so Java treats them as constants and
	 * allows them as case labels in the switches below.
	 */
	private final byte stateFirst = 0;
	private final byte stateSecond = 1;
	private final byte stateThird = 2;
	private Assets assets = Assets.getInstance();
	
	public HelpScreen(BaseGame game) {
		super(new Stage(480, 800, true), game, new MediaCache());
		setCatchBack(true);
	}

	@Override
	public void load() {
		
		backgroundImage = new Image(
				assets.backgroundRegion, Scaling.none, 1, "actor");
		backgroundImage.x = 0;
		backgroundImage.y = 0;
		backgroundImage.color.set(0.5f, 0.5f, 0.5f, 1.0f);
		
		help1Image = new Image(
				assets.help1Region, Scaling.none, 1, "actor");
		help1Image.x = 0;
		help1Image.y = 0;
		
		help2Image = new Image(
				assets.help2Region, Scaling.none, 1, "actor");
		help2Image.x = 0;
		help2Image.y = 0;
		
		help3Image = new Image(assets.help3Region, Scaling.none, 1, "actor");
		help3Image.x = 0;
		help3Image.y = 0;
						
		cancelButton = new Image(assets.btnContinueRegion, Scaling.none, 1, "btnCancel"){
			@Override
			public boolean touchDown(float x, float y, int pointer) {
				
				// The click plays on every tap, whichever state is active.
				AudioManager.playSound(assets.clickSound1);
				switch(state){
				case stateFirst:
					showState(stateSecond);
					break;
					
				case stateSecond:
					transitionTo(new MainMenuScreen(getGame()), FadeOut.$(0.3f));
					break;
				}
					
				return false;
			}
		};
		
		// Centers the button horizontally on the 480 px wide stage.
		cancelButton.x = stage.width() / 2 - assets.btnContinueRegion.getRegionWidth() / 2;
		cancelButton.y = 10;
		showState(stateFirst);
		
	}
	
	private void showState(byte state){
		
		this.state = state;
		// Clearing first leaves the stage holding only the actors added for the new state, so each
		// state is drawn on its own.
		stage.clear();
		switch(state){
		case stateFirst:
			stage.addActor(help1Image);
			stage.addActor(cancelButton);
			break;
			
		case stateSecond:
			stage.removeActor(help1Image);
			stage.removeActor(cancelButton);
			
			stage.addActor(help2Image);
			stage.addActor(cancelButton);
			break;
			
		case stateThird:
			stage.removeActor(help2Image);
			stage.removeActor(cancelButton);
			
			stage.addActor(backgroundImage);
			stage.addActor(help3Image);
			stage.addActor(cancelButton);
			break;
		}
	}

	@Override
	public void onBackKey() {
		transitionTo(new MainMenuScreen(getGame()), FadeOut.$(0.3f));
	}

	@Override
	public void show() {

		// fade in
		stage.getRoot().color.a = 0;
		runAction(FadeIn.$(0.3f));
	}

	@Override
	public void dispose() {
	}
}
