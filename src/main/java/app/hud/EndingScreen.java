/*
 * Plays the game's closing sequence on a 480x800 stage and then returns to the main menu. load()
 * builds five images from the final background and label atlases, starts the ending music and
 * enters step 0. From then on, update() and the fade completion callbacks call showStep, which
 * resets the frame counter and adds or fades the images for that step. Both full-screen
 * backgrounds sit at the origin, while the labels are centred horizontally. Once the thanks image
 * has faded out, finishEnding switches the music and transitions away.
 */
package app.hud;

import app.game.BaseGame;
import app.game.BaseScreen;
import app.screen.achievement.Assets;
import app.screen.achievement.MainMenuScreen;
import app.util.AudioManager;
import app.util.MediaCache;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.OnActionCompleted;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

/**
 * Plays the ending as numbered steps. Steps 0, 2 and 5 move on by frame count in update(). Steps
 * 1, 3 and 4 move on only from fade completion listeners. Step 6 waits for the last fade-out.
 */
public class EndingScreen extends BaseScreen {
	private Image storyImage1;
	private Image storyImage2;
	private Image ending1Image;
	private Image ending2Image;
	private Image thanksImage;
	/**
	 * The step shown now; update() switches on it each frame.
	 */
	private int currentStep;
	/**
	 * Frames since the last showStep call; it is reset there and incremented at the end of each
	 * update().
	 */
	private int frameCount;

	public EndingScreen(BaseGame pGame) {
		super(new Stage(480, 800, true), pGame, new MediaCache());
		setCatchBack(true);
	}

	@Override
	public void load() {
		TextureAtlas.AtlasRegion ending1Region = Assets.getInstance().finalBgAtlas.findRegion("ending1");
		ending1Image = new Image(ending1Region, Scaling.none, 1, "imgEnding1");
		ending1Image.x = 0;
		ending1Image.y = 0;

		TextureAtlas.AtlasRegion ending2Region = Assets.getInstance().finalBgAtlas.findRegion("ending2");
		ending2Image = new Image(ending2Region, Scaling.none, 1, "imgEnding2");
		ending2Image.x = 0;
		ending2Image.y = 0;

		TextureRegion lableStory1Region = Assets.getInstance().finalLabelAtlas.findRegion("lableStory1");
		storyImage1 = new Image(lableStory1Region, Scaling.none, 1, "imgLableStory1");
		// Centred horizontally at half the stage width minus half the region width; both story
		// labels share y 120, so they appear in the same place.
		storyImage1.x = stage.width()/2-lableStory1Region.getRegionWidth()/2;
		storyImage1.y = 120;

		TextureRegion lableStory2Region = Assets.getInstance().finalLabelAtlas.findRegion("lableStory2");
		storyImage2 = new Image(lableStory2Region, Scaling.none, 1, "imgLableStory2");
		storyImage2.x = stage.width()/2-lableStory2Region.getRegionWidth()/2;
		storyImage2.y = 120;

		TextureRegion wordGameclearRegion = Assets.getInstance().finalLabelAtlas.findRegion("wordGameclear");
		thanksImage = new Image(wordGameclearRegion, Scaling.none, 1, "imgLableThanks");
		thanksImage.x = stage.width()/2-wordGameclearRegion.getRegionWidth()/2;
		// Centred both ways, then raised 30 pixels.
		thanksImage.y = stage.height()/2-wordGameclearRegion.getRegionHeight()/2 + 30;

		showStep(0);
		AudioManager.loadMusic("final.ogg");
		AudioManager.playMusic(false);
	}
	
	private void showStep(int step) {
		// Resetting frameCount here makes each threshold in update() count from the start of the
		// current step.
		frameCount = 0;
		currentStep = step;
		switch(step) {
			case 0:
				stage.addActor(ending1Image);
				break;
			case 1:
				// Alpha goes to zero first so the label starts invisible; its 3-second fade-in
				// chains to a 2-second fade-out, whose listener starts step 2 about 5 seconds
				// later.
				storyImage1.color.a = 0;
				storyImage1.action(FadeIn.$(3).setCompletionListener(new OnActionCompleted() {
					@Override
					public void completed(Action pAction) {
						storyImage1.action(FadeOut.$(2).setCompletionListener(new OnActionCompleted() {
							@Override
							public void completed(Action pAction) {
								showStep(2);
							}
						}));
					}
				}));
				stage.addActor(storyImage1);
				break;
			case 2:
				ending2Image.color.a = 0;
				// This fade lasts one second, but step 3 begins after 21 more frames, whether or
				// not the fade has finished.
				ending2Image.action(FadeIn.$(1));
				stage.addActor(ending2Image);
				break;
			case 3:
				storyImage2.color.a = 0;
				storyImage2.action(FadeIn.$(3).setCompletionListener(new OnActionCompleted() {
					@Override
					public void completed(Action pAction) {
						storyImage2.action(FadeOut.$(2).setCompletionListener(new OnActionCompleted() {
							@Override
							public void completed(Action pAction) {
								showStep(4);
							}
						}));
					}
				}));
				stage.addActor(storyImage2);
				break;
			case 4:
				// Only ending2 is left on the stage; its 1.2-second fade-out hands control to step
				// 5 through the listener.
				stage.removeActor(ending1Image);
				stage.removeActor(storyImage1);
				stage.removeActor(storyImage2);
				ending2Image.action(FadeOut.$(1.2f).setCompletionListener(new OnActionCompleted() {
					@Override
					public void completed(Action pAction) {
						showStep(5);
					}
				}));
				break;
			case 5:
				// Same zero-alpha start as the other fades, so the thanks image appears gradually
				// over top of the now faded ending2.
				thanksImage.color.a = 0;
				thanksImage.action(FadeIn.$(2));
				stage.addActor(thanksImage);
				break;
			default:
				break;
		}
	}

	@Override
	public void update(float pDeltaTime) {
		// Only steps 0, 2 and 5 are timed here. In steps 1, 3, 4 and 6 nothing happens and only
		// frameCount grows.
		switch(currentStep) {
			case 0:
				// The check comes before frameCount++, and showStep resets the count to 0, so the
				// jump happens on the 22nd update of the step.
				if(frameCount>20) {
					showStep(1);
				}
				break;
			case 2:
				if(frameCount>20) {
					showStep(3);
				}
				break;
			case 5:
				// This fires on the 182nd update of step 5, which is about 3 seconds if the game
				// runs at 60 frames a second.
				if(frameCount>180) {
					thanksImage.action(FadeOut.$(1).setCompletionListener(new OnActionCompleted() {
						@Override
						public void completed(Action pAction) {
							finishEnding();
						}
					}));
					// Step 6 waits for that fade-out, so it is queued once.
					showStep(6);
				}
				break;
			default:
				break;
		}
		frameCount++;
	}

	private void finishEnding() {
		// The ending track is stopped and the title track loaded before leaving, so the main menu
		// is reached with title music ready.
		AudioManager.stopMusic();
		AudioManager.loadMusic(app.game.Assets.titleMusicFile);
		transitionTo(new MainMenuScreen(getGame()), FadeOut.$(0.3f));
	}

	@Override
	public void show() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		AudioManager.playMusic(true);
		// Zeroing the root alpha before the FadeIn makes the whole stage fade from transparent
		// over 1.5 seconds.
		stage.getRoot().color.a = 0;
		runAction(FadeIn.$(1.5f));
	}

	@Override
	public void onBackKey() {
	}
}
