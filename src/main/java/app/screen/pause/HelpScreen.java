/*
 * Shows paged help opened from the pause menu. Every page image and the shared button are built
 * once, and setState swaps which page sits on a private stage. Construction takes over touch
 * input. The button moves from the first page to the second, and from the second hands state and
 * input back to the pause menu, as the back action also does. Rendering calls the update hook,
 * then draws and advances the stage.
 */
package app.screen.pause;

import app.screen.achievement.Assets;
import app.util.AudioManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

/**
 * Help screen for current pausescreen
 */
public class HelpScreen 
{
	private Assets assets;

	private PauseMenu pauseMenu;
	private Stage stage;

	private Image helpBackground;
	private Image helpPageOne;
	private Image helpPageTwo;
	private Image helpPageThree;
	private Image cancelButton;

	// State variables
	private byte state;

	/**
	 * The state values double as page indices: 0 shows page one, 1 page two, and 2 the third page
	 * over the background.
	 */
	private final byte STATE_MAIN = 0; // first page
	private final byte STATE_OPTIONS = 1; // second page
	private final byte STATE_HELP = 2; //third page

	
	// ******************************************
	// Constructor
	// ******************************************

	/**
	 * Constructor for HelpScreen
	 */
	public HelpScreen(PauseMenu pauseMenu) {

		// assets
		assets = Assets.getInstance();

		// ref
		this.pauseMenu = pauseMenu;

		// create stage and set it as input processor
		stage = new Stage(480, 800, true);
		// Input moves to this stage before buildUi runs, so touches come here as soon as the
		// object exists.
		Gdx.input.setInputProcessor(stage);

		// build the screen
		buildUi();
	}


	// ******************************************
	// UI
	// ******************************************

	/**
	 * 
	 * Builds UI for the HelpScreen
	 */
	public void buildUi()
	{
	
		// Background image for pause
		helpBackground = new Image(assets.backgroundRegion, Scaling.none, 1, "actor");
		helpBackground.x = 0;
		helpBackground.y = 0;
		// A tint of 0.5 on each channel dims the background at full opacity.
		helpBackground.color.set(0.5f, 0.5f, 0.5f, 1f);

		// Page one image
		helpPageOne = new Image(assets.help1Region, Scaling.none, 1, "actor");
		helpPageOne.x = 0;
		helpPageOne.y = 0;

		// Page two image
		helpPageTwo = new Image(assets.help2Region, Scaling.none, 1, "actor");
		helpPageTwo.x = 0;
		helpPageTwo.y = 0;
		
		// Page three image
		helpPageThree = new Image(assets.help3Region, Scaling.none, 1, "actor");
		helpPageThree.x = 0;
		helpPageThree.y = 0;

		// Cancel button image
		cancelButton = new Image(assets.btnContinueRegion, Scaling.none, 1, "btnCancel") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// play sound
				AudioManager.playSound(assets.clickSound1);
				// switch to other page if 1st, otherwise go back to pause menu
				switch(state) {

				// The state field starts at 0, and buildUi ends with setState(STATE_MAIN), so the
				// first touch on the button always lands in this case.
				case STATE_MAIN :
					// go to the second page
					setState(STATE_OPTIONS);
					break;
				case STATE_OPTIONS :
					// return to the PauseMenu
					returnToPause();
					break;
				}
				return false;
			}
		};
		// Centres the button: x is 240 minus half its region width, and it sits 10 units above the
		// bottom.
		cancelButton.x = stage.width() / 2 - assets.btnContinueRegion.getRegionWidth() / 2;
		cancelButton.y = 10;
		
		// show the first page
		setState(STATE_MAIN);
	}
	
	/**
	 * Set the state and put the matching page on the stage.
	 * @param state state flag
	 */
	private void setState(byte state)
	{
		this.state = state;

		// After clearing, each case adds every actor it needs; the button is always added last, so
		// it is drawn above the page image.
		stage.clear();

		switch(state) {
		case STATE_MAIN :
			// add first help page to stage
			stage.addActor(helpPageOne);
			// add button as well
			stage.addActor(cancelButton);
			break;
		case STATE_OPTIONS :
			// add second page and remove first page, but keep button (same everywhere)
			stage.removeActor(helpPageOne);
			stage.removeActor(cancelButton);
			// add second help page to stage
			stage.addActor(helpPageTwo);
			// add button again
			stage.addActor(cancelButton);
			break;

		case STATE_HELP :
			// add third page and remove second page, but keep button (same everywhere)
			stage.removeActor(helpPageTwo);
			stage.removeActor(cancelButton);
			// add background and third help page to stage
			stage.addActor(helpBackground);
			stage.addActor(helpPageThree);
			// add button again
			stage.addActor(cancelButton);
			break;
		}
	}

	// ******************************************
	// Render
	// ******************************************

	/**
	 * Renders HelpScreen 
	 */
	public void render()
	{
		// update stage
		update();

		// draw help stage
		stage.draw();
		// Drawing comes before act, so anything act changes shows on the next frame.
		stage.act(Gdx.graphics.getDeltaTime());

	}

	/**
	 * Per-frame update hook, does nothing here
	 */
	public void update()
	{
	}
	
	/**
	 * Goes back to parent (PauseMenu)
	 */
	public void returnToPause()
	{
		// change state and input processor back to the pause menu that was the parent of this help screen
		pauseMenu.state = pauseMenu.STATE_MAIN;
		// Without this swap the pause menu would be drawn, but touches would still go to this
		// stage.
		Gdx.input.setInputProcessor(pauseMenu.stage);
	}
	
	/**
	 * Steers the back logic
	 */
	public void onBack()
	{
		returnToPause();
	}
}
