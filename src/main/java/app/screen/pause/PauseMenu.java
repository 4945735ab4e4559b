/*
 * Shows the pause menu: a translucent stage of five buttons, plus a state byte that picks what
 * render draws, either that stage or one of the help, options or confirm screens. Entering a
 * sub-screen builds a new instance, which takes over touch input. The help and options screens
 * come back by writing STATE_MAIN into the public state field and giving input back to the public
 * stage, as the confirm screen's cancel button also does. onBack routes the back action by the
 * same state, and from the main state it opens the quit confirmation.
 */
package app.screen.pause;

import app.game.GamePrefs;
import app.game.GameScene;
import app.screen.achievement.Assets;
import app.screen.achievement.LoadingScreen;
import app.util.AudioManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

/**
 * PauseMenu which appears when the game is paused
 */
public class PauseMenu{

	// The Stage for the PauseMenu
	public Stage stage;

	// Game accessor
	public GameScene game;

	// Sub screens for pausemenu
	private HelpScreen helpScreen;
	/**
	 * Sub-screens are built each time they are entered and are never built in the constructor;
	 * render and onBack reach one only in the state that its creation sets.
	 */
	private OptionsScreen optionsScreen;
	private ConfirmScreen confirmScreen;

	// State variables
	public byte state;
	/**
	 * state starts at 0, which is STATE_MAIN, because byte fields default to zero; the sub-screens
	 * read these instance constants through their pauseMenu reference.
	 */
	public final byte STATE_MAIN = 0;
	public final byte STATE_OPTIONS = 1;
	public final byte STATE_HELP = 2;
	public final byte STATE_CONFIRM = 3;

	// TextureRegions for PauseMenu
	private TextureRegion background;
	private TextureRegion resumeRegion;
	private TextureRegion optionRegion;
	private TextureRegion helpRegion;
	private TextureRegion quitRegion;
	private TextureRegion retryRegion;

	// Sound for button clicks
	private Sound clickSound;

	// ******************************************
	// Constructor
	// ******************************************

	/**
	 * Constructor for PauseMenu
	 * @param game
	 */
	public PauseMenu(GameScene game) 
	{
		this.game = game;

		buildUi();
	}


	// ******************************************
	// UI
	// ******************************************

	/**
	 * Builds UI for the PauseMenu
	 */
	private void buildUi() 
	{
		// Multiple Regions from same AtlasTexture
		background = Assets.getInstance().pauseBgAtlas.findRegion("pauseBg");
		resumeRegion = Assets.getInstance().buttonAtlas.findRegion("buttonResume");
		optionRegion = Assets.getInstance().buttonAtlas.findRegion("buttonOption");
		helpRegion = Assets.getInstance().buttonAtlas.findRegion("buttonHelp");
		quitRegion = Assets.getInstance().buttonAtlas.findRegion("buttonQuit");
		retryRegion = Assets.getInstance().buttonAtlas.findRegion("buttonRetry");

		// Stage and background
		stage = new Stage(480, 800, true);
		Image bgImage = new Image(background, Scaling.none, 1, "bg");
		bgImage.x = 0;
		bgImage.y = 0;
		// Alpha 0.7 makes the menu background partly see-through.
		bgImage.color.a = 0.7f;
		stage.addActor(bgImage);

		// Resume
		Image resumeImage = new Image(resumeRegion, Scaling.none, 1, "btnResume") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// Set gameplay state and resume music
				game.setState(game.stateMain);
				// Resuming puts the game back in its main state, turns game input on again and
				// resumes the music.
				game.setInputEnabled(true);
				AudioManager.resumeMusic();

				return false;
			}
		};
		resumeImage.x = stage.width() / 2 - resumeRegion.getRegionWidth() / 2;
		resumeImage.y = 550;
		stage.addActor(resumeImage);

		// Options
		Image optionImage = new Image(optionRegion, Scaling.none, 1, "btnOption") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// Play click sound and setup options screen
				AudioManager.playSound(clickSound);
				state = STATE_OPTIONS;
				// A new instance each time; its constructor makes its own stage the input
				// processor, so this menu stops receiving touches until the options screen
				// returns.
				optionsScreen = new OptionsScreen(PauseMenu.this);

				return false;
			}
		};
		optionImage.x = stage.width() / 2 - optionRegion.getRegionWidth() / 2;
		optionImage.y = 430;
		stage.addActor(optionImage);

		// Help
		Image helpImage = new Image(helpRegion, Scaling.none, 1, "btnHelp") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// Play click sound and setup help screen
				AudioManager.playSound(clickSound);
				state = STATE_HELP;
				helpScreen = new HelpScreen(PauseMenu.this);

				return false;
			}
		};
		helpImage.x = stage.width() / 2 - helpRegion.getRegionWidth() / 2;
		helpImage.y = 340;
		stage.addActor(helpImage);

		// Retry
		Image retryImage = new Image(retryRegion, Scaling.none, 1, "btnQuit") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// If score was higher then hiscore, save the new score
				if (game.score > GamePrefs.loadScore())
				{
					// The score is saved only when it beats the stored best: with 1200 stored, a
					// score of 1500 is saved, while 900 leaves 1200 in place.
					GamePrefs.saveScore(game.score);
				}

				// Stop the music and fade to loading screen for GameScene
				AudioManager.stopMusic();
				// Starts a fresh GameScene behind a loading screen and fades out over 0.3 seconds;
				// music is stopped first.
				game.transitionTo(new LoadingScreen(game.getGame(), new GameScene(game.getGame())), FadeOut.$(0.3f));

				return false;
			}
		};
		retryImage.x = stage.width()/2 - retryRegion.getRegionWidth()/2;
		retryImage.y = 250;
		stage.addActor(retryImage);

		// Quit
		Image quitImage = new Image(quitRegion, Scaling.none, 1, "btnQuit") {
			@Override
			public boolean touchDown(float x, float y, int pointer)
			{
				// show confirm screen to verify that the player really wants to quit
				showConfirm();

				return false;
			}
		};
		quitImage.x = stage.width() / 2 - quitRegion.getRegionWidth() / 2;
		quitImage.y = 160;
		stage.addActor(quitImage);

		// Set the input for our stage
		Gdx.input.setInputProcessor(stage);

		// Load sound effect
		clickSound = AudioManager.loadSound("click1.ogg");
	}


	// ******************************************
	// Render 
	// ******************************************

	/**
	 * Renders the PauseMenu
	 */
	public void render() 
	{
		// Draw the appropriate UI
		switch(state)
		{
		// Only one stage is drawn per frame, chosen by state alone.
		case STATE_MAIN :
			stage.draw();
			stage.act(Gdx.graphics.getDeltaTime());
			break;
		case STATE_OPTIONS :
			optionsScreen.render();
			break;
		case STATE_HELP :
			helpScreen.render();
			break;
		case STATE_CONFIRM :
			confirmScreen.render();
			break;
		// A state value outside the four constants draws nothing.
		default:
			break;
		}
	}

	// ******************************************
	// Methods
	// ******************************************

	/**
	 * Shows confirm screen
	 */
	private void showConfirm()
	{
		// Play click sound, set state and go to Confirm Screen
		AudioManager.playSound(clickSound);
		// State is set before the screen is built; render draws the confirm screen from the next
		// frame.
		state = STATE_CONFIRM;
		confirmScreen = new ConfirmScreen(game);
	}
	
	/**
	 * Steers the back logic
	 */
	public void onBack()
	{
		// Do the appropriate back action depending on the state
		switch(state)
		{
		// Back from the main menu asks for confirmation rather than leaving; a second back reaches
		// ConfirmScreen.onBack, which goes to the menu.
		case STATE_MAIN :
			// Show confirm
			showConfirm();
			break;
		case STATE_OPTIONS :
			// Return to the PauseMenu and save settings
			optionsScreen.onBack();
			break;
		case STATE_HELP :
			// Return to the PauseMenu
			helpScreen.onBack();
			break;
		case STATE_CONFIRM :
			// Leave to the menu
			confirmScreen.onBack();
			break;
		default:
			break;
		}
	}
}
