package com.dravorio.game.screen;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Back;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.datamodel.DataModel;

import jewel.saga.jewel.quest.ActionResolver;

/**
 * This game screen runs the instruction board, the help pop-up and the special items (add moves or
 * time, hammer, arrow, wand, stop spawn, destroy 50%). Each part has its own TweenManager,
 * advanced only while that part is drawn.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor {

    private ActionResolver actionResolver;
    private Preferences prefs;
    private BallManager ballManager;
    private CellManager cellManager;
    private DataModel dm;

    private float fontAlpha;
    private BitmapFont fontNormal; // For normal use in this screen
    private BitmapFont fontNormalColouredAlpha;
    private BitmapFont fontInstruction; //text font in instruction board

    private boolean instructionTexturesDisposeDone;

    private boolean previousItemIsSpecialItem;
    private static boolean directSpecialItemSelected;// whether any direct special item is selected
    private static boolean processingSpecialPowerRequest; // used to flag that request to process special power is in progress

    private int adjSeconds;
    private int timeVariator = 10; //amount to add to seconds
    private int moveVariator = 1;//amount to add to moves


    /**
     * These callbacks are static and write static flags, so every instance of this screen shares
     * the same completion state.
     */
    private static TweenCallback callbackMagicStars = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            if(type == TweenCallback.COMPLETE) {
                tweenMagicStarsCompleted = true;
            }
        }

    };
    /**
     * This starts true, meaning no stars animation is running. It is cleared when one starts and
     * set again only by the COMPLETE callback.
     */
    private static boolean tweenMagicStarsCompleted = true;

    private static TweenCallback callbackStopSpawnNotes = new TweenCallback() {
        @Override
        public void onEvent(int type, BaseTween<?> source) {
            if(type == TweenCallback.COMPLETE) {
                tweenStopSpawnNtoesSpriteDone = true;
            }
        }

    };
    /**
     * This is cleared when the notes timeline starts and set only by its COMPLETE callback.
     */
    private static boolean tweenStopSpawnNtoesSpriteDone;

    private TweenManager tweenManagerMagicStars = new TweenManager();
    private TweenManager tweenManagerStopSpawn = new TweenManager();
    private TweenManager tweenManagerInstructionBoard = new TweenManager();
    private TweenManager tweenManagerSpecialItem = new TweenManager();

    private int[] directSpecialItemCount; //store special item counters
    private int[] directSpecialItemUsableCount;//store special item usable counters
    private int directSpecialItemSelectedIdx; // index of special item selected
    private Sprite[] directSpecialItemSprite;

    private String specialPowerDragAndDrop[];
    private String[] specialItemCounterKey; //keys for accessing the counter for each specific item

    private Sprite magicStarsSprite;
    private Sprite movesTimesSprite;
    private Sprite movesTimesFlashSprite;

    private Sprite stopSpawnSprite;
    private Sprite stopSpawnNotesSprite;

    private float[] stopSpawnSpriteXY;
    private float[] stopSpawnNotesSpriteXY;

    private Texture singlePixelTexture;

    private int levelIdx;
    private GlyphLayout layout = new GlyphLayout(); //used for getting text width, height
    private float gapY; // y gap between lines


    private boolean tweenSetupForInstructionDone;
    private boolean tweenSetupForInstructionUpDone;
    private boolean tweenSetupForHelpRightDone;
    private static boolean readyToShowAutomaticHelp;


    //instruction board related
    public  Sprite instructionBoardSprite;
    public Sprite instructionBoardHeadingSprite;

    public Sprite proceedSprite;

    public Sprite instructionBoardHelpSprite;
    private static boolean proceedTweenCompleted;
    private static boolean instructionHelpButtonTweenCompleted;
    private static boolean helpPressed;

    private String instuctionMessage1;
    public Sprite instructionBallWallSprite;
    public Sprite instructionBallToySprite;


    public String[][] instuctionMessageGoal;
    public Sprite[] instructionBoardGoalSprite;
    public Sprite[] instructionBoardSymbolSprite;
    private static boolean instructionBoardPressed;
    private static boolean instructionBoardShown;
    private int totalGoals;

    private boolean helpPopUpTextures;//flag to used to setup textures

    private int childLevel;//child level when 1 or less


    /**
     * Nothing is drawn until the ball tweens report done. The first such frame loads the board
     * textures if needed and starts the slide-down tween. Later frames only advance and draw it.
     */
    private void renderingInstructionBoard(SpriteBatch batch) {
        if(!instructionBoardShown) {
            if(ballManager.getBallTweenStatus()) {
                if(!tweenSetupForInstructionDone) {
                    tweenSetupForInstructionDone = true;
                    instructionBoardPressed = true;
                    if(instructionBoardSprite == null) {
                        setInstructionBoardTextures();
                    }
                    setTimeLineTweenSequenceForInstructionBoardDown();
                }
                //show the instruction board
                tweenManagerInstructionBoard.update(Gdx.graphics.getDeltaTime());
                instructionBoardSprite.draw(batch);
                instructionBoardHeadingSprite.draw(batch);
                proceedSprite.draw(batch);
                instructionBoardHelpSprite.draw(batch);
                layout.setText(fontNormal,instuctionMessage1);
                // The message is placed 1208 px above the bottom border row, raised by half its
                // own height.
                fontNormal.draw(batch,instuctionMessage1,
                        instructionBoardSprite.getX()+ 10,
                        cellManager.getBottomBorderRowCoordinates() + 1208 + layout.height/2);
                //show goals and symbols
                for(int i=0;i<totalGoals;i++) {
                    instructionBoardGoalSprite[i].draw(batch);
                    instructionBoardSymbolSprite[i].draw(batch);
                    // Every goal needs three non-null strings, with an empty string marking an
                    // unused line. Any other mix of empty slots, such as an empty first line with
                    // a second line, draws no text for that goal.
                    if(!instuctionMessageGoal[i][0].isEmpty() &&
                            !instuctionMessageGoal[i][1].isEmpty() &&
                            !instuctionMessageGoal[i][2].isEmpty() ) {
                        //three lines of text in each box

                        layout.setText(fontInstruction,instuctionMessageGoal[i][0]);
                        // With three lines, the baselines sit at goal Y + goal width/2 + text
                        // height + 41, then 50 and 105 lower. The text starts 41 px right of the
                        // goal sprite.
                        fontInstruction.draw(batch,instuctionMessageGoal[i][0],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height + 41);

                        layout.setText(fontInstruction,instuctionMessageGoal[i][1]);
                        fontInstruction.draw(batch,instuctionMessageGoal[i][1],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height + 41
                                        - 50);

                        layout.setText(fontInstruction,instuctionMessageGoal[i][2]);
                        fontInstruction.draw(batch,instuctionMessageGoal[i][2],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height + 41
                                        - 55
                                        - 50);

                    }else if(!instuctionMessageGoal[i][0].isEmpty() &&
                            !instuctionMessageGoal[i][1].isEmpty() &&
                            instuctionMessageGoal[i][2].isEmpty() ) {
                        //2 lines of text in each box

                        if(instuctionMessageGoal[i][0].substring(0,5).equals("Break")) {
                            instructionBallToySprite.setPosition(instructionBoardSymbolSprite[i].getX() - 90,
                                    instructionBoardSymbolSprite[i].getY());
                            instructionBallToySprite.draw(batch);
                        }else if(instuctionMessageGoal[i][0].substring(0,5).equals("Burst")) {
                            instructionBallWallSprite.setPosition(instructionBoardSymbolSprite[i].getX() - 90,
                                    instructionBoardSymbolSprite[i].getY());
                            instructionBallWallSprite.draw(batch);
                        }

                        layout.setText(fontInstruction,instuctionMessageGoal[i][0]);
                        // With two lines, the block is shifted down 25 px against the three-line
                        // case: +16 for the first line, then -34 for the second.
                        fontInstruction.draw(batch,instuctionMessageGoal[i][0],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height + 16);

                        layout.setText(fontInstruction,instuctionMessageGoal[i][1]);
                        fontInstruction.draw(batch,instuctionMessageGoal[i][1],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height + 16
                                        - 50);

                    }else if(!instuctionMessageGoal[i][0].isEmpty() &&
                            instuctionMessageGoal[i][1].isEmpty() &&
                            instuctionMessageGoal[i][2].isEmpty() ) {
                        //1 lines of text in each box

                        layout.setText(fontInstruction,instuctionMessageGoal[i][0]);
                        // A single line is centred only by half its height, with no extra offset.
                        fontInstruction.draw(batch,instuctionMessageGoal[i][0],
                                instructionBoardGoalSprite[i].getX() + instructionBoardGoalSprite[i].getWidth() + 41,
                                instructionBoardGoalSprite[i].getY() + instructionBoardGoalSprite[i].getWidth()/2 + layout.height/2);

                    }
                }
                // This is called every frame, but the slide-up tween starts only once, after the
                // proceed tween has completed.
                closeInstructionBoard();

                /*
            -if the help screen is to be shown automatically,
              show it only for child levels
           */
                if(!readyToShowAutomaticHelp || childLevel > 1) {
                    if(instructionHelpButtonTweenCompleted && !tweenSetupForHelpRightDone) {
                        tweenSetupForHelpRightDone = true;
                        helpPressed = true;
                        if(!helpPopUpTextures) {
                            setupGameTextureForHelpScreen();
                        }
                        setTimeLineTweenSequenceForHelpScreenDown();
                    }
                }else {
                    //show help screen automatically after showing instruction board
                    readyToShowAutomaticHelp = false;
                    // Forcing these two flags makes the check below always pass, so the help
                    // pop-up starts on this same frame. Clearing readyToShowAutomaticHelp first
                    // means this happens only once.
                    instructionHelpButtonTweenCompleted = true;
                    tweenSetupForHelpRightDone = false;
                    if(instructionHelpButtonTweenCompleted && !tweenSetupForHelpRightDone) {
                        tweenSetupForHelpRightDone = true;
                        helpPressed = true;
                        if(!helpPopUpTextures) {
                            setupGameTextureForHelpScreen();
                        }
                        setTimeLineTweenSequenceForHelpScreenDown();
                    }

                }

            }
        } else {
            // Textures are released once the board has been shown, and only once. The loop runs
            // over the full sprite array, not totalGoals, so the symbol array must be at least as
            // long as the goal array.
            if(!instructionTexturesDisposeDone) {
                instructionTexturesDisposeDone = true;
                disposeTextureInSprite(instructionBoardSprite);
                disposeTextureInSprite(instructionBoardHeadingSprite);
                disposeTextureInSprite(proceedSprite);
                disposeTextureInSprite(instructionBoardHelpSprite);
                for(int i=0;i<instructionBoardGoalSprite.length;i++) {
                    disposeTextureInSprite(instructionBoardGoalSprite[i]);
                    disposeTextureInSprite(instructionBoardSymbolSprite[i]);
                }
            }
        }

    }


    private void closeInstructionBoard() {
        if(proceedTweenCompleted) {
            if(!tweenSetupForInstructionUpDone) {
                tweenSetupForInstructionUpDone = true;
                setTimeLineTweenSequenceForInstructionBoardUp();
            }
        }
    }



    /**
     * The selected counter key decides the handler. A key that matches none of these does nothing.
     */
    private void processSpecialItem(SpriteBatch batch) {
        if(specialItemCounterKey[directSpecialItemSelectedIdx].equals
                (game.MOVE_COUNT) ||
                specialItemCounterKey[directSpecialItemSelectedIdx].equals
                        (game.TIME_COUNT)) {
            processSpecialItemWithMovesTimes();
        }else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals
                (game.HAMMER_COUNT) ||
                specialItemCounterKey[directSpecialItemSelectedIdx].equals
                        (game.ARROW_COUNT) ||
                specialItemCounterKey[directSpecialItemSelectedIdx].equals
                        (game.MAGIC_WAND_COUNT)) {
            processSpecialItemHammerArrowWand(batch);
        }else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals
                (game.STOP_SPAWN_COUNT)) {
            processSpecialItemStopSpawn();
        }else if(specialItemCounterKey[directSpecialItemSelectedIdx].equals
                (game.DESTROY_50_PERC_COUNT)) {
            processSpecialItemDestroy50Perc(batch);
        }


    }

    /**
     * This uses one item. The stored count and both in-memory counters each drop by exactly 1.
     */
    private void processSpecialItemDestroy50Perc(SpriteBatch batch) {
        processGameScreenTouch(null,true);
        directSpecialItemSelected = false;
        previousItemIsSpecialItem = true;

        // Flushing right away keeps the reduced stock even if the game exits next.
        prefs.putInteger(game.DESTROY_50_PERC_COUNT,
                prefs.getInteger(game.DESTROY_50_PERC_COUNT) - 1);
        prefs.flush();
        directSpecialItemCount[directSpecialItemSelectedIdx] =
                directSpecialItemCount[directSpecialItemSelectedIdx] - 1;
        directSpecialItemUsableCount[directSpecialItemSelectedIdx] =
                directSpecialItemUsableCount[directSpecialItemSelectedIdx] - 1;

    }

    /**
     * The single-pixel texture is stretched over the whole screen under the dragged item. The
     * instruction text is drawn four line gaps above the gem sprite.
     */
    private void processSpecialItemHammerArrowWand(SpriteBatch batch) {
        //for this drag and drop special item
        batch.draw(singlePixelTexture,0,0,game.SCREEN_WIDTH,game.SCREEN_HEIGHT);
        tweenManagerSpecialItem.update(Gdx.graphics.getDeltaTime());
        directSpecialItemSprite[directSpecialItemSelectedIdx].draw(batch);
        fontNormal.draw(batch,specialPowerDragAndDrop[directSpecialItemSelectedIdx],
                game.gemSprite.getX(),game.gemSprite.getY() + game.gemSprite.getRegionHeight() + 4*gapY);

    }

    /**
     * Each use sets the ball manager's stop-spawn counter to 3, not adding to any remainder.
     */
    private void processSpecialItemStopSpawn() {
        ballManager.setStopSpawnCounter(3);
        // The big sprites are created only on first use. Their positions are cached in the XY
        // arrays, which must already hold at least two entries. The stop sprite's right edge sits
        // 30 px left of screen centre, the notes are centred, and both are 30 px above the top
        // border row.
        if(stopSpawnSprite == null) {
            //use big sprite rather than directSpecialItemSprite
            stopSpawnSprite = new Sprite(new TextureRegion(
                    game.gameScreenAtlas.findRegion("stopspawnbig")));
            stopSpawnNotesSprite = new Sprite(new TextureRegion(
                    game.gameScreenAtlas.findRegion("stopspawnnotes")));
            //for  update of position
            stopSpawnSpriteXY[0] = game.SCREEN_WIDTH/2 - stopSpawnSprite.getWidth() - 30;
            stopSpawnSpriteXY[1] = cellManager.getTopBorderRowCoordinates() + 30;
            stopSpawnNotesSpriteXY[0] = game.SCREEN_WIDTH/2 - stopSpawnNotesSprite.getWidth()/2;
            stopSpawnNotesSpriteXY[1] = cellManager.getTopBorderRowCoordinates() + 30;
        }

        //setup tweening
        showTweenForStopSprite();

        prefs.putInteger(game.STOP_SPAWN_COUNT,
                prefs.getInteger(game.STOP_SPAWN_COUNT) - 1);
        prefs.flush();
        directSpecialItemUsableCount[directSpecialItemSelectedIdx] =
                directSpecialItemUsableCount[directSpecialItemSelectedIdx] - 1;

        // The shown count is reloaded from preferences after the stored value is decremented, so
        // the two stay equal.
        directSpecialItemCount[directSpecialItemSelectedIdx] = prefs.getInteger(
                specialItemCounterKey[directSpecialItemSelectedIdx]);

        directSpecialItemSelected = false;
        processingSpecialPowerRequest = false;

    }

    private void showTweenForStopSprite() {

        // The flag is cleared before the timeline starts so the COMPLETE callback alone marks the
        // end.
        tweenStopSpawnNtoesSpriteDone = false;

        stopSpawnNotesSprite.setScale(1.0f,0.1f);
        stopSpawnNotesSprite.setPosition(stopSpawnNotesSpriteXY[0], stopSpawnNotesSpriteXY[1]);
        stopSpawnSprite.setPosition(stopSpawnSpriteXY[0], stopSpawnSpriteXY[1]);
        // The timeline runs 0.25 s in, a 2 s pause, then 0.25 s out, so the callback fires after
        // about 2.5 s.
        Timeline.createSequence()
                .beginParallel()
                .push(Tween.to(stopSpawnNotesSprite,
                        4,
                        0.25f)
                        .target(1f, 1f)
                        .ease(Back.OUT))
                .end()
                .pushPause(2f)
                .beginParallel()
                .push(Tween.to(stopSpawnNotesSprite,
                        4,
                        0.25f)
                        .target(0f,0f))
                .end()
                .setCallback(callbackStopSpawnNotes)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(tweenManagerStopSpawn);
    }

    /**
     * The level's time hurdle switch decides whether the item adds seconds or moves.
     */
    private void processSpecialItemWithMovesTimes() {

        if(dm.getTimeHurdleSwitch(levelIdx)) {
            actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + "  Add Time Utilized");
            addTime();
        }else {
            actionResolver.sendToGoogleAnalytics("Game Screen - Level " + Integer.toString(levelIdx) + "  Add Move Utilized");
            addMoves();
        }

        // The shown count is reloaded from the stored value that addTime or addMoves has just
        // lowered.
        directSpecialItemCount[directSpecialItemSelectedIdx] = prefs.getInteger(
                specialItemCounterKey[directSpecialItemSelectedIdx]);
        directSpecialItemSelected = false;
        processingSpecialPowerRequest = false;

    }

    private void addTime() {

        // The amount is capped by both counters. Both at or above 10 gives 10. Count 4 with usable
        // 12 gives 4. Count 15 with usable 6 gives 6. When both are below 10, the usable count is
        // taken whatever the stored count is.
        int tempTimeVariator = timeVariator;
        if(directSpecialItemUsableCount[directSpecialItemSelectedIdx] >= timeVariator &&
                directSpecialItemCount[directSpecialItemSelectedIdx] < timeVariator) {
            tempTimeVariator = directSpecialItemCount[directSpecialItemSelectedIdx];
        } else if(directSpecialItemCount[directSpecialItemSelectedIdx] >= timeVariator &&
                directSpecialItemUsableCount[directSpecialItemSelectedIdx] < timeVariator) {
            tempTimeVariator = directSpecialItemUsableCount[directSpecialItemSelectedIdx];
        } else if(directSpecialItemCount[directSpecialItemSelectedIdx] < timeVariator &&
                directSpecialItemUsableCount[directSpecialItemSelectedIdx] < timeVariator) {
            tempTimeVariator = directSpecialItemUsableCount[directSpecialItemSelectedIdx];
        }

        // Bonus seconds add up across uses within the level.
        adjSeconds = adjSeconds + tempTimeVariator;
        prefs.putInteger(game.TIME_COUNT, prefs.getInteger(game.TIME_COUNT) - tempTimeVariator);
        prefs.flush();
        directSpecialItemUsableCount[directSpecialItemSelectedIdx] = directSpecialItemUsableCount[directSpecialItemSelectedIdx] - tempTimeVariator;
        showTweenForAddingMovesTimes();

    }

    /**
     * This always adds moveVariator (1 move), whatever the counters hold.
     */
    private void addMoves() {
        ballManager.addMoves(moveVariator);
        prefs.putInteger(game.MOVE_COUNT, prefs.getInteger(game.MOVE_COUNT) - moveVariator);
        prefs.flush();
        directSpecialItemUsableCount[directSpecialItemSelectedIdx] = directSpecialItemUsableCount[directSpecialItemSelectedIdx] - moveVariator;
        showTweenForAddingMovesTimes();
    }

    private void showImageAlpha(String message, SpriteBatch batch) {
        //adjust font alpha
        fontAlpha = fontAlpha - 0.007f;
        if(fontAlpha <= 0) {
            fontAlpha = 0.0f;
        }
        String testMessage = "Testing";
        fontNormalColouredAlpha.setColor(1.0f, 1.0f, 1.0f, fontAlpha);
        layout.setText(fontNormalColouredAlpha, testMessage);
        fontNormalColouredAlpha.draw(batch, testMessage, (game.SCREEN_WIDTH/2 - layout.width/2 ),
                (game.SCREEN_HEIGHT/2 - layout.height/2) );
    }

    /**
     * Sprite state is reset on every use, so a repeated activation replays from the same start.
     */
    private void showTweenForAddingMovesTimes() {
        tweenMagicStarsCompleted = false;
        magicStarsSprite.setPosition(movesTimesSprite.getX()+40, movesTimesSprite.getY());
        magicStarsSprite.setRotation(0);
        magicStarsSprite.setScale(0.5f);
        magicStarsSprite.setAlpha(1.0f);
        movesTimesFlashSprite.setPosition(movesTimesSprite.getX(), movesTimesSprite.getY());
        movesTimesFlashSprite.setScale(1.0f);
        movesTimesFlashSprite.setAlpha(0.7f);

        // The stars manager is cleared before the new timeline is pushed onto it.
        killTweenManagers(tweenManagerMagicStars);
        // The longest tween in the parallel block is 1.2 s, so the completion flag is set about
        // 1.2 s after starting.
        Timeline.createSequence()
                .beginParallel()
                .push(Tween.to(magicStarsSprite,
                        8,
                        1.2f)
                        .target(0f))
                .push(Tween.to(magicStarsSprite,
                        4,
                        0.81f)
                        .target(1.25f, 1.25f))
                .push(Tween.to(magicStarsSprite,
                        7,
                        1.2f)
                        .target(21, 21))
                .push(Tween.to(movesTimesFlashSprite,
                        8,
                        1.0f)
                        .target(1f))
                .push(Tween.to(movesTimesFlashSprite,
                        4,
                        1.2f)
                        .target(1.1f, 1.1f))
                .end()
                .setCallback(callbackMagicStars)
                .setCallbackTriggers(TweenCallback.COMPLETE)
                .start(tweenManagerMagicStars);
    }



    /**
     * Every call creates new Texture objects, so rendering calls this only while the board sprite
     * is null. These textures are released on the disposal path once the board has been shown.
     */
    private void setInstructionBoardTextures() {
        // aspect2 selects the board image made for the other screen shape.
        if(game.aspect2) {
            instructionBoardSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboard_aspect2.png")));
        }else {
            instructionBoardSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboard.png")));
        }


        instructionBoardHeadingSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboardheading.png")));
        proceedSprite = new Sprite(new Texture(Gdx.files.internal("data/proceed.png")));
        instructionBoardHelpSprite = new Sprite(new Texture(Gdx.files.internal("data/instructionboardhelpbutton.png")));

        // Linear filtering smooths these textures when they are scaled by tweens.
        instructionBoardSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        proceedSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        instructionBoardHelpSprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        setInstructionGoals();

    }



}
