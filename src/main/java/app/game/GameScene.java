/*
 * Runs one level of a vertically scrolling game on a 480x800 stage. load builds the actor groups
 * and pools in Assets, the tiled map and camera, the enemy role cache and the HUD and menu panels,
 * and it must run before update, render or dispose. Each update branches on the state byte. In the
 * main state it advances the end-of-level logic, scrolls the camera while the spawner fires its
 * events, resolves collisions, then updates each actor group and drops actors that are no longer
 * alive, with a time warp thinning these updates through isTimeWarpFrame. render draws the map,
 * HUD and popups, then the panel of the current state, and dispose frees what load allocated.
 */
package app.game;

import app.data.DataStore;
import app.render.SpriteDrawer;
import app.game.render.actor.Explosion;
import app.game.render.actor.Bullet;
import app.game.render.actor.Enemy;
import app.game.render.actor.EnemyType1;
import app.game.render.actor.EnemyType10;
import app.game.render.actor.EnemyType11;
import app.game.render.actor.EnemyType12;
import app.game.render.actor.EnemyType13;
import app.game.render.actor.EnemyType14;
import app.game.render.actor.EnemyType2;
import app.game.render.actor.EnemyType3;
import app.game.render.actor.EnemyType4;
import app.game.render.actor.EnemyType5;
import app.game.render.actor.EnemyType6;
import app.game.render.actor.EnemyType7;
import app.game.render.actor.EnemyTypeDefault;
import app.game.render.actor.Item;
import app.game.render.actor.BulletTail;
import app.game.render.actor.Player;
import app.scene.DataTable;
import app.scene.EffectManager;
import app.scene.FadingRing;
import app.scene.FallingSprite;
import app.hud.GameHud;
import app.hud.ScoreBoard;
import app.ui.GameOverMenu;
import app.ui.RevivePanel;
import app.screen.pause.PauseMenu;
import app.ui.purchase.ActionScreen;
import app.ui.purchase.ShopScreen;
import app.screen.achievement.MainMenuScreen;
import app.util.AudioManager;
import app.util.MediaCache;
import app.util.Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.tiled.TileAtlas;
import com.badlogic.gdx.graphics.g2d.tiled.TileMapRenderer;
import com.badlogic.gdx.graphics.g2d.tiled.TiledLoader;
import com.badlogic.gdx.graphics.g2d.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleTo;
import com.badlogic.gdx.scenes.scene2d.actions.Sequence;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Map;

public final class GameScene
extends BaseScreen {

    /**
     * This class only clears this flag. While the state is stateRevive, update polls it and calls
     * resumeGame as soon as it is true.
     */
    public static boolean restartPending;
    public ActionScreen tutorial;
    public Player player;
    public MessageOverlay popups;
    /**
     * Counts collision passes since the last bullet hit on an enemy; updateCombo ends the combo
     * once it passes 10.
     */
    byte comboTimer;
    /**
     * Limits combo growth to one step per frame however many bullets hit; checkCollisions clears
     * it at the start of each pass.
     */
    boolean comboHit;
    /**
     * Screen shake state: shakeSteps counts the remaining three-frame cycles and shakePower is the
     * camera offset, both set only through setShake while no shake is running.
     */
    public boolean shaking;
    public int shakeSteps;
    public int shakePower;
    /**
     * True while a time warp runs; timeWarpFrames counts down from 150 and isTimeWarpFrame uses
     * the remaining count to decide which updates to skip.
     */
    public boolean timeWarp;
    byte lastState;
    /**
     * Position within a shake cycle: values 0 and 1 move the camera, and 2 is the rest frame where
     * one step is used up.
     */
    byte shakeStage;
    private int maxCombo;
    /**
     * Highest camera centre y the scroll may reach: map height minus half the view height, so the
     * view's top edge stops at the map's top. Shakes move it together with the camera.
     */
    private int cameraLimit;
    private EffectManager effects;
    private StageLoader spawner;
    private FadingRing bombEffect;
    private TileMapRenderer mapRenderer;
    private TiledMap tiledMap;
    private TileAtlas tileAtlas;
    private OrthographicCamera camera;
    /**
     * Frames counted toward the next drop of scrollSpeed once the speed-up period has ended.
     */
    private int speedTimer;
    /**
     * Frames counted after the level is cleared or after the player's timer runs out; it drives
     * the delays in updateEndgame.
     */
    private int endTimer;
    private boolean touchPending;
    private long touchTime;
    /**
     * Last time a type 4 pickup played its sound, used to throttle that sound to once per 100 ms.
     */
    private long powerupSoundTime;
    /**
     * While hurtFlash is set, enemy bullets cost no hp; hurtTimer counts the frames until it
     * clears.
     */
    private boolean hurtFlash;
    private int hurtTimer;
    /**
     * Frames left at the current scrollSpeed before it starts falling back toward 1; set by
     * setSpeed.
     */
    private int speedUpFrames;
    private int timeWarpFrames;
    /**
     * Holds one of the state constants below; update, render and onBackKey branch on it, and the
     * code that changes it also switches the input processor.
     */
    public byte state;
    /**
     * Starts at Config.debugLevel and rises by one on each full run of updateCamera, also when
     * scrolling is disabled. Frames skipped there during a time warp are not counted.
     */
    public int ticks;
    public int score;
    public int combo;
    /**
     * enemyCount counts enemies added with positive hp and killCount counts kills; achievement 6
     * needs the two equal when the level is cleared.
     */
    public int enemyCount;
    public int killCount;
    /**
     * Holds a start time in ms once a stage-ending enemy is added; onPlayerDeath turns it into the
     * elapsed duration.
     */
    public long elapsedTime;
    /**
     * Set when a stage-ending enemy dies; updateEndgame then plays the exit sequence that leads to
     * the result screen.
     */
    public boolean gameOver;
    /**
     * While set, the main state runs only updateEndgame and skips scrolling, collisions and actor
     * updates.
     */
    public boolean frozen;
    public boolean newHighScore;
    public boolean usedSkill;
    /**
     * Player timer value taken when the level is cleared, then copied to Assets.leftLife and
     * stored.
     */
    public float leftLife;
    public GameHud hud;
    public PauseMenu pauseMenu;
    public GameOverMenu gameOverMenu;
    public RevivePanel revivePanel;
    public ShopScreen shopScreen;
    public ScoreBoard scoreBoard;
    /**
     * Being final with constant initialisers, these are compile-time constants, so they can serve
     * as case labels in update, render and onBackKey. No state has the value 2.
     */
    public final byte stateMain = 0;
    public final byte statePaused = 1;
    public final byte stateGameOver = 3;
    public final byte stateResult = 4;
    public final byte stateRetry = 5;
    public final byte stateRevive = 6;
    public final byte stateShop = 7;
    /**
     * When false, updateCamera still runs spawner events and counts ticks, but the scroll speed
     * stays as it is and the camera stops rising.
     */
    public boolean spawnEnabled = true;
    private final int scoreTierOne = 2000;
    private final int scoreTierTwo = 20000;
    private final int scoreTierThree = 50000;
    private final long touchWindowMs = 400L;
    private final int touchRadius = 80;
    /**
     * Screen x and y of the first tap of a possible double tap, in input coordinates.
     */
    private int[] touchStart = new int[2];
    /**
     * Camera rise per frame in units. Once speedUpFrames is used up, values above 1 fall back
     * toward 1 by one step every 13 frames.
     */
    public int scrollSpeed = 1;
    private final int timeWarpLength = 150;
    private final int shakeMax = 5;

    /**
     * Builds the screen around a 480x800 stage and a fresh MediaCache; nothing else is loaded
     * until load runs.
     */
    public GameScene(BaseGame game) {
        super(new Stage(480.0f, 800.0f, true), game, new MediaCache());
        this.setCatchBack(true);
    }

    /**
     * Prepares a level from scratch. It resets counters and flags, then builds the twelve actor
     * groups, the fixed-size pools, the map, the spawner, the player, the role cache and the UI
     * panels. Later steps depend on the order of earlier ones, as noted below.
     */
    @Override
    public void load() {
        // From level 2 onward the score carries over: it is restored from Assets.lastScore after
        // GamePrefs.loadLastScore.
        if (Assets.levelId > 1) {
            GamePrefs.loadLastScore();
            this.score = Assets.lastScore;
        }
        Config.firstStart = false;
        GamePrefs.saveFirstStart();
        // introPlayed stays set only for level 0 or below; while it is set, achievements and the
        // double-tap bomb are off.
        if (Assets.introPlayed && Assets.levelId > 0) {
            Assets.introPlayed = false;
        }
        GamePrefs.loadActivation();
        // Counters are reset here so that a second load on the same instance starts from zero.
        this.ticks = Config.debugLevel;
        this.combo = 0;
        this.maxCombo = 0;
        this.endTimer = 0;
        this.enemyCount = 0;
        this.killCount = 0;
        this.state = this.stateMain;
        this.newHighScore = false;
        this.usedSkill = false;
        this.frozen = false;
        GameScene.restartPending = false;
        Inventory.load();
        Assets.enemyLayer0Group = new Group("g1");
        Assets.enemyLayer1Group = new Group("g2");
        Assets.enemyLayer2Group = new Group("g3");
        Assets.sceneryGroup = new Group("g4");
        Assets.enemyLayer3Group = new Group("g5");
        Assets.playerBulletGroup = new Group("g6");
        Assets.enemyBulletGroup = new Group("g6");
        Assets.bulletTailGroup = new Group("g7");
        Assets.playerGroup = new Group("g8");
        Assets.explosionGroup = new Group("g9");
        Assets.itemGroup = new Group("g10");
        Assets.overlayGroup = new Group("g11");
        // A group draws its children in the order they were added, so layers 0 to 2 sit under the
        // scenery, layer 3 enemies sit above it, and items and the overlay are drawn last.
        this.stage.addActor(Assets.enemyLayer0Group);
        this.stage.addActor(Assets.enemyLayer1Group);
        this.stage.addActor(Assets.enemyLayer2Group);
        this.stage.addActor(Assets.sceneryGroup);
        this.stage.addActor(Assets.enemyLayer3Group);
        this.stage.addActor(Assets.playerBulletGroup);
        this.stage.addActor(Assets.enemyBulletGroup);
        this.stage.addActor(Assets.bulletTailGroup);
        this.stage.addActor(Assets.playerGroup);
        this.stage.addActor(Assets.explosionGroup);
        this.stage.addActor(Assets.itemGroup);
        this.stage.addActor(Assets.overlayGroup);
        // The pools have fixed sizes: 128 bullets, 8 items, 16 explosions, and 8 each of tails,
        // sprites and effect tables.
        Assets.bulletPool = new Bullet[128];
        Assets.itemPool = new Item[8];
        Assets.explosionPool = new Explosion[16];
        Assets.bulletTailPool = new BulletTail[8];
        Assets.sprites = new FallingSprite[8];
        Assets.effects = new DataTable[8];
        app.screen.achievement.Assets.getInstance().loadFonts();
        this.loadMap();
        this.spawner = new StageLoader();
        // The spawn script loads before roles are cached, and buildEnemies runs only after
        // loadRoles has filled Assets.enemyCache.
        this.spawner.loadScript(Assets.levelId);
        this.createPlayer();
        this.loadRoles();
        this.bombEffect = new FadingRing();
        this.spawner.buildEnemies();
        this.pauseMenu = new PauseMenu(this);
        // The effect manager exists only on screens at least 480 pixels wide; updateParticles,
        // setParticleMode and dispose check it for null.
        if (Gdx.graphics.getWidth() >= 480) {
            this.effects = new EffectManager(this);
        }
        this.hud = new GameHud(this);
        this.shopScreen = new ShopScreen(this);
        this.gameOverMenu = new GameOverMenu(this);
        this.revivePanel = new RevivePanel(this);
        this.scoreBoard = new ScoreBoard(this);
        this.popups = new MessageOverlay(480, 800, true, this);
        // A tutorial panel is made for difficulty 1 or 3 when Config.activated is false. The break
        // inside the if leaves the switch, and every other case leaves tutorial null.
        switch (Config.difficulty) {
            case 1:
            case 3: {
                if (Config.activated) break;
                this.tutorial = new ActionScreen(this);
            }
        }
        // The UI drawer shares the stage's sprite batch.
        Assets.uiLayer = new SpriteDrawer();
        Assets.uiLayer.setBatch(this.stage.getSpriteBatch());
        System.gc();
    }

    /**
     * Loads map<level>.tmx from Assets.mapPath, treating level 0 or below as 1. It builds the tile
     * atlas and a renderer that works in 10 by 10 tile blocks, then places a 480x800 camera.
     * Example: a map 6000 units high gives cameraLimit 5600.
     */
    private void loadMap() {
        byte level = Assets.levelId <= 0 ? 1 : Assets.levelId;
        FileHandle tmxFile = Gdx.files.internal(Assets.mapPath + "map" + level + ".tmx");
        FileHandle atlasDir = Gdx.files.internal(Assets.mapPath);
        this.tiledMap = TiledLoader.createMap(tmxFile);
        this.tileAtlas = new TileAtlas(this.tiledMap, atlasDir);
        this.mapRenderer = new TileMapRenderer(this.tiledMap, this.tileAtlas, 10, 10);
        this.camera = new OrthographicCamera(480.0f, 800.0f);
        // The view is centred horizontally on the map. Its centre starts 400 units up, so the
        // bottom edge sits at Config.debugLevel. load seeds ticks with the same value so both
        // start from the same offset.
        this.camera.position.set(this.mapRenderer.getMapWidthUnits() / 2, 400 + Config.debugLevel, 0.0f);
        this.cameraLimit = this.mapRenderer.getMapHeightUnits() - 400;
    }

    /**
     * Builds the player only once per instance and adds it to the playerGroup that load has just
     * recreated, so a repeated load reuses the same Player.
     */
    private void createPlayer() {
        if (this.player == null) {
            this.player = new Player(Assets.playerPath, app.screen.achievement.Assets.getInstance().playerAtlas, "player");
        }
        Assets.playerGroup.addActor(this.player);
    }

    /**
     * Reads role.bin: an int count, then for each record a name, type, animation name, effect id,
     * hp, score, stage-ending flag, an int-prefixed param list and a rows-by-cols int grid. Every
     * record is read in full even when it is not used, which keeps the stream aligned for the next
     * one. An IOException prints its trace and stops the reading, leaving the cache with the roles
     * built so far.
     */
    private void loadRoles() {
        try {
            InputStream stream = Gdx.files.internal(Assets.dataPath + "role.bin").read();
            DataInputStream dis = new DataInputStream(stream);
            int count = dis.readInt();
            for (int i = 0; i < count; ++i) {
                String name = dis.readUTF();
                int type = dis.readInt();
                String animFile = dis.readUTF();
                int effectId = dis.readInt();
                int hp = dis.readInt();
                int scoreValue = dis.readInt();
                boolean endsStage = dis.readBoolean();
                int paramLen = dis.readInt();
                int[] params = new int[paramLen];
                for (int j = 0; j < params.length; ++j) {
                    params[j] = dis.readInt();
                }
                int rows = dis.readInt();
                int cols = dis.readInt();
                int[][] paramGrid = new int[rows][cols];
                for (int j = 0; j < paramGrid.length; ++j) {
                    for (int k = 0; k < paramGrid[j].length; ++k) {
                        paramGrid[j][k] = dis.readInt();
                    }
                }
                // A role gets an actor only if its name appears in DataStore.roleNames. If the
                // name appears twice, two actors are built and the second replaces the first in
                // enemyCache. Both share the same params arrays.
                for (int m = 0; m < DataStore.roleNames.size(); ++m) {
                    if (!DataStore.roleNames.elementAt(m).equals(name)) continue;
                    Enemy actor = this.createEnemy(type, Assets.enemyPath, Utils.loadAtlas(Assets.enemyPath, name, false), name);
                    actor.regionName = animFile;
                    // The cast keeps only the low 8 bits, so effect ids must lie between -128 and
                    // 127.
                    actor.effectId = (byte)effectId;
                    actor.hp = hp;
                    actor.scoreValue = scoreValue;
                    actor.endsStage = endsStage;
                    actor.params = params;
                    actor.paramTable = paramGrid;
                    Assets.enemyCache.put(name, actor);
                }
            }
            dis.close();
            stream.close();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Only stores the state; callers switch the input processor themselves.
     */
    public void setState(byte newState) {
        this.state = newState;
    }

    /**
     * Maps a role type id to its enemy class. Ids 1 to 7 and 10 to 14 have their own class, and
     * any other id, including 8 and 9, gets EnemyTypeDefault.
     */
    private Enemy createEnemy(int typeId, String assetPath, TextureAtlas atlas, String regionName) {
        switch (typeId) {
            case 1: {
                return new EnemyType1(assetPath, atlas, regionName);
            }
            case 2: {
                return new EnemyType2(assetPath, atlas, regionName);
            }
            case 3: {
                return new EnemyType3(assetPath, atlas, regionName);
            }
            case 4: {
                return new EnemyType4(assetPath, atlas, regionName);
            }
            case 5: {
                return new EnemyType5(assetPath, atlas, regionName);
            }
            case 6: {
                return new EnemyType6(assetPath, atlas, regionName);
            }
            case 7: {
                return new EnemyType7(assetPath, atlas, regionName);
            }
            case 10: {
                return new EnemyType10(assetPath, atlas, regionName);
            }
            case 11: {
                return new EnemyType11(assetPath, atlas, regionName);
            }
            case 12: {
                return new EnemyType12(assetPath, atlas, regionName);
            }
            case 13: {
                return new EnemyType13(assetPath, atlas, regionName);
            }
            case 14: {
                return new EnemyType14(assetPath, atlas, regionName);
            }
        }
        return new EnemyTypeDefault(assetPath, atlas, regionName);
    }

    /**
     * Per-frame logic runs only in the main, result and revive states; in every other state this
     * method does nothing.
     */
    @Override
    public void update(float delta) {
        switch (this.state) {
            case stateMain: {
                // Runs before the frozen check, so a cleared level or a dead player still advances
                // while frozen.
                this.updateEndgame();
                if (this.frozen) break;
                this.updateCamera();
                this.checkCollisions();
                this.updateTimers();
                this.updateEnemies();
                this.updateBullets();
                this.updateBulletTails();
                this.updatePowerups();
                this.updateExplosions();
                this.updateParticles();
                // A double tap fires the bomb skill, unless introPlayed is set.
                if (!Assets.introPlayed && this.isTouchTap()) {
                    this.useBombSkill();
                }
                this.updateShake();
                this.updateTimeWarp();
                this.checkAchievements(false);
                break;
            }
            case stateResult: {
                this.scoreBoard.advanceStep();
                break;
            }
            case stateRevive: {
                // The revive panel waits here until restartPending is raised elsewhere, and then
                // play resumes.
                if (!restartPending) break;
                this.resumeGame();
            }
        }
    }

    /**
     * During a time warp this whole step, spawner events and ticks included, runs only when
     * timeWarpFrames is a multiple of 5. Otherwise it fires spawner events, handles the speed
     * decay and raises the camera by scrollSpeed until it reaches cameraLimit. Example: after
     * setSpeed(0, 4) the speed goes 4, 3, 2, 1, with 13 frames per step and 39 frames in all.
     */
    private void updateCamera() {
        if (this.isTimeWarpFrame(5)) {
            return;
        }
        this.spawner.runEvents(this);
        if (this.spawnEnabled) {
            if (this.speedUpFrames > 0) {
                --this.speedUpFrames;
            } else if (this.scrollSpeed > 1) {
                // speedTimer counts from 0 to 12, and the frame after that resets it and drops the
                // speed, so each step lasts 13 frames.
                if (this.speedTimer < 12) {
                    ++this.speedTimer;
                } else {
                    this.speedTimer = 0;
                    --this.scrollSpeed;
                }
            }
            // The check comes before the add, so the camera can overshoot cameraLimit by up to
            // scrollSpeed minus 1.
            if (this.camera.position.y < this.cameraLimit) {
                this.camera.position.y += this.scrollSpeed;
            }
        }
        this.camera.update();
        ++this.ticks;
    }

    /**
     * There are two exits. After a stage clear (gameOver) the player flies off the top and the
     * result screen opens. After hp reaches 0 the player timer runs down, and then the revive or
     * game-over panel opens. Each path changes the state once, and update stops calling this
     * method when the state leaves stateMain.
     */
    private void updateEndgame() {
        if (this.gameOver) {
            this.player.setRunAnim(false);
            ++this.endTimer;
            // For the first 120 frames after the clear only the run animation is stopped; frame
            // 121 starts the clear music and stops the layer-3 enemies, once.
            if (this.endTimer > 120) {
                this.player.setIdleAnim(false);
                if (this.endTimer == 121) {
                    AudioManager.loadMusic("rankClear.ogg");
                    AudioManager.playMusic(false);
                    this.clearEnemies();
                }
                if (this.player.getFrame() != this.player.IDLE_FRAME) {
                    this.player.setFrame(this.player.IDLE_FRAME);
                }
                // The player rises 30 units a frame. Starting from y 400 on an 800-high stage, it
                // passes 850 after 16 frames.
                this.player.y += 30.0f;
                if (this.player.y > this.stage.height() + 50.0f) {
                    this.scoreBoard.buildUi();
                    this.leftLife = this.player.timer;
                    Assets.leftLife = this.leftLife;
                    GamePrefs.saveLeftLife();
                    this.setState(this.stateResult);
                    Gdx.input.setInputProcessor(this.scoreBoard.stage);
                }
            }
        } else if (this.player.hp <= 0.0f) {
            // Takes one from the player timer each frame while hp is 0, and the player has no
            // control while the timer is still above 0. At 0 the timer is held there, and endTimer
            // must pass 100 before a panel opens.
            this.player.timer -= 1.0f;
            if (this.player.timer <= 0.0f) {
                this.player.timer = 0.0f;
                ++this.endTimer;
                if (this.endTimer > 100) {
                    // Difficulty 2 or 3 offers a revive and sends the score through
                    // MessageDispatcher; any exception there is swallowed, so the panel still
                    // opens. Other difficulties go to the game-over menu.
                    switch (Config.difficulty) {
                        case 2:
                        case 3: {
                            try {
                                Hashtable<String, Object> data = new Hashtable<String, Object>();
                                data.put("score", this.score);
                                MessageDispatcher.enqueue(MessageDispatcher.MSG_CODE_0, data);
                            }
                            catch (Exception ex) {
                                ex.toString();
                            }
                            this.revivePanel.reset();
                            this.setState(this.stateRevive);
                            Gdx.input.setInputProcessor(this.revivePanel.mainStage);
                            break;
                        }
                        default: {
                            this.gameOverMenu.returnToMain();
                            this.setState(this.stateGameOver);
                            Gdx.input.setInputProcessor(this.gameOverMenu.stage);
                        }
                    }
                }
            } else {
                this.player.setControllable(false);
            }
        }
        this.idleUpdate();
    }

    private void idleUpdate() {
    }

    /**
     * With onGameOver set, which happens once when the level is cleared, it checks the
     * end-of-level achievements. Otherwise it runs each frame and checks the score tiers, the
     * combo and the high score. Each achievement is stored through GamePrefs and its banner shown
     * only while it is still unset, and nothing is checked while introPlayed is set.
     */
    private void checkAchievements(boolean onGameOver) {
        if (Assets.introPlayed) {
            return;
        }
        if (onGameOver) {
            if (!GamePrefs.loadAchievement(2)) {
                GamePrefs.saveAchievement(2, true);
                this.popups.showBanner("msg-ach2");
            }
            if (!GamePrefs.loadAchievement(4) && this.player.timer >= Assets.spawnInterval && this.player.hp >= Assets.maxHp) {
                GamePrefs.saveAchievement(4, true);
                this.popups.showBanner("msg-ach4");
            }
            if (!GamePrefs.loadAchievement(5) && !this.usedSkill) {
                GamePrefs.saveAchievement(5, true);
                this.popups.showBanner("msg-ach5");
            }
            if (!GamePrefs.loadAchievement(6) && this.killCount == this.enemyCount) {
                GamePrefs.saveAchievement(6, true);
                this.popups.showBanner("msg-ach6");
            }
            // elapsedTime runs from the stage-ending enemy's arrival to its death. Integer
            // division means 45,999 ms still counts as 45 s and qualifies.
            if (!GamePrefs.loadAchievement(9) && this.elapsedTime / 1000L <= 45L) {
                GamePrefs.saveAchievement(9, true);
                this.popups.showBanner("msg-ach9");
            }
            // True when the cleared level is at or beyond Assets.maxLevel, so only the last level
            // counts.
            if (!GamePrefs.loadAchievement(10) && Assets.levelId + 1 > Assets.maxLevel) {
                GamePrefs.saveAchievement(10, true);
                this.popups.showBanner("msg-ach10");
            }
            if (!GamePrefs.loadAchievement(11) && Assets.levelId + 1 > Assets.maxLevel && this.player.timer >= Assets.spawnInterval) {
                GamePrefs.saveAchievement(11, true);
                this.popups.showBanner("msg-ach11");
            }
            if (!GamePrefs.loadAchievement(12) && this.player.timer >= Assets.spawnInterval) {
                GamePrefs.saveAchievement(12, true);
                this.popups.showBanner("msg-ach12");
            }
        } else {
            // The tiers are 2000 to 19999, 20000 to 49999, and 50000 up; each frame tests only the
            // tier that holds the current score.
            if (this.score >= 2000 && this.score < 20000) {
                if (!GamePrefs.loadAchievement(1)) {
                    GamePrefs.saveAchievement(1, true);
                    this.popups.showBanner("msg-ach1");
                }
            } else if (this.score >= 20000 && this.score < 50000) {
                if (!GamePrefs.loadAchievement(3)) {
                    GamePrefs.saveAchievement(3, true);
                    this.popups.showBanner("msg-ach3");
                }
            } else if (this.score >= 50000 && !GamePrefs.loadAchievement(7)) {
                this.popups.showBanner("msg-ach7");
                GamePrefs.saveAchievement(7, true);
            }
            if (this.combo >= 1000 && !GamePrefs.loadAchievement(8)) {
                this.popups.showBanner("msg-ach8");
                GamePrefs.saveAchievement(8, true);
            }
            // A new high score is flagged at most once per level, and only when a stored score
            // exists; while the stored score is 0, no banner appears.
            if (!this.newHighScore && GamePrefs.loadScore() != 0 && this.score > GamePrefs.loadScore()) {
                this.newHighScore = true;
                this.popups.showBanner("msg-newScore");
                GamePrefs.saveScore(this.score);
            }
        }
    }

    /**
     * Moves the player, at half rate during a time warp, and runs the hurt-flash countdown.
     * checkCollisions sets hurtFlash earlier in the same frame, so the timer reaches 10 on the
     * ninth frame after the hit and clears on the tenth, after that frame's collisions. Hits in
     * the ten frames after a hit therefore cost no hp.
     */
    private void updateTimers() {
        if (!this.isTimeWarpFrame(2)) {
            this.player.updateMovement();
        }
        if (this.hurtFlash) {
            if (this.hurtTimer < 10) {
                ++this.hurtTimer;
            } else {
                this.hurtFlash = false;
                this.hurtTimer = 0;
            }
        }
    }

    /**
     * Updates the four enemy layer groups in turn, only on every fifth warp frame during a time
     * warp, and calls release on each enemy that is no longer alive before removing it. The index
     * advances only past live enemies, because a removal shifts the next actor into the current
     * slot.
     */
    private void updateEnemies() {
        int i = 0;
        while (i < Assets.enemyLayer0Group.getActors().size()) {
            Enemy e = (Enemy)Assets.enemyLayer0Group.getActors().get(i);
            if (!this.isTimeWarpFrame(5)) {
                e.update(this);
            }
            if (e.isAlive()) {
                ++i;
                continue;
            }
            e.release();
            Assets.enemyLayer0Group.removeActor(e);
        }
        i = 0;
        while (i < Assets.enemyLayer1Group.getActors().size()) {
            Enemy e = (Enemy)Assets.enemyLayer1Group.getActors().get(i);
            if (!this.isTimeWarpFrame(5)) {
                e.update(this);
            }
            if (e.isAlive()) {
                ++i;
                continue;
            }
            e.release();
            Assets.enemyLayer1Group.removeActor(e);
        }
        i = 0;
        while (i < Assets.enemyLayer2Group.getActors().size()) {
            Enemy e = (Enemy)Assets.enemyLayer2Group.getActors().get(i);
            if (!this.isTimeWarpFrame(5)) {
                e.update(this);
            }
            if (e.isAlive()) {
                ++i;
                continue;
            }
            e.release();
            Assets.enemyLayer2Group.removeActor(e);
        }
        i = 0;
        while (i < Assets.enemyLayer3Group.getActors().size()) {
            Enemy e = (Enemy)Assets.enemyLayer3Group.getActors().get(i);
            if (!this.isTimeWarpFrame(5)) {
                e.update(this);
            }
            if (e.isAlive()) {
                ++i;
                continue;
            }
            e.release();
            Assets.enemyLayer3Group.removeActor(e);
        }
    }

    /**
     * Walks each bullet group from the end, so removals don't shift actors that are still to be
     * visited. During a time warp, player bullets update every other frame and enemy bullets every
     * fifth.
     */
    private void updateBullets() {
        int i = Assets.playerBulletGroup.getActors().size() - 1;
        boolean stopRemoval = false;
        int order = 0;
        while (i >= 0) {
            Bullet h = (Bullet)Assets.playerBulletGroup.getActors().get(i);
            if (!this.isTimeWarpFrame(2)) {
                // chained bullets (kind -3): every link after the first dead one is dropped
                if (h.kind == -3) {
                    if (stopRemoval) {
                        h.setActive(false);
                    } else if (!h.isAlive()) {
                        stopRemoval = true;
                    }
                    // The walk runs from the end of the group, so orderIndex 0 goes to the last
                    // chained bullet in group order, and the links dropped are the ones that come
                    // before a dead link in the group.
                    h.orderIndex = order++;
                }
                h.update(this);
            }
            if (!h.isAlive()) {
                Assets.playerBulletGroup.removeActor(h);
            }
            --i;
        }
        i = Assets.enemyBulletGroup.getActors().size() - 1;
        while (i >= 0) {
            Bullet h = (Bullet)Assets.enemyBulletGroup.getActors().get(i);
            if (!this.isTimeWarpFrame(5)) {
                h.update(this);
            }
            if (!h.isAlive()) {
                Assets.enemyBulletGroup.removeActor(h);
            }
            --i;
        }
    }

    /**
     * Tails are not updated here; this only removes the ones that are no longer alive, using the
     * same stay-on-index pattern as updateEnemies.
     */
    private void updateBulletTails() {
        int i = 0;
        while (i < Assets.bulletTailGroup.getActors().size()) {
            BulletTail b = (BulletTail)Assets.bulletTailGroup.getActors().get(i);
            if (b.isAlive()) {
                ++i;
                continue;
            }
            Assets.bulletTailGroup.removeActor(b);
        }
    }

    /**
     * Items update only on every fifth warp frame during a time warp, and dead items are removed
     * with the stay-on-index pattern.
     */
    private void updatePowerups() {
        int i = 0;
        while (i < Assets.itemGroup.getActors().size()) {
            Item pu = (Item)Assets.itemGroup.getActors().get(i);
            if (!this.isTimeWarpFrame(5)) {
                pu.update(this);
            }
            if (pu.isAlive()) {
                ++i;
                continue;
            }
            Assets.itemGroup.removeActor(pu);
        }
    }

    /**
     * Explosions tick under the same one-in-five warp rule and are removed once they stop being
     * alive.
     */
    private void updateExplosions() {
        int i = 0;
        while (i < Assets.explosionGroup.getActors().size()) {
            Explosion g = (Explosion)Assets.explosionGroup.getActors().get(i);
            if (!this.isTimeWarpFrame(5)) {
                g.tick();
            }
            if (g.isAlive()) {
                ++i;
                continue;
            }
            Assets.explosionGroup.removeActor(g);
        }
    }

    /**
     * The effect manager follows the same one-in-five rule during a time warp, and nothing runs on
     * narrow screens where effects is null.
     */
    private void updateParticles() {
        if (this.isTimeWarpFrame(5)) {
            return;
        }
        if (this.effects != null) {
            this.effects.update();
        }
    }

    /**
     * Draws the map through the scrolling camera, then the HUD and popups, then the overlay of the
     * current state. State 5 draws the tutorial, the shop state runs its update here, and the main
     * state adds nothing.
     */
    @Override
    public void render(float delta) {
        this.mapRenderer.render(this.camera);
        this.hud.render();
        this.popups.render();
        switch (this.state) {
            case statePaused: {
                this.pauseMenu.render();
                break;
            }
            case stateGameOver: {
                this.gameOverMenu.render();
                break;
            }
            case stateResult: {
                this.scoreBoard.render();
                break;
            }
            case 5: {
                this.tutorial.render();
                break;
            }
            case stateShop: {
                this.shopScreen.update();
                break;
            }
            case stateRevive: {
                this.revivePanel.render();
            }
        }
    }

    /**
     * Puts an enemy into the group for its layer; a layer outside 0 to 3 joins no group. An enemy
     * with endsStage stamps elapsedTime. Only enemies with positive hp count toward enemyCount, so
     * an enemy added with hp 0 can't block achievement 6.
     */
    public void addEnemy(Enemy enemy) {
        if (enemy.endsStage) {
            this.elapsedTime = System.currentTimeMillis();
        }
        switch (enemy.layer) {
            case 0: {
                Assets.enemyLayer0Group.addActor(enemy);
                break;
            }
            case 1: {
                Assets.enemyLayer1Group.addActor(enemy);
                break;
            }
            case 2: {
                Assets.enemyLayer2Group.addActor(enemy);
                break;
            }
            case 3: {
                Assets.enemyLayer3Group.addActor(enemy);
            }
        }
        if (enemy.hp > 0) {
            ++this.enemyCount;
        }
    }

    /**
     * Every layer from 0 to 3 puts the explosion into explosionGroup. Any other layer adds
     * nothing, but the effect's sound from Assets.explosions still plays.
     */
    private void spawnEffect(int effectId, float x, float y, int layer) {
        switch (layer) {
            case 0:
            case 1:
            case 2: {
                Assets.explosionGroup.addActor(Explosion.create(effectId, x, y));
                break;
            }
            case 3: {
                Assets.explosionGroup.addActor(Explosion.create(effectId, x, y));
                break;
            }
            default: {
                break;
            }
        }
        AudioManager.playSound(Assets.soundCache.get(Assets.explosions[effectId].soundName));
    }

    /**
     * Example: if two Assets.items entries have type 4, each bullet taken by useAbsorbSkill drops
     * two items.
     */
    private void spawnPowerup(int dropType, float x, float y) {
        // Spawns one item for every Assets.items entry whose type matches, so a drop type can yield
        // several items or none.
        for (int i = 0; i < Assets.items.length; ++i) {
            if (Assets.items[i].type != dropType) continue;
            Assets.itemGroup.addActor(Item.create(i, x, y));
        }
    }

    /**
     * Adds nothing when particles are off in Config.
     */
    public void spawnBulletTail(float x, float y) {
        if (Config.particlesEnabled) {
            Assets.bulletTailGroup.addActor(BulletTail.create(app.screen.achievement.Assets.bulletTailRegion, x, y));
        }
    }

    /**
     * Needs bomb availability, a live player, and both canFire and canUseSkill. It shakes the
     * screen, deals Assets.gameHeight damage through destroyEnemy to each enemy in layers 3, 2 and
     * 0 while leaving layer 1 untouched, and empties both bullet groups. The single bombEffect
     * instance is reset and re-added at the player's position on each use.
     */
    public void useBombSkill() {
        if (!this.player.canUseBombSkill() || !this.player.isAlive() || !this.player.canFire || !this.player.canUseSkill) {
            return;
        }
        this.usedSkill = true;
        AudioManager.playSound(Assets.soundCache.get("useskill_bomb.ogg"));
        this.player.activateBombSkill();
        this.bombEffect.x = this.player.x;
        this.bombEffect.y = this.player.y;
        this.bombEffect.reset();
        Assets.playerGroup.addActor(this.bombEffect);
        this.setShake(6, 10);
        // destroyEnemy kills but doesn't remove, so these index loops stay valid; updateEnemies
        // removes the dead enemies later.
        for (int i = 0; i < Assets.enemyLayer3Group.getActors().size(); ++i) {
            Enemy e = (Enemy)Assets.enemyLayer3Group.getActors().get(i);
            this.destroyEnemy(e);
        }
        for (int i = 0; i < Assets.enemyLayer2Group.getActors().size(); ++i) {
            Enemy e = (Enemy)Assets.enemyLayer2Group.getActors().get(i);
            this.destroyEnemy(e);
        }
        for (int i = 0; i < Assets.enemyLayer0Group.getActors().size(); ++i) {
            Enemy e = (Enemy)Assets.enemyLayer0Group.getActors().get(i);
            this.destroyEnemy(e);
        }
        Assets.playerBulletGroup.clear();
        Assets.enemyBulletGroup.clear();
    }

    /**
     * Turns each enemy bullet into type-4 drops at its position, each worth 10 points when picked
     * up, and shows effect 8 about 40 units above the player.
     */
    public void useAbsorbSkill() {
        if (!this.player.canUseAbsorbSkill() || !this.player.isAlive() || !this.player.canFire || !this.player.canUseSkill) {
            return;
        }
        this.usedSkill = true;
        this.player.activateAbsorbSkill();
        this.spawnEffect(8, this.player.x - 1.0f, this.player.y + 40.0f, 3);
        AudioManager.playSound(Assets.soundCache.get("useskill_absorb_bullets.ogg"));
        for (int i = 0; i < Assets.enemyBulletGroup.getActors().size(); ++i) {
            Bullet b = (Bullet)Assets.enemyBulletGroup.getActors().get(i);
            b.setActive(false);
            this.spawnPowerup(4, b.x, b.y);
        }
    }

    /**
     * Refused while a warp is running, so warps neither stack nor extend; otherwise it starts a
     * 150-frame warp.
     */
    public void useTimeWarpSkill() {
        if (!this.player.canUseTimeWarpSkill() || !this.player.isAlive() || !this.player.canFire || !this.player.canUseSkill || this.timeWarp) {
            return;
        }
        this.usedSkill = true;
        AudioManager.playSound(Assets.soundCache.get("useskill_timewarp.ogg"));
        this.player.activateTimeWarpSkill();
        this.startTimeWarp(150);
    }

    /**
     * Unlike the other skills, it checks only that the player is alive before it sets usedSkill.
     */
    public void useShieldSkill() {
        if (!this.player.isAlive()) {
            return;
        }
        this.usedSkill = true;
        this.player.activateShieldSkill();
    }

    /**
     * Deals Assets.gameHeight damage, truncated to int, so an enemy with more hp survives. A kill
     * plays the effect, drops items, adds to the score and the kill count, and a stage-ending
     * enemy ends the level, the same outcome as a bullet kill.
     */
    private void destroyEnemy(Enemy enemy) {
        if (!enemy.isAlive() || enemy.dead || enemy.hp <= 0) {
            return;
        }
        enemy.hp = (int)(enemy.hp - Assets.gameHeight);
        if (enemy.hp > 0) {
            return;
        }
        this.spawnEffect(enemy.effectId, enemy.x, enemy.y, enemy.layer);
        this.spawnPowerup(enemy.dropType, enemy.x, enemy.y);
        enemy.kill();
        ++this.killCount;
        this.score += enemy.scoreValue;
        if (enemy.endsStage) {
            this.onPlayerDeath();
        }
    }

    // a second touch close to the first one within the time window counts as a double tap
    private boolean isTouchTap() {
        // A first tap counts only when the absolute value of y minus the stage height is below the
        // stage height minus Assets.boardHeight. Example: with height 800 and boardHeight 100, a
        // tap at y 300 gives 500 < 700 and starts a pair, while a tap at y 50 gives 750 and is
        // ignored.
        if (this.touchPending) {
            // Within 400 ms, a new touch closer than 80 pixels on both axes completes the tap; a
            // touch farther away is ignored and the window keeps running.
            if (System.currentTimeMillis() - this.touchTime < 400L) {
                if (!Gdx.input.justTouched()) {
                    return false;
                }
                if (Math.abs(Gdx.input.getX() - this.touchStart[0]) < 80 && Math.abs(Gdx.input.getY() - this.touchStart[1]) < 80) {
                    this.touchPending = false;
                    return true;
                }
            } else {
                // Once the window lapses, this call only clears the pending tap, so a touch in
                // this frame doesn't start a new pair.
                this.touchPending = false;
            }
        } else if (Gdx.input.justTouched() && Math.abs(Gdx.input.getY() - this.stage.height()) < this.stage.height() - Assets.boardHeight) {
            this.touchStart[0] = Gdx.input.getX();
            this.touchStart[1] = Gdx.input.getY();
            this.touchTime = System.currentTimeMillis();
            this.touchPending = true;
        }
        return false;
    }

    /**
     * Resolves one frame of contacts in a fixed order: player bullets against enemies, enemy
     * bullets against the player, layer-3 bodies against the player, then pickups, then the combo
     * check.
     */
    private void checkCollisions() {
        ++this.comboTimer;
        this.comboHit = false;
        // Player bullets test layers 3, 2 and 0, so bullets never hit layer 1 enemies.
        for (int i = 0; i < Assets.playerBulletGroup.getActors().size(); ++i) {
            Bullet b = (Bullet)Assets.playerBulletGroup.getActors().get(i);
            for (int j = 0; j < Assets.enemyLayer3Group.getActors().size(); ++j) {
                this.bulletHitEnemy(b, (Enemy)Assets.enemyLayer3Group.getActors().get(j));
            }
            for (int j = 0; j < Assets.enemyLayer2Group.getActors().size(); ++j) {
                this.bulletHitEnemy(b, (Enemy)Assets.enemyLayer2Group.getActors().get(j));
            }
            for (int j = 0; j < Assets.enemyLayer0Group.getActors().size(); ++j) {
                this.bulletHitEnemy(b, (Enemy)Assets.enemyLayer0Group.getActors().get(j));
            }
        }
        for (int i = 0; i < Assets.enemyBulletGroup.getActors().size(); ++i) {
            Bullet b = (Bullet)Assets.enemyBulletGroup.getActors().get(i);
            if (this.gameOver || !this.player.isAlive()) continue;
            this.playerHit(b);
        }
        // Only layer-3 enemies can touch the player, and a ghost player passes through them.
        if (!this.gameOver && !this.player.ghost && this.player.isAlive()) {
            for (int i = 0; i < Assets.enemyLayer3Group.getActors().size(); ++i) {
                this.collideHazard((Enemy)Assets.enemyLayer3Group.getActors().get(i));
            }
        }
        if (this.player.isAlive()) {
            for (int i = 0; i < Assets.itemGroup.getActors().size(); ++i) {
                this.collectPowerup((Item)Assets.itemGroup.getActors().get(i));
            }
        }
        this.updateCombo();
    }

    /**
     * By type: for 0, a pickup of the same kind adds to the stack, and another kind replaces the
     * type while the stack count stays. Types 1, 2, 3 and 6 add a bomb, score bomb, time bomb and
     * shield charge. Types 4, 7 and 8 add 10, 200 and 100 points, and type 5 sets invincible.
     */
    private void collectPowerup(Item pu) {
        if (this.player.collidesWith(pu)) {
            pu.setAlive(false);
            if (pu.type == 4) {
                // Type-4 pickups arrive in bursts from useAbsorbSkill, so their sound plays at
                // most once per 100 ms.
                if (System.currentTimeMillis() - this.powerupSoundTime > 100L) {
                    AudioManager.playSound(Assets.soundCache.get(pu.soundName));
                    this.powerupSoundTime = System.currentTimeMillis();
                }
            } else {
                AudioManager.playSound(Assets.soundCache.get(pu.soundName));
            }
            switch (pu.type) {
                case 0: {
                    if (this.player.powerupType == pu.powerupKind) {
                        ++this.player.powerupStack;
                        this.popups.showMessageAt("msg-powerup", this.player.x, this.player.y, false, true);
                        break;
                    }
                    this.player.powerupType = pu.powerupKind;
                    break;
                }
                case 1: {
                    NumberActor label = (NumberActor)this.hud.stage.findActor("numBombNum");
                    // The pulse starts only when the label is at its rest scale, so rapid pickups
                    // don't restart it midway; it grows to 1.8 over 0.4 s and returns over another
                    // 0.4 s.
                    if (label != null && label.scaleX == 1.0f && label.scaleY == 1.0f) {
                        label.action(Sequence.$(ScaleTo.$(1.8f, 1.8f, 0.4f), ScaleTo.$(1.0f, 1.0f, 0.4f)));
                    }
                    ++this.player.bombCount;
                    break;
                }
                case 2: {
                    NumberActor label = (NumberActor)this.hud.stage.findActor("numScoreBombNum");
                    if (label != null && label.scaleX == 1.0f && label.scaleY == 1.0f) {
                        label.action(Sequence.$(ScaleTo.$(1.8f, 1.8f, 0.4f), ScaleTo.$(1.0f, 1.0f, 0.4f)));
                    }
                    ++this.player.scoreBombCount;
                    break;
                }
                case 3: {
                    NumberActor label = (NumberActor)this.hud.stage.findActor("numTimeBombNum");
                    if (label != null && label.scaleX == 1.0f && label.scaleY == 1.0f) {
                        label.action(Sequence.$(ScaleTo.$(1.8f, 1.8f, 0.4f), ScaleTo.$(1.0f, 1.0f, 0.4f)));
                    }
                    ++this.player.timeBombCount;
                    break;
                }
                case 4: {
                    this.score += 10;
                    break;
                }
                case 5: {
                    this.player.invincible = true;
                    break;
                }
                case 6: {
                    NumberActor label = (NumberActor)this.hud.stage.findActor("numShieldNum");
                    if (label != null && label.scaleX == 1.0f && label.scaleY == 1.0f) {
                        label.action(Sequence.$(ScaleTo.$(1.8f, 1.8f, 0.4f), ScaleTo.$(1.0f, 1.0f, 0.4f)));
                    }
                    ++this.player.shieldCount;
                    break;
                }
                case 7: {
                    this.score += 200;
                    this.popups.showNumberMessage("num02", 200, this.player.x, this.player.y, false, true);
                    break;
                }
                case 8: {
                    this.score += 100;
                    this.popups.showNumberMessage("num02", 100, this.player.x, this.player.y, false, true);
                }
            }
        }
    }

    /**
     * Contact kills at once, whatever the hp or hurtFlash: hp goes to 0, with effect 3, a shake
     * and a 300 ms vibration.
     */
    private void collideHazard(Enemy hazard) {
        if (hazard.layer == 3 && this.player.collidesWith(hazard)) {
            this.setShake(6, 10);
            this.spawnEffect(3, this.player.x, this.player.y, 3);
            this.player.setAlive(false);
            this.player.hp = 0.0f;
            Utils.vibrate(300);
        }
    }

    /**
     * A ghost player takes no damage, but the bullet is spent either way. During hurtFlash the hp
     * stays the same, yet the hurt sound and vibration still play while hp is above 0.
     */
    private void playerHit(Bullet bullet) {
        if (bullet.checkPlayerHit(this.player)) {
            if (!this.player.ghost) {
                if (!this.hurtFlash) {
                    this.player.hp -= bullet.damage;
                    if (this.player.hp < 0.0f) {
                        this.player.hp = 0.0f;
                    }
                    this.hurtFlash = true;
                }
                if (this.player.hp > 0.0f) {
                    AudioManager.playSound(Assets.soundCache.get("player_hurt.ogg"));
                    Utils.vibrate(50);
                } else {
                    this.spawnEffect(3, this.player.x, this.player.y, 3);
                    this.player.setAlive(false);
                    this.setShake(6, 10);
                    Utils.vibrate(1000);
                }
            }
            bullet.setActive(false);
        }
    }

    /**
     * Only enemies with y strictly between 0 and 710 can be hit, so an enemy at y 720 lets bullets
     * pass. A kill has the same effects as in destroyEnemy, and a hit that doesn't kill shows a
     * spark chosen by the bullet or by the player's powerupType.
     */
    private void bulletHitEnemy(Bullet bullet, Enemy enemy) {
        if (enemy.y > 0.0f && enemy.y < 710.0f && enemy.isAlive() && !enemy.dead && bullet.checkHit(enemy)) {
            enemy.hp -= bullet.damage;
            if (enemy.hp <= 0) {
                this.spawnEffect(enemy.effectId, enemy.x, enemy.y, enemy.layer);
                enemy.kill();
                ++this.killCount;
                this.score += enemy.scoreValue;
                this.spawnPowerup(enemy.dropType, enemy.x, enemy.y);
                if (enemy.endsStage) {
                    this.onPlayerDeath();
                }
            } else if (bullet.phase == 0 && bullet.kind == -2) {
                this.spawnEffect(5, bullet.x, bullet.y, enemy.layer);
            } else {
                switch (this.player.powerupType) {
                    case 0: {
                        this.spawnEffect(5, bullet.x, bullet.y, enemy.layer);
                        break;
                    }
                    case 1: {
                        this.spawnEffect(6, bullet.x, bullet.y, enemy.layer);
                        break;
                    }
                    case 2: {
                        this.spawnEffect(7, bullet.x, bullet.y, enemy.layer);
                        break;
                    }
                }
            }
            bullet.setActive(false);
            // Any number of hits in one frame adds only one to combo.
            if (!this.comboHit) {
                this.comboHit = true;
                ++this.combo;
                this.comboTimer = 0;
            }
        }
    }

    /**
     * comboTimer rises at the start of each pass and a hit sets it to 0. A combo therefore
     * survives up to 10 frames without a hit and resets on the 11th, after maxCombo has recorded
     * it.
     */
    private void updateCombo() {
        if (this.comboTimer > 10) {
            if (this.combo > this.maxCombo) {
                this.maxCombo = this.combo;
                Utils.logDebug("new maxCombo=" + this.maxCombo);
            }
            this.combo = 0;
        }
    }

    /**
     * Called when a stage-ending enemy dies. It turns the stamp from addEnemy into a duration,
     * shakes, stops the music, sets gameOver, runs the end-of-level achievements, then stores the
     * score if it beats the saved one.
     */
    private void onPlayerDeath() {
        this.elapsedTime = System.currentTimeMillis() - this.elapsedTime;
        Utils.vibrate(1000);
        this.setShake(6, 10);
        this.gameOver = true;
        AudioManager.stopMusic();
        this.checkAchievements(true);
        if (this.score > GamePrefs.loadScore()) {
            GamePrefs.saveScore(this.score);
        }
    }

    /**
     * Ignored while a shake runs, so a second request neither restarts nor extends it. Example:
     * setShake(6, 10) moves the camera +10, then -10, then rests, six times over, 18 frames in
     * all.
     */
    private void setShake(int steps, int power) {
        if (!this.shaking) {
            this.shakeSteps = steps;
            this.shakePower = power;
            Assets.shakeOffset = power;
            this.shaking = true;
        }
    }

    public void setParticleMode(int mode) {
        if (this.effects != null) {
            this.effects.select(mode);
        }
    }

    /**
     * Switches to newSpeed at once and holds it for speedUpFrames frames before updateCamera
     * starts the decay toward 1; the sound plays only while the player is alive.
     */
    public void setSpeed(int speedUpFrames, int newSpeed) {
        this.scrollSpeed = newSpeed;
        this.speedUpFrames = speedUpFrames;
        if (this.player.isAlive()) {
            AudioManager.playSound(Assets.soundCache.get("player_speedup.ogg"));
        }
    }

    private void startTimeWarp(int frames) {
        this.timeWarpFrames = frames;
        this.timeWarp = true;
    }

    /**
     * Counts down once per unfrozen main-state frame; the flag clears on the frame after the count
     * reaches 0.
     */
    private void updateTimeWarp() {
        if (this.timeWarp) {
            if (this.timeWarpFrames > 0) {
                --this.timeWarpFrames;
            } else {
                this.timeWarp = false;
            }
        }
    }

    /**
     * True on frames whose work is skipped: during a warp, those where the remaining count isn't a
     * multiple of interval. With interval 5 and a count falling from 150, work runs at 150, 145,
     * 140 and so on.
     */
    private boolean isTimeWarpFrame(int interval) {
        return this.timeWarp && this.timeWarpFrames % interval != 0;
    }

    // shakes the screen by flipping the camera offset back and forth
    private void updateShake() {
        if (!this.shaking) {
            return;
        }
        // Stages 0 and 1 apply the offset and flip its sign. cameraLimit moves by the same amount,
        // so the scroll limit keeps its place relative to the view.
        if (this.shakeStage < 2) {
            this.camera.position.y += Assets.shakeOffset;
            this.cameraLimit += Assets.shakeOffset;
            Assets.shakeOffset = -Assets.shakeOffset;
            ++this.shakeStage;
            this.lastState = 0;
        } else {
            // Stage 2 is a rest frame that uses up one step, and the last step ends the shake.
            this.shakeStage = 0;
            if (this.shakeSteps > 1) {
                --this.shakeSteps;
            } else {
                // Zeroing shakeOffset here leaves the camera where it started, because every cycle
                // added a value and then its negation.
                Assets.shakeOffset = 0;
                this.shaking = false;
            }
        }
    }

    /**
     * Saves the score if it beats the stored one, swaps in the title music, stops the layer-3
     * enemies and hands the game a new MainMenuScreen.
     */
    public void goToMenu() {
        if (this.score > GamePrefs.loadScore()) {
            GamePrefs.saveScore(this.score);
        }
        AudioManager.stopMusic();
        AudioManager.loadMusic(Assets.titleMusicFile);
        this.clearEnemies();
        this.getGame().setScreen(new MainMenuScreen(this.getGame()));
    }

    /**
     * Calls stop on layer-3 enemies only and leaves the other layers as they are.
     */
    public void clearEnemies() {
        // Guards calls made before load has built the groups.
        if (Assets.enemyLayer3Group == null) {
            return;
        }
        for (int i = 0; i < Assets.enemyLayer3Group.getActors().size(); ++i) {
            Enemy e = (Enemy)Assets.enemyLayer3Group.getActors().get(i);
            e.stop();
        }
    }

    /**
     * Restores play after a revive. The player timer is refilled to Assets.spawnInterval and
     * control is returned. endTimer restarts, so a later death waits the full delay again. Input
     * goes back to the stage, and restartPending is cleared so update doesn't resume twice.
     */
    public void resumeGame() {
        this.setState(this.stateMain);
        this.player.timer = Assets.spawnInterval;
        this.player.setControllable(true);
        this.endTimer = 0;
        Gdx.input.setInputProcessor(this.stage);
        GameScene.restartPending = false;
    }

    /**
     * Only the main state turns into the pause menu, and other states keep their panel; the
     * layer-3 enemies are stopped in every case.
     */
    @Override
    public void pause() {
        if (this.state == this.stateMain) {
            this.setState(this.statePaused);
            Gdx.input.setInputProcessor(this.pauseMenu.stage);
        }
        this.clearEnemies();
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // Tears down what load built: group contents, map renderer, tile atlas, number atlases,
        // the pools, spawner enemies, the role cache, the stage and DataStore. load
        // must run again before this scene is used.
        Assets.enemyLayer0Group.clear();
        Assets.enemyLayer1Group.clear();
        Assets.enemyLayer2Group.clear();
        Assets.sceneryGroup.clear();
        Assets.enemyLayer3Group.clear();
        Assets.playerBulletGroup.clear();
        Assets.enemyBulletGroup.clear();
        Assets.bulletTailGroup.clear();
        Assets.playerGroup.clear();
        Assets.explosionGroup.clear();
        Assets.itemGroup.clear();
        Assets.overlayGroup.clear();
        this.mapRenderer.dispose();
        this.tileAtlas.dispose();
        app.screen.achievement.Assets.getInstance().disposeFonts();
        for (int i = 0; i < Assets.bulletPool.length; ++i) {
            if (Assets.bulletPool[i] == null) continue;
            Assets.bulletPool[i] = null;
        }
        for (int i = 0; i < Assets.itemPool.length; ++i) {
            if (Assets.itemPool[i] == null) continue;
            Assets.itemPool[i] = null;
        }
        for (int i = 0; i < Assets.explosionPool.length; ++i) {
            if (Assets.explosionPool[i] == null) continue;
            Assets.explosionPool[i] = null;
        }
        this.spawner.disposeEnemies();
        // Each cached role's atlas, loaded in loadRoles, is disposed before the cache is cleared.
        for (Map.Entry<String, Enemy> entry : Assets.enemyCache.entrySet()) {
            Enemy cached = Assets.enemyCache.get(entry.getKey());
            cached.atlas.dispose();
        }
        Assets.enemyCache.clear();
        this.stage.clear();
        DataStore.clear();
        if (this.effects != null) {
            this.effects.dispose();
        }
        this.hud.clearFontRegions();
        System.gc();
        Utils.logDebug("dispose gameScene>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
    }

    /**
     * Sends MSG_CODE_5, then enters the pause state with the pause menu taking input and the music
     * paused; it stays on this screen.
     */
    public void goToMainMenu() {
        MessageDispatcher.enqueue(MessageDispatcher.MSG_CODE_5, null);
        this.setState(this.statePaused);
        Gdx.input.setInputProcessor(this.pauseMenu.stage);
        AudioManager.pauseMusic();
    }

    /**
     * In the main state, back pauses the game through goToMainMenu. In the pause and game-over
     * states it goes to their panels, in state 5 it starts the tutorial, and in the shop it closes
     * the shop. The result and revive states ignore it.
     */
    @Override
    public void onBackKey() {
        switch (this.state) {
            case stateMain: {
                this.goToMainMenu();
                break;
            }
            case statePaused: {
                this.pauseMenu.onBack();
                break;
            }
            case stateGameOver: {
                this.gameOverMenu.update();
                break;
            }
            case 5: {
                this.tutorial.start();
                break;
            }
            case stateShop: {
                this.shopScreen.closeShop();
            }
        }
    }

    /**
     * Turns input on each time the screen is shown.
     */
    @Override
    public void show() {
        this.setInputEnabled(true);
    }
}
