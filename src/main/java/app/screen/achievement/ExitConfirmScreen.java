/*
 * Shows a quit prompt over a dimmed background on a fixed 480x800 stage, with one button that ends
 * the process and one that returns to a newly built main menu. load() places all actors, show()
 * fades the stage in over 0.3 s, and the back key also ends the process.
 */
package app.screen.achievement;

import app.game.BaseGame;
import app.game.BaseScreen;
import app.util.MediaCache;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.FadeIn;
import com.badlogic.gdx.scenes.scene2d.actions.FadeOut;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;

/**
 * 退出确认界面
 */
public class ExitConfirmScreen extends BaseScreen {
    private Assets assets = Assets.getInstance();

    /**
     * @param game 游戏类
     */
    public ExitConfirmScreen(BaseGame game) {
        super(new Stage(480f, 800f, true), game, new MediaCache());
        setCatchBack(true);
    }

    @Override
    public void show() {
        // Root alpha is zeroed first so the stage stays invisible until the fade-in raises it.
        stage.getRoot().color.a = 0;
        runAction(FadeIn.$(0.3f));
    }

    @Override
    public void pause() {

    }

    @Override
    public void onBackKey() {
        System.exit(0);
    }

    @Override
    public void load() {
        Image background = new Image(assets.backgroundRegion, Scaling.none, 1, "actor");
        // Halving RGB at full alpha dims the backdrop to half brightness behind the prompt.
        background.color.set(0.5f, 0.5f, 0.5f, 1);
        background.x = 0;
        background.y = 0;
        stage.addActor(background);
        Image label = new Image(assets.labelQuitRegion, Scaling.none, 1, "actor");
        // Centred horizontally using the int half of the region width, and placed 30 above the
        // middle, so y = 430 on the 800-high stage.
        label.x = stage.width() / 2 - assets.labelQuitRegion.getRegionWidth() / 2;
        label.y = stage.height() / 2 + 30;
        stage.addActor(label);
        Image btnOk = new Image(assets.btnOkRegion, Scaling.none, 1, "btnCancel") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                System.exit(0);
                return false;
            }
        };
        btnOk.x = 0;
        btnOk.y = 30;
        stage.addActor(btnOk);
        Image btnCancel = new Image(assets.buttonCancelRegion, Scaling.none, 1, "btnCancel") {
            @Override
            public boolean touchDown(float x, float y, int pointer) {
                // Cancel builds a fresh MainMenuScreen, which reruns its load() setup.
                transitionTo(new MainMenuScreen(getGame()), FadeOut.$(0.3f));
                return false;
            }
        };
        // Right-aligned against the 480-wide stage edge, mirroring the OK button at x = 0, with
        // both 30 above the bottom.
        btnCancel.x = 480 - btnCancel.getPrefWidth();
        btnCancel.y = 30;
        stage.addActor(btnCancel);
    }
}
