/*
 * Builds and runs the end-of-level results overlay: a dimmed background, a board, rows for level,
 * kill percentage, seconds taken and score, up to four stars and a continue button. Callers
 * construct it, which creates the stage and the star sound, then call buildUi() once, then call
 * advanceStep() and render() every frame. advanceStep counts frames and calls showStep, which puts
 * each row's actors on the stage in turn and plays the star sound for steps 2 to 4. The continue
 * button's touch handler moves to the next level or, after the last one, to EndingScreen.
 */
package app.hud;

import app.game.Config;
import app.game.GamePrefs;
import app.game.GameScene;
import app.game.MessageDispatcher;
import app.game.NumberActor;
import app.screen.achievement.Assets;
import app.screen.achievement.LoadingScreen;
import app.util.AudioManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

import java.util.Hashtable;

public class ScoreBoard {
	public Stage stage;
	/**
	 * Current reveal step, 0 to 5; only showStep changes it.
	 */
	private int step;
	private NumberActor rankLabel;
	private NumberActor percentLabel;
	private NumberActor secondLabel;
	private NumberActor scoreLabel;
	private Image rankTitle;
	private Image clearTitle;
	private Image killTitle;
	private Image percentTitle;
	private Image bossdownTitle;
	private Image secondTitle;
	private Image scoreTitle;
	private Image continueButton;
	private Image uploadButton;
	private Image[] starBgs;
	private Image[] starImages;
	private Sound sound;
	/**
	 * Frames since the last showStep; advanceStep compares it with multiples of framesPerStep.
	 */
	private int counter;
	/**
	 * Base y for the labels, numbers and stars; they subtract from it, so changing it moves them
	 * but not the board image, which is fixed at y 150.
	 */
	int topY = 600;
	int rowGap = 160;
	int rowHeight = 60;
	/**
	 * Frames per reveal step; step 1 waits four times this, and step 4 waits half, which is 2
	 * after integer division.
	 */
	private int framesPerStep = 5;
	
	private GameScene gameSession;

	public ScoreBoard(GameScene pGameSession){
		gameSession = pGameSession;
		init();
	}
	
	// creates the stage and loads the star sound
	private void init() {
		// Posts MSG_CODE_1 with no payload as soon as the board is created, before the stage
		// exists.
		MessageDispatcher.enqueue(MessageDispatcher.MSG_CODE_1, null);

		stage = new Stage(480, 800, true);
		sound = AudioManager.loadSound("star.ogg");
	}
	
	// generates the actors and adds them to the screen
	public void buildUi() {
		TextureAtlas.AtlasRegion pauseBgRegion = Assets.getInstance().pauseBgAtlas.findRegion("pauseBg");
		TextureAtlas.AtlasRegion num06Region = Assets.getInstance().num06Atlas.findRegion("num06");
		TextureAtlas.AtlasRegion num07Region = Assets.getInstance().num07Atlas.findRegion("num07");
		TextureAtlas.AtlasRegion boardRegion = Assets.getInstance().rankClearAtlas.findRegion("board");

		Image bgImage = new Image(pauseBgRegion, Scaling.none, 1, "bg");
		bgImage.x = 0;
		bgImage.y = 0;
		bgImage.color.a = .7f;
		// The partly transparent background is added first, so everything added later draws over
		// it.
		stage.addActor(bgImage);

		// Shows the level number; its fade-in is attached now but only plays once step 1 puts it
		// on the stage and it starts acting.
		rankLabel = new NumberActor(num06Region, 1, "numFontRank");
		// English text uses different offsets from other languages for the rank, clear and score
		// labels.
		if(Config.language.equals("en")){
			rankLabel.x = 236;
			rankLabel.y = topY;
		}else{
			rankLabel.x = 245;
			rankLabel.y = topY;
		}
		rankLabel.color.a = 0;
		rankLabel.action(FadeIn.$(1f));
		rankLabel.setValue(app.game.Assets.levelId);

		percentLabel = new NumberActor(num07Region, 1, "numFontPercent");
		percentLabel.x = 205;
		// 600 - 220 + 3 = 383, three pixels above percentTitle.
		percentLabel.y = topY-(rowGap + rowHeight) + 3;
		// Integer percent of enemies killed, so 17 of 20 gives 85; enemyCount must not be zero, or
		// the division throws ArithmeticException.
		percentLabel.setValue(gameSession.killCount*100/gameSession.enemyCount);

		secondLabel = new NumberActor(num07Region, 1, "numFontSecond");
		secondLabel.x = 200;
		// This works out to 600 - 320 - 10 = 270, the same y as secondTitle below.
		secondLabel.y = topY-(rowHeight + 100) * 2 - 10;
		// Elapsed time divided by 1000 and cast down, so 44999 shows 44.
		secondLabel.setValue((int)(gameSession.elapsedTime/1000));

		scoreLabel = new NumberActor(num07Region, 1, "numFontScore");
		scoreLabel.x = 210;
		scoreLabel.y = topY-417;
		scoreLabel.setValue(gameSession.score);
		
		Image boardImage = new Image(boardRegion, Scaling.none, 1, "bg");
		boardImage.x = 50;
		boardImage.y = 150;
		stage.addActor(boardImage);
		
		TextureAtlas.AtlasRegion rankRegion = Assets.getInstance().rankClearLabelAtlas.findRegion("lableRank");
		rankTitle = new Image(rankRegion, Scaling.none, 1, "lableRank");
		if(Config.language.equals("en")){
			rankTitle.x = 101;
			rankTitle.y = topY-5;
		}else{
			rankTitle.x = 115;
			rankTitle.y = topY;
		}
		rankTitle.color.a = 0;
		rankTitle.action(FadeIn.$(1f));
		
		TextureAtlas.AtlasRegion clearRegion = Assets.getInstance().rankClearLabelAtlas.findRegion("lableClear");
	    clearTitle = new Image(clearRegion, Scaling.none, 1, "lableClear");
		if(Config.language.equals("en")){
			clearTitle.x = 251;
			clearTitle.y = topY-5;
		}else{
			clearTitle.x = 275;
			clearTitle.y = topY-10;
		}
		clearTitle.color.a = 0;
		clearTitle.action(FadeIn.$(1f));
		
		TextureRegion killRegion = Assets.getInstance().rankClearLabelAtlas.findRegion("lableKill");
		killTitle = new Image(killRegion, Scaling.none, 1, "lableKill");
		killTitle.x = 215 - killRegion.getRegionWidth() / 2;
		killTitle.y = topY-175;
		
		TextureAtlas.AtlasRegion percentRegion = Assets.getInstance().rankClearAtlas.findRegion("lablePercent");
		percentTitle = new Image(percentRegion, Scaling.none, 1, "lablePercent");
		// The label's value is already set, so its text width places this image just after the
		// digits; setValue must stay before this line.
		percentTitle.x = 190 + percentLabel.getTextWidth();
		percentTitle.y = topY-(rowGap + rowHeight);

		//bossdown
		TextureRegion bossdownRegion = Assets.getInstance().rankClearLabelAtlas.findRegion("lableBossdown");
		bossdownTitle = new Image(bossdownRegion, Scaling.none, 1, "lableBossdown");
		bossdownTitle.x = 220 - bossdownRegion.getRegionWidth() / 2;
		bossdownTitle.y = topY-230-rowHeight;

		TextureAtlas.AtlasRegion secondRegion = Assets.getInstance().rankClearLabelAtlas.findRegion("lableSecond");
		secondTitle = new Image(secondRegion, Scaling.none, 1, "lableSecond");
		secondTitle.x = 200 + secondLabel.getTextWidth();
		secondTitle.y = topY-(rowHeight + 105)*2;
		
		//score
		TextureRegion scoreRegion = Assets.getInstance().rankClearLabelAtlas.findRegion("lableScore");
		scoreTitle = new Image(scoreRegion, Scaling.none, 1, "lableScore");
		if(Config.language.equals("en")){
			scoreTitle.x = 210 - scoreRegion.getRegionWidth() / 2;
			scoreTitle.y = topY-377;
		}else{
			scoreTitle.x = 210 - scoreRegion.getRegionWidth() / 2;
			scoreTitle.y = topY-386;
		}
		
		//stars
		int startY = topY-165;
		// Four empty slots are always built, 50 pixels apart, from y 435 down to 285.
		starBgs = new Image[4];
		for(int starIndex = 0; starIndex < 4; starIndex++){
			TextureAtlas.AtlasRegion starBgRegion = Assets.getInstance().rankClearAtlas.findRegion("starBg");
			starBgs[starIndex] = new Image(starBgRegion, Scaling.none, 1, "starBg");
			starBgs[starIndex].x = 350;
			starBgs[starIndex].y = startY - starIndex * 50;
		}
		
		// One star for finishing, plus one each for a kill rate above 80 percent, elapsedTime/1000
		// under 45, and a power level of at least spawnInterval - 1. For example, 85 percent in 50
		// seconds with low power gives 2 stars.
		int starNum = 1;
		if(gameSession.killCount*100/gameSession.enemyCount > 80){
			starNum++;
		}
		if(gameSession.elapsedTime/1000 < 45){
			starNum++;
		}
		if(gameSession.player.powerLevel >= app.game.Assets.spawnInterval-1){
			starNum++;
		}
		starImages = new Image[starNum];
		for(int i=0; i<starNum; i++) {
			TextureAtlas.AtlasRegion starRegion = Assets.getInstance().rankClearAtlas.findRegion("star");
			starImages[i] = new Image(starRegion, Scaling.none, 1, "star");
			// Stars share the slot positions, so star i covers background i; showStep adds them
			// after the backgrounds so they draw on top.
			starImages[i].x = 350;
			starImages[i].y = startY - i * 50;
		}
		
		TextureRegion uploadRegion = Assets.getInstance().rankClearLabelAtlas.findRegion("btnUpload");
		uploadButton = new Image(uploadRegion, Scaling.none, 1, "btnUpload") {
			@Override
			public boolean touchDown(float pX, float pY, int pPointer) {
				return false;
			}
		};
		uploadButton.x = 120 - uploadRegion.getRegionWidth() / 2;
		uploadButton.y = 50;
		
		// The score is stored and the level message posted here, once per buildUi call, before the
		// player presses continue.
		app.game.Assets.lastScore = gameSession.score;
		GamePrefs.saveLastScore();
		byte levelId = app.game.Assets.levelId;
		final Hashtable<String, Object> params = new Hashtable<String, Object>();
		params.put("level", (int) levelId);
		MessageDispatcher.enqueue(MessageDispatcher.MSG_CODE_8, params);
		
		TextureRegion continueRegion = Assets.getInstance().rankClearLabelAtlas.findRegion("btnContinue");
		continueButton = new Image(continueRegion, Scaling.none, 1, "btnContinue") {
			@Override
			public boolean touchDown(float pX, float pY, int pPointer) {
				// If maxLevel is 10 and levelId is 10, the id becomes 11, no rank is saved, and it
				// resets to 1 while the ending plays. Otherwise the new id is saved and a fresh
				// GameScene loads behind a loading screen.
				app.game.Assets.levelId++;
				if(app.game.Assets.levelId <= app.game.Assets.maxLevel) {
					GamePrefs.saveRank();
				}
				if(app.game.Assets.levelId > app.game.Assets.maxLevel) {
					app.game.Assets.levelId = 1;
					gameSession.transitionTo(new EndingScreen(gameSession.getGame()), FadeOut.$(0.3f));
				}else{
					gameSession.transitionTo(new LoadingScreen(gameSession.getGame(), new GameScene(gameSession.getGame())), FadeOut.$(0.3f));
				}
				return false;
			}
		};
		continueButton.x = 240 - continueRegion.getRegionWidth() / 2;
		continueButton.y = 50;
		
		// Step 0 adds nothing; it only starts the frame wait before step 1.
		showStep(0);
	}
	
	/**
	 * Resets counter so each wait in advanceStep counts from this step's start, then adds that
	 * step's actors; steps 0 and any unlisted value add nothing.
	 */
	private void showStep(int newStep) {
		counter = 0;
		step = newStep;
		switch(step){
		case 1:
			stage.addActor(rankTitle);
			stage.addActor(rankLabel);
			stage.addActor(clearTitle);
			break;
		case 2:
			AudioManager.playSound(sound);
			stage.addActor(killTitle);
			stage.addActor(percentLabel);
			stage.addActor(percentTitle);
			break;
		case 3:
			AudioManager.playSound(sound);
			stage.addActor(bossdownTitle);
			stage.addActor(secondLabel);
			stage.addActor(secondTitle);
			break;
		case 4:
			AudioManager.playSound(sound);
			stage.addActor(scoreTitle);
			stage.addActor(scoreLabel);
			break;
		case 5:
			stage.addActor(continueButton);
			for(int i=0; i<starBgs.length; i++) {
				stage.addActor(starBgs[i]);
			}
			for(int i=0; i<starImages.length; i++) {
				stage.addActor(starImages[i]);
			}
			break;
		}
	}
	
	/**
	 * Called once per frame. It compares before incrementing, so with framesPerStep 5, step 0 ends
	 * on its 7th call, step 1 on its 22nd, steps 2 and 3 on their 7th and step 4 on its 4th. Step
	 * 5 has no case, and counter just keeps growing there.
	 */
	public void advanceStep(){
		switch(step){
		case 0:
			if(counter > framesPerStep){
				showStep(1);
			}
			break;
		case 1:
			if(counter > framesPerStep * 4){
				showStep(2);
			}
			break;
		case 2:
			if(counter > framesPerStep){
				showStep(3);
			}
			break;
		case 3:
			if(counter > framesPerStep){
				showStep(4);
			}
			break;
		case 4:
			if(counter > framesPerStep / 2){
				showStep(5);
			}
			break;
		}
		counter++;
	}
	
	public void render() {
		// Drawing comes before acting, so each frame shows the actors as the previous act left
		// them.
		stage.draw();
		stage.act(Gdx.graphics.getDeltaTime());
	}
}
