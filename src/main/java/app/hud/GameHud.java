/*
 * Builds and drives the in-game heads-up display on the scene's own stage. setup adds named actors
 * to that stage: the top board, pause, skip and store buttons, four skill buttons with counters,
 * and the score, hp, life, combo, head and debug displays. Every frame, render looks each actor up
 * by its name and updates it from GameScene, the player and the static Inventory counts, then
 * draws and acts the stage. setup must therefore run before render, and every name used in a
 * lookup must match the name given when the actor was created. Touch handlers on the board and the
 * skill buttons switch off player touch while a finger is down on them and switch it back on when
 * it lifts.
 */
package app.hud;

import app.game.Assets;
import app.game.Config;
import app.game.GameScene;
import app.game.HpBarActor;
import app.game.Inventory;
import app.game.NumberActor;
import app.render.HeadAnimator;
import app.screen.achievement.LoadingScreen;
import app.util.AudioManager;
import app.util.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;

public class GameHud {
    public Stage stage;
    TextureRegion scoreFontRegion;
    TextureRegion lifeFontRegion;

    private TextureRegion boardRegion;
    private TextureRegion scoreLabelRegion;
    private TextureRegion hpLabelRegion;
    private Sprite hpBarSprite;
    private TextureRegion bombButtonRegion;
    private TextureRegion timeButtonRegion;
    private TextureRegion scoreButtonRegion;
    private TextureRegion shieldButtonRegion;
    private TextureRegion pauseButtonRegion;
    private TextureRegion storeRegion;
    private TextureRegion skipButtonRegion;
    private HeadAnimator headActor;
    /**
     * RGBA values used to grey out a skill button, and sometimes its counter, when there are no
     * charges left or the skill is already running.
     */
    private final float[] dimColor = { 0.6F, 0.6F, 0.6F, 0.4F };
    /**
     * Each entry is the {x, y} stage position of one skill button, in this order: bomb, score
     * bomb, time and shield. With scene2d's y-up axis, the y values 10 and 140 place the buttons
     * near the bottom of the screen.
     */
    private final int[][] buttonPositions = { { 5, 10 }, { 5, 140 }, { 395, 10 }, { 395, 140 } };
    private GameScene game;

    /**
     * Calls setup at once, so game.stage and game.player must already exist when the HUD is
     * constructed.
     */
    public GameHud(GameScene game) {
        this.game = game;
        setup();
    }

    /**
     * Uses the game's stage instead of creating its own, so HUD actors share input and drawing
     * with the scene. Textures come from the Assets singleton in the achievement package, while
     * app.game.Assets holds the static level state read here.
     */
    public void setup() {
        stage = game.stage;

        boardRegion = app.screen.achievement.Assets.getInstance().sceneUiAtlas.findRegion("board");
        bombButtonRegion = app.screen.achievement.Assets.getInstance().sceneUiAtlas.findRegion("buttonBomb");
        scoreButtonRegion = app.screen.achievement.Assets.getInstance().sceneUiAtlas.findRegion("buttonScore");
        timeButtonRegion = app.screen.achievement.Assets.getInstance().sceneUiAtlas.findRegion("buttonTime");
        shieldButtonRegion = app.screen.achievement.Assets.getInstance().sceneUiAtlas.findRegion("buttonShield");
        pauseButtonRegion = app.screen.achievement.Assets.getInstance().sceneUiAtlas.findRegion("buttonPause");
        hpBarSprite = new Sprite(app.screen.achievement.Assets.getInstance().sceneUiAtlas.findRegion("hpBar"));
        scoreLabelRegion = app.screen.achievement.Assets.getInstance().menuTipsAtlas.findRegion("label-score");
        hpLabelRegion = app.screen.achievement.Assets.getInstance().menuTipsAtlas.findRegion("label-hp");
        storeRegion = app.screen.achievement.Assets.getInstance().menuTipsAtlas.findRegion("store");
        skipButtonRegion = app.screen.achievement.Assets.getInstance().buttonAtlas.findRegion("buttonSkip");
        // Assets.boardHeight receives the board region's pixel height.
        Assets.boardHeight = boardRegion.getRegionHeight();
        Utils.logDebug("Assets.boardHeight=" + Assets.boardHeight);

        // touchDown returns true so the stage delivers the matching touchUp to this image. Player
        // touch is therefore off only while the finger rests on the board.
        Image bgActor = new Image(boardRegion, Scaling.none, 1, "bg") {
            public boolean touchDown(float x, float y, int pointer) {
                game.player.setTouchEnabled(false);
                return true;
            }

            public void touchUp(float x, float y, int pointer) {
                game.player.setTouchEnabled(true);
            }
        };

        bgActor.x = 0.0F;
        // Keeps the board flush with the top edge: with a stage height of 800 and a region height
        // of 120, y is 680.
        bgActor.y = stage.height() - boardRegion.getRegionHeight();
        stage.addActor(bgActor);
        addBombButton();
        addScoreBombButton();
        addTimeButton();
        addShieldButton();

        // This touchDown returns false, so the image does not take touch focus and no touchUp
        // handler is needed.
        Image imagePause = new Image(pauseButtonRegion, Scaling.none, 1, "btnPause") {
            public boolean touchDown(float x, float y, int pointer) {
                game.pause();
                return false;
            }
        };
        imagePause.x = stage.width() - 79.0F;
        // Works out to stage height minus 62.
        imagePause.y = stage.height() - 92.0F + 30.0F;
        stage.addActor(imagePause);

        // Shown only on level 0. Touching it sets levelId to 1 before the new GameScene is built,
        // so that the new scene loads level 1, and stops the music before the 0.3-second fade to
        // the loading screen.
        if (Assets.levelId == 0) {
            Image imageSkip = new Image(skipButtonRegion, Scaling.none, 1, "btnPause") {
                public boolean touchDown(float x, float y, int pointer) {
                    game.player.setTouchEnabled(false);
                    Assets.levelId = 1;
                    AudioManager.stopMusic();
                    game.transitionTo(new LoadingScreen(game.getGame(), new GameScene(game.getGame())), FadeOut.$(0.3f));
                    return true;
                }

                public void touchUp(float x, float y, int pointer) {
                    game.player.setTouchEnabled(true);
                }
            };
            imageSkip.x = stage.width() - 90;
            imageSkip.y = stage.height() - 150.0F;
            stage.addActor(imageSkip);
        }
        // The store button exists only on difficulty 2 or 3. Touching it switches the game to its
        // shop state and gives input to the shop's stage, so this stage gets no further touches
        // after that.
        if (Config.difficulty == 2 | Config.difficulty == 3) {
            Image imageStore = new Image(storeRegion, Scaling.none, 1, "btnStore") {
                public boolean touchDown(float x, float y, int pointer) {
                    game.setState(game.stateShop);
                    Gdx.input.setInputProcessor(game.shopScreen.mainStage);
                    return false;
                }
            };
            // Below the pause button, clear of the skip button and the skill buttons.
            imageStore.x = stage.width() - 79.0F;
            imageStore.y = stage.height() - 220.0F;
            stage.addActor(imageStore);
        }

        Image imageScore = new Image(scoreLabelRegion, Scaling.none, 1, "bg");
        imageScore.x = 92.0F;
        imageScore.y = stage.height() - 30.0F - 3.0F;
        stage.addActor(imageScore);
        scoreFontRegion = app.screen.achievement.Assets.getInstance().num08Atlas.findRegion("num08");
        NumberActor numberScore = new NumberActor(scoreFontRegion, 8, "numFontScore");
        numberScore.x = 155.0F;
        numberScore.y = stage.height() - 37.0F;
        // Starts at the current score; updateScoreNumber keeps it current every frame.
        numberScore.setValue(game.score);
        stage.addActor(numberScore);

        Image imageHp = new Image(hpLabelRegion, Scaling.none, 1, "bg");
        imageHp.x = 93.0F;
        imageHp.y = stage.height() - 100.0F + 30.0F;
        stage.addActor(imageHp);
        HpBarActor barActor = new HpBarActor("hpBar", null, hpBarSprite);
        barActor.x = 149.0F;
        barActor.y = stage.height() - 100.0F + 26.0F;
        stage.addActor(barActor);

        TextureAtlas.AtlasRegion hitRegion = app.screen.achievement.Assets.getInstance().menuTipsAtlas2.findRegion("hit");
        // The x set here is replaced by updateComboDisplay, which places the image just after the
        // combo number.
        Image imageHit = new Image(hitRegion, Scaling.none, 1, "combo");
        imageHit.x = (stage.width() / 10.0F);
        imageHit.y = (stage.height() * 2.0F / 3.0F);
        // An alpha of 0.7 makes both the hit image and its number partly see-through over the play
        // area.
        imageHit.color.a = 0.7F;
        stage.addActor(imageHit);
        TextureAtlas.AtlasRegion fontRegion3 = app.screen.achievement.Assets.getInstance().num03Atlas.findRegion("num03");
        NumberActor numberHit = new NumberActor(fontRegion3, 8, "numFontHit");
        numberHit.x = 10;
        numberHit.y = stage.height() * 2.0F / 3.0F;
        numberHit.color.a = 0.7F;
        stage.addActor(numberHit);

        lifeFontRegion = app.screen.achievement.Assets.getInstance().num09Atlas.findRegion("num09");
        NumberActor numberLife = new NumberActor(lifeFontRegion, 1, "numFontLife");
        numberLife.x = stage.width() - 119.0F;
        numberLife.y = stage.height() - 32.0F;
        // The cast drops any fraction of lives, so a value of 2.5 shows as 2.
        numberLife.setValue((int) game.player.lives);
        stage.addActor(numberLife);

        // The countdown actor exists only when setup runs with levelId 6; showCountdown looks it
        // up by name and relies on this. It reuses the combo number font and starts left of the
        // visible stage until showCountdown moves it.
        if (Assets.levelId == 6) {
            NumberActor countDown = new NumberActor(fontRegion3, 1, "countdown");
            countDown.x = -119.0F;
            countDown.y = stage.height() - 100.0F;
            stage.addActor(countDown);
        }

        // The head sits at a fixed y of 760 rather than one worked out from the stage height.
        // updateHead picks its animation every frame.
        headActor = new HeadAnimator(Assets.uiPath, app.screen.achievement.Assets.getInstance().headAtlas, "head");
        headActor.x = 55.0F;
        headActor.y = 760.0F;
        headActor.loop = true;
        headActor.refresh();
        stage.addActor(headActor);

        // The fps and index labels are created only when Config.debugOutput is set;
        // updateDebugLabels uses the same check before looking them up.
        if (Config.debugOutput) {
            // The font is loaded anew each time setup runs with debug output on.
            BitmapFont font = new BitmapFont(Gdx.files.internal("data/fonts/arial-15.fnt"), Utils.loadTextureRegion("data/fonts/arial-15.png"), false);
            Label fpsLabel = new Label("fps: 0", new Label.LabelStyle(font, Color.WHITE), "fps");
            fpsLabel.x = stage.width() - 200.0F;
            fpsLabel.y = fpsLabel.height * 2.0F - 10.0F;
            stage.addActor(fpsLabel);
            Label indexLabel = new Label("index: 0", new Label.LabelStyle(font, Color.WHITE), "gameIndex");
            indexLabel.x = stage.width() - 200.0F;
            // The fps label sits at twice the label height minus 10 and the index label at one
            // label height minus 10, so the index label is one line below the fps label.
            indexLabel.y = fpsLabel.height - 10.0F;
            stage.addActor(indexLabel);
        }
    }

    /**
     * The button and its counter are only created when the player plus Inventory hold at least one
     * bomb; otherwise refreshButtons retries every frame.
     */
    private void addBombButton() {
        if (game.player.bombCount + Inventory.bombCount > 0) {
            Image imageBomb = new Image(bombButtonRegion, Scaling.none, 1, "btnBomb") {
                public boolean touchDown(float x, float y, int pointer) {
                    // On level 0 the skill does not fire. touchDown still returns true so that
                    // touchUp runs and re-enables player touch.
                    if (Assets.levelId > 0) {
                        game.useBombSkill();
                        game.player.setTouchEnabled(false);
                    }
                    return true;
                }

                public void touchUp(float x, float y, int pointer) {
                    game.player.setTouchEnabled(true);
                }
            };
            imageBomb.x = buttonPositions[0][0];
            imageBomb.y = buttonPositions[0][1];
            stage.addActor(imageBomb);
            TextureAtlas.AtlasRegion fontRegion2 = app.screen.achievement.Assets.getInstance().num02Atlas.findRegion("num02");
            NumberActor numberFont = new NumberActor(fontRegion2, 1, "numBombNum");
            // The counter is placed at an offset from the button's corner. The offsets differ
            // slightly from one button to the next (+6/+9, +6/+8, +8/+9).
            numberFont.x = buttonPositions[0][0] + 6;
            numberFont.y = buttonPositions[0][1] + 9;
            stage.addActor(numberFont);
        }
    }

    /**
     * Works like addBombButton, but sums player.scoreBombCount with Inventory.bombScore and fires
     * useAbsorbSkill.
     */
    private void addScoreBombButton() {
        if (game.player.scoreBombCount + Inventory.bombScore > 0) {
            Image imageScoreBomb = new Image(scoreButtonRegion, Scaling.none, 1, "btnScore") {
                public boolean touchDown(float x, float y, int pointer) {
                    if (Assets.levelId > 0) {
                        game.useAbsorbSkill();
                        game.player.setTouchEnabled(false);
                    }
                    return true;
                }

                public void touchUp(float x, float y, int pointer) {
                    game.player.setTouchEnabled(true);
                }
            };
            imageScoreBomb.x = buttonPositions[1][0];
            imageScoreBomb.y = buttonPositions[1][1];
            stage.addActor(imageScoreBomb);
            TextureAtlas.AtlasRegion fontRegion2 = app.screen.achievement.Assets.getInstance().num02Atlas.findRegion("num02");
            NumberActor numberFont2 = new NumberActor(fontRegion2, 1, "numScoreBombNum");
            numberFont2.x = buttonPositions[1][0] + 6;
            numberFont2.y = buttonPositions[1][1] + 8;
            stage.addActor(numberFont2);
        }
    }

    /**
     * Works like addBombButton, but sums player.timeBombCount with Inventory.bombTime and fires
     * useTimeWarpSkill.
     */
    private void addTimeButton() {
        if (game.player.timeBombCount + Inventory.bombTime > 0) {
            Image imageTime = new Image(timeButtonRegion, Scaling.none, 1, "btnTime") {
                public boolean touchDown(float x, float y, int pointer) {
                    if (Assets.levelId > 0) {
                        game.useTimeWarpSkill();
                        game.player.setTouchEnabled(false);
                    }
                    return true;
                }

                public void touchUp(float x, float y, int pointer) {
                    game.player.setTouchEnabled(true);
                }
            };
            imageTime.x = buttonPositions[2][0];
            imageTime.y = buttonPositions[2][1];
            stage.addActor(imageTime);
            TextureAtlas.AtlasRegion fontRegion2 = app.screen.achievement.Assets.getInstance().num02Atlas.findRegion("num02");
            NumberActor numberFont2 = new NumberActor(fontRegion2, 1, "numTimeBombNum");
            numberFont2.x = buttonPositions[2][0] + 8;
            numberFont2.y = buttonPositions[2][1] + 9;
            stage.addActor(numberFont2);
        }
    }

    /**
     * Works like addBombButton, but sums player.shieldCount with Inventory.shieldCount and fires
     * useShieldSkill.
     */
    private void addShieldButton() {
        if (game.player.shieldCount + Inventory.shieldCount > 0) {
            Image imageShield = new Image(shieldButtonRegion, Scaling.none, 1, "btnShield") {
                public boolean touchDown(float x, float y, int pointer) {
                    if (Assets.levelId > 0) {
                        game.useShieldSkill();
                        game.player.setTouchEnabled(false);
                    }
                    return true;
                }

                public void touchUp(float x, float y, int pointer) {
                    game.player.setTouchEnabled(true);
                }
            };
            imageShield.x = buttonPositions[3][0];
            imageShield.y = buttonPositions[3][1];
            stage.addActor(imageShield);
            TextureAtlas.AtlasRegion fontRegion2 = app.screen.achievement.Assets.getInstance().num02Atlas.findRegion("num02");
            NumberActor numberFont2 = new NumberActor(fontRegion2, 1, "numShieldNum");
            numberFont2.x = buttonPositions[3][0] + 8;
            numberFont2.y = buttonPositions[3][1] + 9;
            stage.addActor(numberFont2);
        }
    }

    /**
     * Looks up every button and counter by the names given in setup, so those names must stay in
     * step. A missing button is added once its total (player count plus Inventory count) goes above
     * zero, so items picked up mid-level make the button appear.
     */
    private void refreshButtons() {
        Image imageBomb = (Image) stage.findActor("btnBomb");
        int bombCount = game.player.bombCount;
        int totalBombCount = Inventory.bombCount + bombCount;
        if (imageBomb != null) {
            // The counter is assumed to exist whenever the button does, because each add method
            // always adds both together.
            NumberActor numberBombNum = (NumberActor) stage.findActor("numBombNum");
            numberBombNum.setValue(totalBombCount);
            // A total of zero or less hides the counter by setting its alpha to 0 and dims the
            // button with dimColor. A positive total shows the counter at alpha 0.8 and the button
            // at full colour.
            if (totalBombCount <= 0) {
                numberBombNum.color.set(1.0F, 1.0F, 1.0F, 0.0F);
            } else {
                numberBombNum.color.set(1.0F, 1.0F, 1.0F, 0.8F);
            }
            if (totalBombCount <= 0) {
                imageBomb.color.set(dimColor[0], dimColor[1], dimColor[2], dimColor[3]);
            } else {
                imageBomb.color.set(1.0F, 1.0F, 1.0F, 1.0F);
            }
        } else {
            addBombButton();
        }
        Image imageScoreBomb = (Image) stage.findActor("btnScore");
        int scoreBombCount = game.player.scoreBombCount;
        int totalScoreBombCount = Inventory.bombScore + scoreBombCount;
        if (imageScoreBomb != null) {
            NumberActor numberScoreBombNum = (NumberActor) stage.findActor("numScoreBombNum");
            numberScoreBombNum.setValue(totalScoreBombCount);
            if (totalScoreBombCount <= 0) {
                numberScoreBombNum.color.set(1.0F, 1.0F, 1.0F, 0.0F);
            } else {
                numberScoreBombNum.color.set(1.0F, 1.0F, 1.0F, 0.8F);
            }
            if (totalScoreBombCount <= 0) {
                imageScoreBomb.color.set(dimColor[0], dimColor[1], dimColor[2], dimColor[3]);
            } else {
                imageScoreBomb.color.set(1.0F, 1.0F, 1.0F, 1.0F);
            }
        } else {
            addScoreBombButton();
        }
        Image imageTime = (Image) stage.findActor("btnTime");
        int timeBombCount = game.player.timeBombCount;
        int totalTimeBombCount = Inventory.bombTime + timeBombCount;
        if (imageTime != null) {
            NumberActor numberTimeNum = (NumberActor) stage.findActor("numTimeBombNum");
            numberTimeNum.setValue(totalTimeBombCount);
            // While time warp is active the button is always dimmed. The counter is dimmed too
            // when charges remain, and is hidden only when the total is zero or less.
            if (game.timeWarp) {
                if (totalTimeBombCount <= 0) {
                    imageTime.color.set(dimColor[0], dimColor[1], dimColor[2], dimColor[3]);
                    numberTimeNum.color.set(1.0F, 1.0F, 1.0F, 0.0F);
                } else {
                    imageTime.color.set(dimColor[0], dimColor[1], dimColor[2], dimColor[3]);
                    numberTimeNum.color.set(dimColor[0], dimColor[1], dimColor[2], dimColor[3]);
                }
            } else if (totalTimeBombCount <= 0) {
                imageTime.color.set(dimColor[0], dimColor[1], dimColor[2], dimColor[3]);
                numberTimeNum.color.set(1.0F, 1.0F, 1.0F, 0.0F);
            } else {
                imageTime.color.set(1.0F, 1.0F, 1.0F, 1.0F);
                numberTimeNum.color.set(1.0F, 1.0F, 1.0F, 0.8F);
            }
        } else {
            addTimeButton();
        }
        Image imageShield = (Image) stage.findActor("btnShield");
        int shieldCount = game.player.shieldCount;
        int totalShieldCount = Inventory.shieldCount + shieldCount;
        if (imageShield != null) {
            NumberActor numberShieldNum = (NumberActor) stage.findActor("numShieldNum");
            numberShieldNum.setValue(totalShieldCount);
            // Follows the same rules as the time button, with player.shieldActive taking the place
            // of game.timeWarp.
            if (game.player.shieldActive) {
                if (totalShieldCount <= 0) {
                    imageShield.color.set(dimColor[0], dimColor[1], dimColor[2], dimColor[3]);
                    numberShieldNum.color.set(1.0F, 1.0F, 1.0F, 0.0F);
                } else {
                    imageShield.color.set(dimColor[0], dimColor[1], dimColor[2], dimColor[3]);
                    numberShieldNum.color.set(dimColor[0], dimColor[1], dimColor[2], dimColor[3]);
                }
            } else if (totalShieldCount <= 0) {
                imageShield.color.set(dimColor[0], dimColor[1], dimColor[2], dimColor[3]);
                numberShieldNum.color.set(1.0F, 1.0F, 1.0F, 0.0F);
            } else {
                imageShield.color.set(1.0F, 1.0F, 1.0F, 1.0F);
                numberShieldNum.color.set(1.0F, 1.0F, 1.0F, 0.8F);
            }
        } else {
            addShieldButton();
        }
    }

    /**
     * Shows lives cast to int, which drops any fraction, just as setup does.
     */
    private void updateLifeNumber() {
        NumberActor numberFontLife = (NumberActor) stage.findActor("numFontLife");
        numberFontLife.setValue((int) game.player.lives);
    }

    /**
     * Looks up the bar by the name "hpBar" given in setup.
     */
    private void updateHpBar() {
        HpBarActor hpNumberActor = (HpBarActor) stage.findActor("hpBar");
        // The fill ratio is hp over Assets.maxHp; hp equal to maxHp gives a full bar.
        hpNumberActor.setRatio(game.player.hp / Assets.maxHp);
    }

    private void updateComboDisplay() {
        Image imageHit = (Image) stage.findActor("combo");
        NumberActor numberHit = (NumberActor) stage.findActor("numFontHit");
        // A combo of zero or less hides both the number and the hit image.
        if (game.combo > 0) {
            numberHit.visible = true;
            numberHit.setValue(game.combo);
            imageHit.visible = true;
            float hitNumberX = numberHit.x;
            // Places the image 15 pixels before the number's right end: a number at x 10 with a
            // text width of 60 puts the image at x 55.
            imageHit.x = hitNumberX + numberHit.getTextWidth() - 15.0F;
        } else {
            numberHit.visible = false;
            imageHit.visible = false;
        }
    }

    private void updateScoreNumber() {
        NumberActor scoreFont = (NumberActor) stage.findActor("numFontScore");
        scoreFont.setValue(game.score);
    }

    /**
     * Only valid when setup ran on level 6. A negative count moves the number far off-screen to x
     * -999 while still setting its value; zero or more places it at (450, 650).
     */
    public void showCountdown(int count) {
        NumberActor countDown = (NumberActor) stage.findActor("countdown");
        if (count < 0) {
            countDown.x = -999.0F;
        } else {
            countDown.x = 450.0F;
        }
        countDown.y = 650.0F;
        countDown.setValue(count);
    }

    /**
     * Calls reset every frame before picking an animation. While lives remain and hp is at or
     * below 40% of maxHp, play(1) is called each frame. Otherwise, animation 0 is restarted at
     * speed -1 only when it is not already current.
     */
    private void updateHead() {
        HeadAnimator head = (HeadAnimator) stage.findActor("head");
        head.reset();
        if (game.player.lives > 0.0F) {
            // Ratio of hp to Assets.maxHp; for example, a maxHp of 100 switches to
            // animation 1 at hp 40 or lower.
            if ((game.player.hp / Assets.maxHp) <= 0.4D) {
                head.play(1);
            } else if (head.currentAnimation() != 0) {
                head.stop();
                head.setSpeed(-1);
                head.play(0);
                head.refresh();
            }
        } else if (head.currentAnimation() != 2) {
            head.stop();
            head.setSpeed(1);
            head.setFrameRange(5, 0);
            head.play(2);
        }
    }

    private void updateDebugLabels() {
        if (Config.debugOutput) {
            Label fpsLabel = (Label) stage.findActor("fps");
            // Uses the same check as setup, so the labels are looked up only when they were
            // created.
            fpsLabel.setText("fps: " + Gdx.graphics.getFramesPerSecond());
            Label indexLabel = (Label) stage.findActor("gameIndex");
            indexLabel.setText("index: " + game.ticks);
        }
    }

    /**
     * refreshButtons may add buttons to the stage during this pass. The remaining updates only
     * change actors created in setup.
     */
    private void refreshAll() {
        updateDebugLabels();
        refreshButtons();
        updateScoreNumber();
        updateHpBar();
        updateLifeNumber();
        updateComboDisplay();
        updateHead();
    }

    /**
     * Draws before act, so the frame shows the values refreshAll has just set, and animations and
     * actions advance afterwards by the frame's delta time.
     */
    public void render() {
        refreshAll();
        stage.draw();
        stage.act(Gdx.graphics.getDeltaTime());
    }

    /**
     * Only clears the two region fields on this object; the NumberActors were handed these regions
     * at setup.
     */
    public void clearFontRegions() {
        scoreFontRegion = null;
        lifeFontRegion = null;
    }
}
