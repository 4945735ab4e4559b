/*
 * Shows an options board where a slider sets audio volume and three rows of paired boxes choose
 * the control scheme, vibration and particles. Box taps only write static Config fields; update()
 * reads those fields every frame and slides each row's tick image over the chosen box. Volume
 * changes go straight to AudioManager. Leaving through the on-screen button saves the config with
 * GamePrefs before returning to a new main menu, while the back key returns without saving.
 */
package app.screen.achievement;

import app.game.BaseGame;
import app.game.BaseScreen;
import app.game.Config;
import app.game.GamePrefs;
import app.util.AudioManager;
import app.util.MediaCache;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.tablelayout.Table;
import com.badlogic.gdx.utils.Scaling;

/**
 * 游戏选项界面
 */
public class OptionsScreen extends BaseScreen {
    private Assets assets = Assets.getInstance();
    /**
     * These are the layout anchors for the board. Rows step down from boardTop by rowHeight, so
     * the row 1, 2 and 3 boxes sit at y 425, 285 and 145, with each tick 10 higher.
     */
    int boardTop = 575;
    int boardLeft = 90;
    int rowHeight = 140;

    /**
     * @param game 游戏类
     */
    public OptionsScreen(BaseGame game) {
        super(new Stage(480f, 800f, true), game, new MediaCache());
        setCatchBack(true);
    }

    @Override
    public void show() {
        stage.getRoot().color.a = 0;
        runAction(FadeIn.$(0.3f));
    }

    @Override
    public void update(float delta) {
        // Hooks are repositioned every frame from Config, so a tap on any box moves its tick on
        // the next update. These lookups depend on the actor names given in load().
        Image controlHook = (Image) stage.findActor("controlHook");
        // Scheme 0 puts the tick on the left box at x 166, and scheme 1 puts it on the right at x
        // 366. Any other value leaves the tick where it last was.
        switch (Config.controlScheme) {
            case 0:
                controlHook.x = boardLeft + 76;
                break;
            case 1:
                controlHook.x = boardLeft + 76 + 200;
                break;
            default:
                break;
        }
        Image vibrateHook = (Image) stage.findActor("vibrateHook");
        // Vibration off selects the left column and vibration on selects the right. The particle
        // row below uses the same layout.
        if (!Config.vibrateEnabled) {
            vibrateHook.x = boardLeft + 76;
        } else {
            vibrateHook.x = boardLeft + 76 + 200;
        }
        Image particleHook = (Image) stage.findActor("particleHook");
        if (!Config.particlesEnabled) {
            particleHook.x = boardLeft + 76;
        } else {
            particleHook.x = boardLeft + 76 + 200;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void onBackKey() {
        // Unlike the on-screen button, this path does not call GamePrefs.saveConfig, so changes
        // remain only in the static Config fields.
        transitionTo(new MainMenuScreen(getGame()), FadeOut.$(0.3f));
    }

    @Override
    public void load() {
        Image background = new Image(assets.backgroundRegion, Scaling.none, 1, "bg");
        background.color.set(0.5f, 0.5f, 0.5f, 1);
        background.x = 0;
        background.y = 0;
        stage.addActor(background);
        Image btnCancel = new Image(assets.buttonCancelRegion, Scaling.none, 1, "btnCancel") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                AudioManager.playSound(assets.clickSound1);
                GamePrefs.saveConfig();
                transitionTo(new MainMenuScreen(getGame()), FadeOut.$(0.3f));
                return false;
            }
        };
        // Centred on the 480-wide stage using the int half of the region width, then nudged 5 to
        // the right. At y 30 it sits below the board.
        btnCancel.x = stage.width() / 2 - assets.buttonCancelRegion.getRegionWidth() / 2 + 5;
        btnCancel.y = 30;
        stage.addActor(btnCancel);
        //添加对话框
        Image board = new Image(assets.optionBoardRegion, Scaling.none, 1, "board");
        board.x = stage.width() / 2 - assets.optionBoardRegion.getRegionWidth() / 2;
        // Centred both ways, then raised 30.
        board.y = stage.height() / 2 - assets.optionBoardRegion.getRegionHeight() / 2 + 30;
        stage.addActor(board);
        // add sound slider
        Slider volumeSlider = new Slider(0, 1, 0.01f, assets.skin);
        volumeSlider.setValue(AudioManager.volume);
        volumeSlider.width = 300;
        volumeSlider.setValueChangedListener(new Slider.ValueChangedListener() {
            @Override
            public void changed(Slider slider, float value) {
                // Applied on each value change, not only when the slider is released.
                AudioManager.setVolume(value);
            }
        });
        Table table = new Table();
        table.width = stage.width();
        // The table spans the full width and 605 of the 800 height (800 - 195), and that height
        // decides where the slider lands.
        table.height = stage.height() - 195;
        table.align(3);
        table.add(volumeSlider);
        stage.addActor(table);
        // add touch vs accelerometer boxes
        Image touchControls = new Image(assets.boxRegion, Scaling.none, 1, "controlTouch") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Config.controlScheme = 0;
                return false;
            }
        };
        // Boxes start 10 left of boardLeft + 80, so the left column is at x 160 and the right at x
        // 360. Each box sits 10 below its row's tick.
        touchControls.x = boardLeft + 80 - 10;
        touchControls.y = boardTop - rowHeight * 1 - 10;
        stage.addActor(touchControls);

        Image accUcontrols = new Image(assets.boxRegion, Scaling.none, 1, "controlAcc") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Config.controlScheme = 1;
                return false;
            }
        };
        accUcontrols.x = boardLeft + 80 + 200 - 10;
        accUcontrols.y = boardTop - rowHeight * 1 - 10;
        stage.addActor(accUcontrols);
        //选中框
        Image hook = new Image(assets.hookRegion, Scaling.none, 1, "controlHook");
        // The initial x of 162 differs from the 166 or 366 that update() assigns, so the tick
        // shifts slightly on the first frame.
        hook.x = boardLeft + 72;
        hook.y = boardTop - rowHeight * 1;
        stage.addActor(hook);

        Image vibrateOnControls = new Image(assets.boxRegion, Scaling.none, 1, "VibrateOn") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                // The left box turns vibration off and the right box turns it on. This matches
                // update(), which puts the tick on the left when vibration is disabled.
                Config.vibrateEnabled = false;
                return false;
            }
        };
        vibrateOnControls.x = boardLeft + 80 - 10;
        vibrateOnControls.y = boardTop - rowHeight * 2 - 10;
        stage.addActor(vibrateOnControls);

        Image vibrateOffControls = new Image(assets.boxRegion, Scaling.none, 1, "VibrateOff") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Config.vibrateEnabled = true;
                return false;
            }
        };
        vibrateOffControls.x = boardLeft + 80 + 200 - 10;
        vibrateOffControls.y = boardTop - rowHeight * 2 - 10;
        stage.addActor(vibrateOffControls);
        //选中框
        Image hook2 = new Image(assets.hookRegion, Scaling.none, 1, "vibrateHook");
        hook2.x = boardLeft + 72;
        hook2.y = boardTop - rowHeight * 2;
        stage.addActor(hook2);

        Image particleOnControls = new Image(assets.boxRegion, Scaling.none, 1, "particleOn") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                // Same pairing as vibration: the left box disables particles and the right box
                // enables them.
                Config.particlesEnabled = false;
                return false;
            }
        };
        particleOnControls.x = boardLeft + 80 - 10;
        particleOnControls.y = boardTop - rowHeight * 3 - 10;
        stage.addActor(particleOnControls);

        Image particleOffControls = new Image(assets.boxRegion, Scaling.none, 1, "particleOff") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                Config.particlesEnabled = true;
                return false;
            }
        };
        particleOffControls.x = boardLeft + 80 + 200 - 10;
        particleOffControls.y = boardTop - rowHeight * 3 - 10;
        stage.addActor(particleOffControls);
        //选中框
        Image hook3 = new Image(assets.hookRegion, Scaling.none, 1, "particleHook");
        hook3.x = boardLeft + 72;
        hook3.y = boardTop - rowHeight * 3;
        stage.addActor(hook3);
    }
}
