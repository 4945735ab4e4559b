/*
 * Edits settings from the pause menu on a private stage that takes over input when built: a dimmed
 * background, a volume slider, and three rows of paired tap boxes, each row with a tick image.
 * Taps and slider moves write straight into Config and AudioManager. Each frame refreshToggles
 * reads Config back and moves each tick onto the box that matches the current value, finding the
 * ticks by actor name. Leaving through the cancel button or the back action plays a click, saves
 * the config through GamePrefs and returns state and input to the pause menu.
 */
package app.screen.pause;

import app.game.Config;
import app.game.GamePrefs;
import app.screen.achievement.Assets;
import app.util.AudioManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.Scaling;

public class OptionsScreen {

	// reference to PauseMenu and stage
	private PauseMenu pauseMenu;
	private Stage stage;

	// assets
	private Assets assets = Assets.getInstance() ;// the only instance

	// stuff for the layout
	int layoutTop = 590;
	/**
	 * Row n sits at layoutTop - rowHeight*n, so rows 1 to 3 land at y 450, 310 and 170, with their
	 * boxes 10 units lower at 440, 300 and 160.
	 */
	int layoutLeft = 90;
	int rowHeight = 140;

	// ******************************************
	// Constructor
	// ******************************************

	/**
	 * Constructor for OptionsScreen
	 * @param pauseMenu
	 */
	public OptionsScreen(PauseMenu pauseMenu) {

		// ref
		this.pauseMenu = pauseMenu;

		// create stage and set it as input processor
		stage = new Stage(480, 800, true);
		Gdx.input.setInputProcessor(stage);

		// build the screen
		buildUi();
	}

	// ******************************************
	// UI
	// ******************************************

	/**
	 * Builds UI for the OptionsScreen
	 */
	public void buildUi()
	{
		//-------------------------------------
		// Background
		//-------------------------------------	
		Image background = new Image(assets.backgroundRegion, Scaling.none, 1, "bg");
		background.color.set(0.5f, 0.5f, 0.5f, 1f);
		background.x = 0;
		background.y = 0;
		stage.addActor(background);

		//-------------------------------------
		// Cancel-button
		//-------------------------------------	
		Image cancelButton = new Image(assets.buttonCancelRegion, Scaling.none, 1, "btnCancel") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				returnToPause();
				return false;
			}
		};
		// Centred on the stage, shifted 5 units right, and placed 20 units above the bottom.
		cancelButton.x = stage.width() / 2 - assets.buttonCancelRegion.getRegionWidth() / 2 + 5f;
		cancelButton.y = 20;
		stage.addActor(cancelButton);

		//-------------------------------------
		// Board
		//-------------------------------------	
		Image board = new Image(assets.optionBoardRegion, Scaling.none, 1, "board");
		board.x = stage.width() / 2 - assets.optionBoardRegion.getRegionWidth() / 2;
		// Centred both ways on the 480 by 800 stage, then raised 30 units.
		board.y = stage.height() / 2 - assets.optionBoardRegion.getRegionHeight() / 2 + 30;
		stage.addActor(board);

		//-------------------------------------
		// Slider
		//-------------------------------------	

		/*** The slider ***/
		Slider slider = new Slider(0, 1, 0.01f, assets.skin);
		// The slider runs from 0 to 1 in steps of 0.01 and starts at the current
		// AudioManager.volume; every change goes straight to AudioManager.setVolume, so volume
		// changes while dragging, before anything is saved.
		slider.setValue(AudioManager.volume);
		slider.width = 300;
		slider.setValueChangedListener(new Slider.ValueChangedListener(){
			@Override
			public void changed(Slider slider, float value)
			{
				AudioManager.setVolume(value);
			}});

		Table table = new Table();
		table.width = stage.width();
		// The table spans the full width and all but 195 units of height, 605 on the 800-high
		// stage; the slider's place inside it follows the table's alignment.
		table.height = stage.height() - 195f;
		table.align(3);
		table.add(slider);

		/*** the stage ***/
		stage.addActor(table);

		//-------------------------------------
		// Controlscheme
		//-------------------------------------	
		Image boxTouch = new Image(assets.boxRegion, Scaling.none, 1, "controlTouch") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// The left box sits at x 90+80-10 = 160 and sets scheme 0; the right box at x 360
				// sets scheme 1. The tick follows on the next refreshToggles call.
				Config.controlScheme = 0;
				return false;
			}
		};
		boxTouch.x = layoutLeft + 80 - 10;
		boxTouch.y = layoutTop - rowHeight*1 - 10;
		stage.addActor(boxTouch);
		Image boxAcc = new Image(assets.boxRegion, Scaling.none, 1, "controlAcc") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				Config.controlScheme = 1;
				return false;
			}
		};
		boxAcc.x = layoutLeft + 80 + 200 - 10;
		boxAcc.y = layoutTop - rowHeight*1 - 10;
		stage.addActor(boxAcc);
		// The starting x of 162 is replaced by refreshToggles before the first draw, with 166 or
		// 366.
		Image controlHookImg = new Image(assets.hookRegion, Scaling.none, 1, "controlHook");
		controlHookImg.x = layoutLeft + 72;
		controlHookImg.y = layoutTop - rowHeight*1;
		stage.addActor(controlHookImg);

		//-------------------------------------
		// Vibrate
		//-------------------------------------	
		// boxes to switch vibration on or off
		Image boxVibrateOn = new Image(assets.boxRegion, Scaling.none, 1, "VibrateOn") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// The left box stores false and the right box stores true; refreshToggles puts the
				// tick on the left when vibrateEnabled is false, so the tick always lands on the
				// box that was tapped.
				Config.vibrateEnabled = false;
				return false;
			}
		};
		boxVibrateOn.x = layoutLeft + 80 - 10;
		boxVibrateOn.y = layoutTop - rowHeight*2 - 10;
		stage.addActor(boxVibrateOn);

		Image boxVibrateOff = new Image(assets.boxRegion, Scaling.none, 1, "VibrateOff") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				Config.vibrateEnabled = true;
				return false;
			}
		};
		boxVibrateOff.x = layoutLeft + 80 + 200 - 10;
		boxVibrateOff.y = layoutTop - rowHeight*2 - 10;
		stage.addActor(boxVibrateOff);

		Image vibrateHookImg = new Image(assets.hookRegion, Scaling.none, 1, "vibrateHook");
		vibrateHookImg.x = layoutLeft + 72;
		vibrateHookImg.y = layoutTop - rowHeight*2;
		stage.addActor(vibrateHookImg);

		//-------------------------------------
		// Particle Effects
		//-------------------------------------	
		// boxes to switch particle effects on or off
		Image boxParticleOn = new Image(assets.boxRegion, Scaling.none, 1, "particleOn") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// Same pairing as the vibration row: the left box stores false, the right box
				// stores true.
				Config.particlesEnabled = false;
				return false;
			}
		};
		boxParticleOn.x = layoutLeft + 80 - 10;
		boxParticleOn.y = layoutTop - rowHeight*3 - 10;
		stage.addActor(boxParticleOn);

		Image boxParticleOff = new Image(assets.boxRegion, Scaling.none, 1, "particleOff") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				Config.particlesEnabled = true;
				return false;
			}
		};
		boxParticleOff.x = layoutLeft + 80 + 200 - 10;
		boxParticleOff.y = layoutTop - rowHeight*3 - 10;
		stage.addActor(boxParticleOff);

		Image particleHookImg = new Image(assets.hookRegion, Scaling.none, 1, "particleHook");
		particleHookImg.x = layoutLeft + 72;
		particleHookImg.y = layoutTop - rowHeight*3;
		stage.addActor(particleHookImg);
	}

	/**
	 * Refreshes the toggle-buttons
	 */
	public void refreshToggles()
	{
		// controlscheme 
		Image controlHookImg = (Image)stage.findActor("controlHook");
		// A scheme other than 0 or 1 leaves the tick where it was.
		switch(Config.controlScheme) {
		case 0 : controlHookImg.x = layoutLeft + 76; break;
		case 1 : controlHookImg.x = layoutLeft + 76 + 200; break;
		}

		// vibration 
		Image vibrateHookImg = (Image)stage.findActor("vibrateHook");
		if (! Config.vibrateEnabled) {
			// The tick goes to layoutLeft+76 = 166 for the left box or 366 for the right, 6 units
			// inside the box, which starts at 160 or 360.
			vibrateHookImg.x = layoutLeft + 76;
		}
		else {
			vibrateHookImg.x = layoutLeft + 76 + 200;
		} 

		// particles 
		Image particleHookImg = (Image)stage.findActor("particleHook");
		if (! Config.particlesEnabled) { particleHookImg.x = layoutLeft + 76; }
		else { particleHookImg.x = layoutLeft + 76 + 200; } 
	}

	// ******************************************
	// Render methods
	// ******************************************

	/**
	 * Renders Options screens UI
	 */
	public void render()
	{

		// update stage
		refreshToggles();

		// draw options board with buttons
		stage.draw();
		// The ticks are refreshed before each draw, so a tap handled in the previous frame's act
		// shows its tick in the new place on this draw.
		stage.act(Gdx.graphics.getDeltaTime());
	}

	/**
	 * Goes back to parent (PauseMenu)
	 */
	public void returnToPause()
	{
		// change state and input processor back to the pause menu that was the parent of this options screen
		AudioManager.playSound(assets.clickSound1);
		// Settings already took effect while they were changed and are saved only here, on
		// leaving. Both state and input processor must switch back, or the menu would be drawn
		// while touches still reach this stage.
		GamePrefs.saveConfig();
		pauseMenu.state = pauseMenu.STATE_MAIN;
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
