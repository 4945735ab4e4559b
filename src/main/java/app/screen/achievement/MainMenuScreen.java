/*
 * Builds the main menu: load() may reload assets, reads the saved rank into
 * app.game.Assets.levelId, then stacks a title and seven rows of image buttons down a 480x800
 * stage. Each button either starts play through a LoadingScreen wrapping a new GameScene, queues a
 * message on MessageDispatcher, or moves to another screen. levelId is the shared state: load()
 * reads it to grey out Continue, Continue checks it again on touch, and New Game overwrites and
 * saves it. show() starts music and fades the stage in.
 */
package app.screen.achievement;

import app.game.BaseGame;
import app.game.BaseScreen;
import app.game.Config;
import app.game.GamePrefs;
import app.game.GameScene;
import app.game.MessageDispatcher;
import app.util.AudioManager;
import app.util.MediaCache;
import app.util.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Scaling;

/**
 * Main menu on a fixed 480x800 stage. All actors are built in load(), and every exit to another
 * screen uses a 0.3 s fade-out.
 */
public class MainMenuScreen extends BaseScreen {
    public final byte itemPlay = 0;
    public final byte itemRank = 1;
    public final byte itemOptions = 2;
    public final byte itemHelp = 3;
    public final byte itemScores = 4;
    public final byte itemExit = 5;
    /**
     * This is the same-package Assets singleton holding regions and sounds. The static flags
     * soundOn and levelId live on the separate app.game.Assets, which is always written fully
     * qualified here.
     */
    private Assets assets;

    public MainMenuScreen(BaseGame game) {
        super(new Stage(480f, 800f, true), game, new MediaCache());
        assets = Assets.getInstance();
        setCatchBack(true);
    }

    @Override
    public void dispose() {

    }

    @Override
    public void show() {
        AudioManager.playMusic(true);
        stage.getRoot().color.a = 0;
        runAction(FadeIn.$(0.3f));// 淡入
    }

    @Override
    public void update(float delta) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void load() {
        // Assets are reloaded only while app.game.Assets.soundOn is set. The flag is cleared first, so
        // later visits skip the reload.
        if (app.game.Assets.soundOn) {
            app.game.Assets.soundOn = false;
            Assets.getInstance().loadAllAssets();
        }
        //读取级别
        GamePrefs.loadRank();
        Utils.logDebug("gameRank=" + app.game.Assets.levelId);
        //添加背景图
        final float dh = stage.height() / 11;
        Image background = new Image(assets.backgroundRegion, Scaling.none, 1, "bg");
        background.x = 0;
        background.y = 0;
        background.color.a = 0.95f;
        stage.addActor(background);
        //添加Logo图
        Image title = new Image(assets.titleRegion, Scaling.none, 1, "title");
        title.x = stage.width() / 2 - assets.titleRegion.getRegionWidth() / 2;
        title.y = 30 + 610;
        stage.addActor(title);
        //添加继续游戏按钮
        Image btnContinue = new Image(assets.menuContinueRegion, Scaling.none, 1, "btn1") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                // Level ids 0 and 1 leave Continue inert. The load-time test below only sets the
                // tint, so the two tests must change together.
                if (app.game.Assets.levelId > 1) {
                    AudioManager.playSound(assets.clickSound2);
                    // Music is stopped before leaving because show() calls playMusic again the
                    // next time a main menu is shown.
                    AudioManager.stopMusic();
                    transitionTo(new LoadingScreen(getGame(), new GameScene(getGame())), FadeOut.$(0.3f));
                }
                return false;
            }
        };
        btnContinue.x = stage.width() / 2 - btnContinue.getPrefWidth() / 2;
        btnContinue.y = 610 - (dh * 1);
        // Full colour when the saved level is above 1, otherwise RGB is halved to mark it
        // unavailable. The tint is set once in load() and is not refreshed.
        if (app.game.Assets.levelId > 1)
            btnContinue.color.set(1, 1, 1, 1);
        else
            btnContinue.color.set(.5f, .5f, .5f, 1);
        stage.addActor(btnContinue);
        //添加开始游戏按钮
        Image btnNewGame = new Image(assets.menuStartRegion, Scaling.none, 1, "btn2") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                // The starting level is 0 on first start, otherwise Config.startLevel
                // narrowed to a byte. It is saved before the transition so the stored rank matches
                // the level being loaded.
                if (Config.firstStart)
                    app.game.Assets.levelId = 0;
                else
                    app.game.Assets.levelId = (byte) Config.startLevel;
                GamePrefs.saveRank();
                AudioManager.playSound(assets.clickSound2);
                AudioManager.stopMusic();
                // Builds the same LoadingScreen and GameScene pair as Continue, so both paths
                // start play from whatever levelId now holds.
                transitionTo(new LoadingScreen(getGame(), new GameScene(getGame())), FadeOut.$(0.3f));
                return false;
            }
        };
        btnNewGame.x = stage.width() / 2 - btnNewGame.getPrefWidth() / 2;
        btnNewGame.y = 610 - (dh * 2);
        stage.addActor(btnNewGame);
        //添加更多按钮
        Image btnMore = new Image(assets.menuMoreRegion, Scaling.none, 1, "btn7") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                AudioManager.playSound(assets.clickSound1);
                // Only queues a message for another part of the program to handle. This screen
                // stays active and plays the lighter click sound.
                MessageDispatcher.enqueue(MessageDispatcher.MSG_CODE_2, null);
                return false;
            }
        };
        btnMore.x = stage.width() / 2 - btnMore.getPrefWidth() / 2;
        btnMore.y = 610 - (dh * 3);
        stage.addActor(btnMore);
        //添加选项按钮
        Image btnOptions = new Image(assets.menuOptionRegion, Scaling.none, 1, "btn3") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                AudioManager.playSound(assets.clickSound1);
                transitionTo(new OptionsScreen(getGame()), FadeOut.$(0.3f));
                return false;
            }
        };
        btnOptions.x = stage.width() / 2 - btnOptions.getPrefWidth() / 2;
        btnOptions.y = 610 - (dh * 4);
        stage.addActor(btnOptions);
        //添加成就按钮
        Image btnAchievement = new Image(assets.menuAchievementRegion, Scaling.none, 1, "btn4") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                AudioManager.playSound(assets.clickSound1);
                transitionTo(new AchievementScreen(getGame()), FadeOut.$(0.3f));
                return false;
            }
        };
        btnAchievement.x = stage.width() / 2 - btnAchievement.getPrefWidth() / 2;
        btnAchievement.y = 610 - (dh * 5);
        stage.addActor(btnAchievement);

        //添加帮助按钮
        Image help = new Image(assets.menuHelpRegion, Scaling.none, 1, "btn5") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                AudioManager.playSound(assets.clickSound1);
                transitionTo(new HelpScreen(getGame()), FadeOut.$(0.3f));
                return false;
            }
        };
        help.x = stage.width() / 2 - help.getPrefWidth() / 2;
        help.y = 610 - (dh * 6);
        stage.addActor(help);

        //添加更多游戏
        Image btnGetMore = new Image(assets.menuMoreGameRegion, Scaling.none, 1, "btn6") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                AudioManager.playSound(assets.clickSound1);
                MessageDispatcher.enqueue(MessageDispatcher.MSG_CODE_6, null);
                return false;
            }
        };
        // The last row holds two buttons split around the centre with a 10-pixel gap. This one
        // ends 5 left of x = 240, and the next starts at x = 245.
        btnGetMore.x = stage.width() / 2 - btnGetMore.getPrefWidth() - 5;
        btnGetMore.y = 610 - (dh * 7);
        stage.addActor(btnGetMore);

        Image btnFacebook = new Image(assets.menuFacebookRegion, Scaling.none, 1, "btn6") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                AudioManager.playSound(assets.clickSound1);
                MessageDispatcher.enqueue(MessageDispatcher.MSG_CODE_7, null);
                return false;
            }
        };
        btnFacebook.x = stage.width() / 2 + 5;
        btnFacebook.y = 610 - (dh * 7);
        stage.addActor(btnFacebook);
        //添加版本文本
        Label version = new Label("Super Raiden Force Ver:1.0.0",
                new Label.LabelStyle(new BitmapFont(Gdx.files.internal("data/fonts/arial-15.fnt"),
                        Utils.loadTextureRegion("data/fonts/arial-15.png"), false), Color.WHITE), "title");
        // Centred by its preferred width and pinned 15 above the bottom. A new BitmapFont is
        // created on each load() call.
        version.x = stage.width() / 2 - version.getPrefWidth() / 2;
        version.y = 15;
        stage.addActor(version);
    }

    @Override
    public void onBackKey() {
        // Back opens the exit prompt rather than quitting. That prompt's Cancel builds a fresh
        // MainMenuScreen, so this load() runs again.
        transitionTo(new ExitConfirmScreen(getGame()), FadeOut.$(0.3f));
    }
}
