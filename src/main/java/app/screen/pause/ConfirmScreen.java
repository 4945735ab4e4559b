/*
 * Asks whether to leave the running game, using its own stage over a dimmed background that takes
 * over touch input when built. The OK button and the back action both call the game's goToMenu.
 * The cancel button sets the owning pause menu back to its main state and gives input back to the
 * pause menu's stage, so the main pause menu is drawn again from the next frame.
 */
package app.screen.pause;

import app.game.GameScene;
import app.screen.achievement.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

/**
 * The confirm screen
 */
public class ConfirmScreen 
{
	private Stage stage;
	
	private GameScene game;
	
	private TextureRegion gameBackground;
	private TextureRegion labelReturnRegion;
	private TextureRegion okRegion;
	private TextureRegion cancelRegion;

	// Get instance of Assets
	private Assets assets;
	
	
	// ******************************************
	// Constructor
	// ******************************************
	
	/**
	 * Constructor for ConfirmScreen
	 * @param game
	 */
	public ConfirmScreen(GameScene game)
	{
		// Get instance of Assets
		assets = Assets.getInstance();
		
		this.game = game;
		
		buildUi();
	}
	
	
	// ******************************************
	// UI
	// ******************************************
	
	/**
	 * Builds UI for the ConfirmScreen
	 */
	public void buildUi()
	{
		// Building the stage also sends all touch input here, so the pause menu's buttons stop
		// responding until cancel restores its stage as the input processor.
		stage = new Stage(480, 800, true);
		Gdx.input.setInputProcessor(stage);
		
		gameBackground = assets.backgroundRegion;
		labelReturnRegion = Assets.getInstance().menuTipsAtlas4.findRegion("labelReturn");
		okRegion = Assets.getInstance().buttonAtlas.findRegion("buttonOk"); 
		cancelRegion = Assets.getInstance().buttonAtlas.findRegion("buttonCancel");

		
		Image background = new Image(gameBackground, Scaling.none, 1, "actor");
		background.x = 0;
		background.y = 0;
		// Halves each colour channel and keeps full opacity, so a white tint of 1.0 becomes 0.5
		// and the background is drawn dimmed.
		background.color.set(background.color.r / 2f, background.color.g / 2f, background.color.b / 2f, 1f);
		stage.addActor(background);
		
		Image labelImage = new Image(labelReturnRegion, Scaling.none, 1, "actor");
		// Centres the label on the 480-wide stage: it starts at 240 minus half the region width,
		// 30 units above the vertical middle.
		labelImage.x = (stage.width() / 2) - (labelReturnRegion.getRegionWidth() / 2);
		labelImage.y = (stage.height() / 2) + 30;
		stage.addActor(labelImage);
		
		Image okImage = new Image(okRegion, Scaling.none, 1, "btnCancel") {
	           @Override
		       public boolean touchDown(float x, float y, int pointer) 
	           {
	               game.goToMenu();            
	               return false;
	           }
        };
        okImage.x = 0;
        okImage.y = 30;
        stage.addActor(okImage);
        
        Image cancelImage = new Image(cancelRegion, Scaling.none, 1, "btnCancel") {
	           @Override
		       public boolean touchDown(float x, float y, int pointer) 
	           {
	        	   // Resetting the state makes the pause menu's render draw its main stage again;
	        	   // the input processor must be swapped as well, or touches would still reach
	        	   // this stage.
	        	   game.pauseMenu.state = game.pauseMenu.STATE_MAIN;
	        	   Gdx.input.setInputProcessor(game.pauseMenu.stage);	                    
	               return false;
	           }
        };
	    // Puts the button's right edge on the 480-wide stage edge, across from the OK button at x
	    // 0.
	    cancelImage.x = 480 - cancelImage.getPrefWidth();
	    cancelImage.y = 30;
	    stage.addActor(cancelImage);
	}
	
    
    // ******************************************
    // Render methods
    // ******************************************
	
	/**
	 * Render's the ConfirmScreen
	 */
	public void render()
	{
        stage.draw();
    	stage.act(Gdx.graphics.getDeltaTime()); // Advance actions in the Stage, using the frame's delta from the last rendered frame
	}
	
	/**
     * Steers the back action
     */
	public void onBack() 
	{
		game.goToMenu();
	}
	
}
