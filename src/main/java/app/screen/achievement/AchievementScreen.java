/*
 * Shows the high score and the achievement list on three pages of boards laid side by side 480 px
 * apart, and slides between those pages. load reads each unlock flag from GamePrefs and adds an
 * image for every board, name, requirement and finished mark. The continue button raises pageIndex
 * and zeroes slideProgress, and update then moves every board actor 48 px left per call until
 * slideProgress is back at 10. Board actors are found again by name, so the names given in load
 * and the names searched in shiftBoardsLeft must stay in step.
 */
package app.screen.achievement;

import app.game.BaseGame;
import app.game.BaseScreen;
import app.game.Config;
import app.game.GamePrefs;
import app.game.MessageDispatcher;
import app.game.NumberActor;
import app.util.AudioManager;
import app.util.MediaCache;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

public class AchievementScreen extends BaseScreen {

	private Assets assets = Assets.getInstance();
	/**
	 * Page currently shown, from 0 to 2; the button moves it forward one step per finished slide.
	 */
	int pageIndex;
	
	/**
	 * Number of 48 px steps done in the current slide. Starting at 10 means no slide is pending,
	 * and 10 steps move 480 px, one page width.
	 */
	int slideProgress = 10;

	public AchievementScreen(BaseGame game) {
		super(new Stage(480, 800, true), game, new MediaCache());
		setCatchBack(true);
	}

	@Override
	public void load() {

		// Counts unlocked achievements; the flags are 1-based, so loop index i reads flag i + 1.
		int n = 0;
		for (int i = 0; i < Assets.getInstance().achievementCount; i++) {
			if (GamePrefs.loadAchievement(i + 1))
				n++;
		}

		// With achievementCount at 14, having 13 or more flags unlocked saves flag 13 as unlocked.
		// This runs before the boards are built, so that flag's finished mark already appears on
		// this load.
		if (n >= Assets.getInstance().achievementCount - 1) {
			GamePrefs.saveAchievement(13, true);
		}

		// ////////////////////// background
		Image background = new Image(assets.backgroundRegion, Scaling.none, 1, "bg");
		background.color.set(0.5f, 0.5f, 0.5f, 1.0f);
		background.x = 0;
		background.y = 0;
		stage.addActor(background);

		// //////////////////////// cancel
		Image cancel = new Image(assets.btnContinueRegion,
				Scaling.none, 1, "btnCancel") {
					@Override
					public boolean touchDown(float x, float y, int pointer) {

						// The button only advances once the previous slide has ended
						// (slideProgress at 10), so a tap during a slide only plays the click. On
						// page 2 the button leaves for the main menu instead.
						if(AchievementScreen.this.pageIndex < 2){
							if(AchievementScreen.this.slideProgress >= 10){
								AchievementScreen.this.pageIndex++;
								AchievementScreen.this.slideProgress = 0;
							}
							
						} else {
							transitionTo(new MainMenuScreen(AchievementScreen.this.getGame()), FadeOut.$(0.3f));
						}
						AudioManager.playSound(AchievementScreen.this.assets.clickSound1);

						return false;
					}
				};

		// Centers the button on the 480 px wide stage.
		cancel.x = 240 - cancel.getPrefWidth() / 2;
		cancel.y = 5;
		stage.addActor(cancel);

		// /////////////////// high score
		Image labelHigh = new Image(assets.labelHighscoreRegion,
				Scaling.none, 1, "bg");
		labelHigh.x = 240 - assets.labelHighscoreRegion.getRegionWidth() / 2;
		if (Config.language.equals("en"))
			labelHigh.y = 745;
		else
			labelHigh.y = 735;
		stage.addActor(labelHigh);

		Image highScoreBg = new Image(assets.achievementButtonRegion,
				Scaling.none, 1, "bg");
		highScoreBg.x = 90;
		highScoreBg.y = 670;
		stage.addActor(highScoreBg);

		TextureAtlas.AtlasRegion highScoreRegion = Assets.getInstance().num07Atlas.findRegion("num07");
		NumberActor highScore = new NumberActor(highScoreRegion, 1, "numData");
		highScore.x = 250;
		highScore.y = 698;
		highScore.setValue(GamePrefs.loadScore());
		stage.addActor(highScore);

		// /////////////////// label ach
		Image labelAch = new Image(assets.labelAchRegion, Scaling.none,
				1, "bg");
		labelAch.x = 240 - assets.labelAchRegion.getRegionWidth() / 2;
		if (Config.language.equals("en"))
			labelAch.y = 645;
		else
			labelAch.y = 635;
		stage.addActor(labelAch);

		// //////////////// board
		int bw = assets.achievementBoardRegion.getRegionWidth();
		int bh = assets.achievementBoardRegion.getRegionHeight();
		// Page 0 holds achievements 1 to 5. Each board sits bh - 5 below the one above it, so
		// neighbours overlap by 5 px. Name and requirement images are placed 56 and 10 px above
		// the board's own y.
		for (int i = 0; i < 5; i++) {
			Image boardImage = new Image(assets.achievementBoardRegion,
					Scaling.none, 1, "board" + i);
			boardImage.x = 240 - bw / 2;
			boardImage.y = 530 - (bh - 5) * i;
			stage.addActor(boardImage);

			Image nameImage = new Image(assets.nameRegions[i],
					Scaling.none, 1, "name" + i);
			nameImage.x = 240 - assets.nameRegions[i].getRegionWidth() / 2;
			nameImage.y = 586 - (bh - 5) * i;
			stage.addActor(nameImage);

			Image condition = new Image(assets.reqRegions[i],
					Scaling.none, 1, "req" + i);
			condition.x = 240 - assets.reqRegions[i].getRegionWidth() / 2;
			condition.y = 540 - (bh - 5) * i;
			stage.addActor(condition);

			// The finished mark is created only for unlocked entries, which is why shiftBoardsLeft
			// checks it for null.
			if (GamePrefs.loadAchievement(i + 1)) {
				Image achievementFinished = new Image(assets.finishedRegion, Scaling.none, 1, "finished" + i);
				achievementFinished.x = 15;
				// For "en" the mark sits 10 px higher than for other languages, as do both labels
				// above it.
				if (Config.language.equals("en"))
					achievementFinished.y = 570 - (bh - 5) * i;
				else
					achievementFinished.y = 560 - (bh - 5) * i;
				stage.addActor(achievementFinished);
			}
		}

		int index = 0;
		// Page 1 holds achievements 6 to 10 with the same layout, every x shifted by 480. index
		// restarts at 0 so these rows line up with page 0. The mark's x of 495 is page 0's 15 plus
		// 480.
		for (int i = 5; i < 10; i++) {
			Image boardImage = new Image(assets.achievementBoardRegion,
					Scaling.none, 1, "board" + i);
			boardImage.x = 240 - bw / 2 + 480;
			boardImage.y = 530 - (bh - 5) * index;
			stage.addActor(boardImage);

			Image nameImage = new Image(assets.nameRegions[i],
					Scaling.none, 1, "name" + i);
			nameImage.x = 240 - assets.nameRegions[i].getRegionWidth() / 2 + 480;
			nameImage.y = 586 - (bh - 5) * index;
			stage.addActor(nameImage);

			Image condition = new Image(assets.reqRegions[i],
					Scaling.none, 1, "req" + i);
			condition.x = 240 - assets.reqRegions[i].getRegionWidth() / 2 + 480;
			condition.y = 540 - (bh - 5) * index;
			stage.addActor(condition);

			if (GamePrefs.loadAchievement(i + 1)) {
				Image achievementFinished = new Image(assets.finishedRegion, Scaling.none, 1, "finished" + i);
				achievementFinished.x = 495;
				if (Config.language.equals("en"))
					achievementFinished.y = 570 - (bh - 5) * index;
				else
					achievementFinished.y = 560 - (bh - 5) * index;
				stage.addActor(achievementFinished);
			}

			index++;
		}

		index = 0;
		// Page 2 runs from index 10 to achievementCount - 1, which is four boards while
		// achievementCount is 14, with every x shifted by 960.
		for (int i = 10; i < Assets.getInstance().achievementCount; i++) {
			Image boardImage;
			// Only the last board, index 13, reacts to touches: a tap enqueues MSG_CODE_4 and
			// saves flag 14 as unlocked. Its finished mark reads flag 14 only in load, so the mark
			// appears on the next visit, not at the tap.
			if (i == 13) {
				boardImage = new Image(assets.achievementBoardRegion, Scaling.none, 1, "board" + i) {
					@Override
					public boolean touchDown(float x, float y, int pointer) {
						MessageDispatcher.enqueue(MessageDispatcher.MSG_CODE_4, null);
						GamePrefs.saveAchievement(14, true);
						return false;
					}
				};
			} else {
				boardImage = new Image(assets.achievementBoardRegion, Scaling.none, 1, "board" + i);
			}

			boardImage.x = 240 - bw / 2 + 960;
			boardImage.y = 530 - (bh - 5) * index;
			stage.addActor(boardImage);

			Image nameImage = new Image(assets.nameRegions[i],
					Scaling.none, 1, "name" + i);
			nameImage.x = 240 - assets.nameRegions[i].getRegionWidth() / 2 + 960;
			nameImage.y = 586 - (bh - 5) * index;
			stage.addActor(nameImage);

			Image condition = new Image(assets.reqRegions[i],
					Scaling.none, 1, "req" + i);
			condition.x = 240 - assets.reqRegions[i].getRegionWidth() / 2 + 960;
			condition.y = 540 - (bh - 5) * index;
			stage.addActor(condition);

			if (GamePrefs.loadAchievement(i + 1)) {
				Image achievementFinished = new Image(
						assets.finishedRegion, Scaling.none, 1, "finished" + i);
				achievementFinished.x = 975;
				if (Config.language.equals("en"))
					achievementFinished.y = 570 - (bh - 5) * index;
				else
					achievementFinished.y = 560 - (bh - 5) * index;
				stage.addActor(achievementFinished);
			}

			index++;
		}
	}

	@Override
	public void dispose() {
	}
	
	@Override
	public void update(float deltaTime) {
		// pageIndex 0 has no case, because the screen starts on page 0 with nothing to slide. For
		// example, after the first tap ten calls move page 1's boards from an x offset of 480 down
		// to 0.
		switch(pageIndex){
		case 1:
			if(slideProgress < 10){
				slideProgress++;
				shiftBoardsLeft();
			}
			break;
		case 2:
			if(slideProgress < 10){
				slideProgress++;
				shiftBoardsLeft();
			}
			break;
		case 3:
			if(slideProgress < 10){
				slideProgress++;
				shiftBoardsLeft();
			}
			break;
		}
	}
	
	private void shiftBoardsLeft(){
		// Walks every achievement index and relies on load having named a board, name and req
		// actor for each one. The casts use the findActor results directly, so a name missing from
		// load would fail here; only finished marks are optional.
		for(int i = 0; i < assets.achievementCount; i++){
			((Image) stage.findActor("board"+i)).x -= 48;
			((Image) stage.findActor("name"+i)).x -= 48;
			((Image) stage.findActor("req"+i)).x -= 48;
			Image achievementFinished = 
					(Image) stage.findActor("finished"+i);
			if(achievementFinished != null){
				achievementFinished.x -= 48;
			}
		}
	}

	@Override
	public void onBackKey() {
		// The back key goes straight to the main menu from any page, with a 0.3 s fade out.
		transitionTo(new MainMenuScreen(getGame()), FadeOut.$(0.3f));
	}

	@Override
	public void show() {

		// fade in
		stage.getRoot().color.a = 0;
		runAction(FadeIn.$(0.3f));
	}
}
