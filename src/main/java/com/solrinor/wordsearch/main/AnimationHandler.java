package com.solrinor.wordsearch.main;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.doodlemobile.gamecenter.featurescreen.FeatureScreenManager;
import com.solrinor.wordsearch.grid.BackgroundLayout;
import com.solrinor.wordsearch.grid.GameAssets;
import com.solrinor.wordsearch.particles.ParticleSystem;
import com.solrinor.wordsearch.word.WordList;

// Handles animation timing and UI state transitions
final class AnimationHandler extends Handler{
    // Message codes
    private static final int MSG_FORWARD = 1;
    /**
     * Each code drives its own loop that reposts itself; removeMessages on one code cancels only
     * that loop.
     */
    private static final int MSG_BOMB = 2;
    private static final int MSG_OBSCURE = 3;
    private static final int MSG_LEVEL_CLEAR = 4;
    private static final int MSG_DROP = 5;
    private static final int MSG_PAGER_SCROLL = 6;
    private static final int MSG_SCROLL_TICK = 7;
    private static final int MSG_SETTLE_TICK = 8;
    private static final int MSG_CELL_TICK = 9;
    private static final int MSG_TILE_SHAKE = 10;
    private static final int MSG_RESUME_GAME = 11;
    private static final int MSG_PARTICLE_TICK = 12;

    // Reference to the parent game view for accessing game state
    final WordSearchView gameView;

    // Constructs a new AnimationHandler
    // @param view The parent WordSearchView instance
    AnimationHandler(WordSearchView view) {
        gameView = view;
    }

    // Controls menu panel scrolling behavior
    public final void tick() {
        // Update menu panel calculations
        gameView.menuPanel.updateIndexFromScroll();
        // Start scrolling up animation when lower threshold reached
        if (gameView.menuPanel.scrollY < gameView.menuPanel.scrollAnchor - gameView.menuPanel.selectedIndex * gameView.menuPanel.rowHeight) {
            // Below the target the panel rises, above it it falls; exactly at the target neither
            // branch runs and the old flags stay.
            gameView.menuPanel.isAnimating = true;
            gameView.menuPanel.isTouchActive = false;
        }
        // Start scrolling down animation when upper threshold reached
        if (gameView.menuPanel.scrollY > gameView.menuPanel.scrollAnchor - gameView.menuPanel.selectedIndex * gameView.menuPanel.rowHeight) {
            gameView.menuPanel.isTouchActive = true;
            gameView.menuPanel.isAnimating = false;
        }
        // Queue next animation frame
        removeMessages(MSG_SCROLL_TICK);
        // Removing first keeps one pending scroll tick, so repeated calls don't run two loops at
        // double speed.
        sendEmptyMessageDelayed(MSG_SCROLL_TICK, 10);
    }

    // Queues a feedback sound when the menu target changes
    public final void syncState(){
        // The sound fires only when the target changes, so one tick plays per step crossed rather
        // than per frame.
        if (gameView.menuPanel.touchIndex != gameView.menuPanel.computeIndex()){
            gameView.menuPanel.touchIndex = gameView.menuPanel.computeIndex();
            // Dropping a tick already queued merges several changes within one pass into a single
            // sound.
            removeMessages(MSG_CELL_TICK);
            sendEmptyMessage(MSG_CELL_TICK);
        }
    }

    // Runs one animation step for the given message code
    @Override
    public final void handleMessage (Message msg)
    {
        // All animations but the shake count frames in animOffset, so it must be reset before one
        // starts, and two of them cannot run at once.
        switch (msg.what)
        {
            case MSG_FORWARD:
                // Animate forward movement with color changes
                if (gameView.animOffset < 16)
                {
                    // Sixteen frames at 300 ms each run about 4.8 s.
                    gameView.animOffset++;
                    // Update cell colors in wave pattern
                    for (int x = 0; x < BackgroundLayout.MODE_THREE; x++)
                    {
                        // Only slots 0 to 2 can match, so one slot is lit at a time: 1, 2, 0, 1,
                        // ...; -1 is white.
                        if (x == gameView.animOffset % 3)
                            gameView.backgroundLayout.colors[x] = Color.rgb(0, 94, 52);
                        else
                            gameView.backgroundLayout.colors[x] = -1;
                    }
                    removeMessages(MSG_FORWARD);
                    sendEmptyMessageDelayed(MSG_FORWARD, 300);
                }
                else
                {   // End of animation
                    FeatureScreenManager.dismiss();
                    gameView.resumeGame();
                }
                break;
            // Bomb effect animation:
            case MSG_BOMB:
                // Sequence of zoom and rotate animations
                if (gameView.animOffset < 5)
                {
                    // Frames 1 to 5 at 100 ms: zoom grows by 1.05^5, about 1.28, and rotation
                    // reaches +225.
                    gameView.animOffset++;
                    // Expand while rotating clockwise
                    gameView.boardPanel.hintTextSize *= 1.05;
                    gameView.boardPanel.selectionStrokeWidth += 0.5;
                    gameView.boardPanel.selectionAlpha += 45;
                    gameView.boardPanel.selectionShadowRadius += 1;
                    sendEmptyMessageDelayed(MSG_BOMB, 100);
                }
                else if(gameView.animOffset < 10)
                {   // Fade out and rotate counter-clockwise
                    // Frames 6 to 10 lower hintAlpha by 250 in all and turn the rotation back to
                    // its start.
                    gameView.animOffset++;
                    gameView.boardPanel.hintAlpha -= 50;
                    gameView.boardPanel.selectionStrokeWidth += 0.5;
                    gameView.boardPanel.selectionAlpha -= 45;
                    gameView.boardPanel.selectionShadowRadius += 1;
                    sendEmptyMessageDelayed(MSG_BOMB, 100);
                }
                else
                {   // End of animation - apply bomb effect and update game state
                    // Nothing is posted here, so the bomb loop stops after this frame.
                    WordList.generator.removeWord(gameView.boardPanel.highlightIndex);
                    // The pre-decrement makes hintCursor and savedHints both hold the reduced
                    // count.
                    WordSearchView.hintCursor = --WordSearchView.savedHints;
                    gameView.boardPanel.isShowingSelection=false;
                    // Update page offset if needed
                    if((gameView.boardPanel.pageIndex - 1) * 6>=WordList.generator.placedWords.size()
                        && gameView.boardPanel.pageIndex>1){
                        gameView.boardPanel.pageIndex--;
                        gameView.boardPanel.updatePageOffset();
                    }
                    // When no words remain, the level ends.
                    if(WordSearchView.savedHints == 0)
                        gameView.finishLevel();
                }
                break;
            // Level transition animation
            case MSG_OBSCURE:
                // Multi-stage animation sequence
                if (gameView.animOffset < 15)
                {
                    // Frames 1 to 7 grow by 1.07^7, about 1.61; frames 8 to 15 shrink by 0.8^8,
                    // about 0.17, so the board ends near 0.27 of its start. Alpha drops 17 × 15 =
                    // 255 in all.
                    if(gameView.animOffset < 7)
                    {   // Grow while lowering alpha
                        gameView.animOffset++;
                        gameView.boardPanel.hintAlpha -= 17;
                        gameView.boardPanel.hintTextSize *= 1.07;
                        sendEmptyMessageDelayed(MSG_OBSCURE, 100);
                    }
                    else
                    {   // Shrink while lowering alpha
                        gameView.animOffset++;
                        gameView.boardPanel.hintTextSize *= 0.8;
                        gameView.boardPanel.hintAlpha -= 17;
                        sendEmptyMessageDelayed(MSG_OBSCURE, 100);
                    }
                }
                else
                {   // End of animation - trigger level transition
                    // Runs once, at frame 15, and hands over to the drop animation.
                    gameView.startDropAnimation();
                    WordSearchView.playCompleteSound();
                }
                break;
            // Level completion animation
            case MSG_LEVEL_CLEAR:
                // Smooth displacement and rotation animation
                if (gameView.animOffset < 20)
                {
                    // The first 4 frames lift the board 4 × 90 scaled units; baseBottomY follows,
                    // so the later wobble is centred on the raised position.
                    if (gameView.animOffset < 4)
                    {
                        // Move the board up
                        gameView.animOffset++;
                        gameView.boardPanel.bottomY -= 90 * GameAssets.scaleY;
                        gameView.boardPanel.baseBottomY = gameView.boardPanel.bottomY;
                        sendEmptyMessageDelayed(MSG_LEVEL_CLEAR, 100);
                    }
                    else
                    {   // Add sinusoidal motion in middle phases
                        // dropIndex parity flips the sign every frame, so the board swings up to
                        // 10 units either side of baseBottomY.
                        if (gameView.dropIndex % 2 == 0)
                            gameView.boardPanel.bottomY = gameView.boardPanel.baseBottomY + (float) (10 * Math.sin(gameView.scrollSpeed));
                        else
                            gameView.boardPanel.bottomY = gameView.boardPanel.baseBottomY - (float) (10 * Math.sin(gameView.scrollSpeed));
                        // Post-increment: parity is tested before the step, so rotation speed
                        // advances every second frame.
                        if (gameView.dropIndex++ % 2 == 0)
                            gameView.advanceRotSpeed();

                        // From frame 12 on, finished is set and the board drops 30 scaled units
                        // per frame.
                        if (gameView.animOffset >= 12)
                        {  // Final fall effect
                            WordSearchView.finished = true;
                            gameView.boardPanel.completionTextY -= 30 * GameAssets.scaleY;
                            // Start the particle updates once
                            if (gameView.animOffset == 12)
                            {
                                // Entered only once, since animOffset only grows; the particle
                                // loop then runs on its own until ParticleSystem.isActive turns
                                // false.
                                AnimationHandler handler = gameView.handler;
                                handler.gameView.boardPanel.fireworks.start(handler.gameView.boardPanel);
                                handler.removeMessages(MSG_PARTICLE_TICK);
                                handler.sendEmptyMessageDelayed(MSG_PARTICLE_TICK, 30);
                            }
                        }
                        // Frames 4 to 19 tick every 50 ms, twice the rate of the lift.
                        gameView.animOffset++;
                        sendEmptyMessageDelayed(MSG_LEVEL_CLEAR, 50);
                    }
                }
                else
                {
                    // Nothing is posted, so the loop ends; the reset is only flagged here, not
                    // carried out.
                    gameView.resetPending = true;
                }
                break;
            // Tile drop animation handler
            case MSG_DROP:
                // Multi-stage animation sequence:
                // 1. Grow animation (0-10 frames)
                if (gameView.animOffset < 21)
                {
                    // Frames 0 to 9 add 1.2 to each scale and take 100 from hintAlpha.
                    if (gameView.animOffset < 10)   //grow bigger
                    {
                        // Scale up and lower the alpha
                        gameView.boardPanel.hintScaleX += 0.12f;
                        gameView.boardPanel.hintScaleY += 0.12f;
                        gameView.boardPanel.hintAlpha -= 10;
                    }
                    // Reset scale at animation milestone
                    if (gameView.animOffset == 10)
                    {
                        // Frame 10 restores scale and alpha before the slide phases.
                        gameView.boardPanel.hintScaleX = 1f;
                        gameView.boardPanel.hintScaleY = 1f;
                        gameView.boardPanel.hintAlpha = 255;
                    }

                    // 2. Horizontal movement (11-16 frames)
                    if (gameView.animOffset >= 11 && gameView.animOffset < 17)
                    {  // move left
                        // Six frames, 11 to 16, of screenWidth/6 slide one screen width in all.
                        gameView.boardPanel.pageOffsetA -= (GameAssets.screenWidth / 6);
                    }

                    // 3. Vertical movement (15-19 frames)
                    if (gameView.animOffset >= 15 && gameView.animOffset <= 19)
                    {  // move up
                        // Frames 15 to 19 overlap the horizontal slide; five steps of
                        // screenWidth/5 move up one screen width.
                        gameView.boardPanel.pageOffsetB -= (GameAssets.screenWidth / 5);
                    }

                    // 4. Further movement (after 18 frames)
                    if (gameView.animOffset > 18)
                    {
                        // Only frames 19 and 20 reach this, each moving screenWidth/3.
                        gameView.boardPanel.pageOffsetC -= (GameAssets.screenWidth / 3);
                    }
                    gameView.animOffset++;
                    sendEmptyMessageDelayed(MSG_DROP, 100);
                }
                else
                    gameView.boardPanel.isHinting = false;
                break;
            // Level pager animation handler:
            // Manages smooth transitions when swiping between level pages
            // Handles both left and right swipe animations
            case MSG_PAGER_SCROLL:
                // Only animate if within frame limit
                if (gameView.animOffset < 10)
                {
                    // Animate rightward pager movement
                    if (gameView.scoreView.prevEnabled)
                    {
                        // Ten frames of screenWidth/10 shift the pager one page width in whichever
                        // direction is flagged.
                        gameView.scoreView.firstColumnX += GameAssets.screenWidth / 10;
                        gameView.scoreView.updateColumns();
                    }
                    // Animate leftward pager movement
                    if (gameView.scoreView.nextEnabled)
                    {
                        gameView.scoreView.firstColumnX -= GameAssets.screenWidth / 10;
                        gameView.scoreView.updateColumns();
                    }
                    gameView.animOffset++;
                    sendEmptyMessageDelayed(MSG_PAGER_SCROLL, 10);
                }
                else
                {   // Animation complete - reset state
                    // With both flags clear, a later run of this loop moves nothing until a new
                    // fling sets one.
                    gameView.scoreView.prevEnabled = false;
                    gameView.scoreView.nextEnabled = false;
                    gameView.scoreView.scrollToCurrent();
                }
                break;
            // Menu panel scrolling animation handler:
            // Handles both rising and falling states
            case MSG_SCROLL_TICK:
                // Only animate if not in settle phases
                if (!gameView.menuPanel.isLocked && !gameView.menuPanel.isBoldText)
                {
                    // Handle upward scrolling:
                    // Continue animation until reaching target position
                    if (gameView.menuPanel.isAnimating)
                    {
                        if (gameView.menuPanel.scrollY < gameView.menuPanel.scrollAnchor - gameView.menuPanel.selectedIndex * gameView.menuPanel.rowHeight)
                        {
                            // Each step is 2 × densityRatio every 10 ms, so the last step can pass
                            // the target by up to that amount.
                            gameView.menuPanel.scrollY += 2 * GameAssets.densityRatio;
                            sendEmptyMessageDelayed(MSG_SCROLL_TICK, 10);
                        }
                        else
                        {
                            // Ending here posts nothing; a settle in progress also stops this
                            // loop, and tick() restarts it when the settle ends.
                            gameView.menuPanel.snapToSelection();
                            WordSearchView.playRollSound();
                        }
                    }
                    // Handle downward scrolling:
                    // Continue animation until reaching target position
                    else if (gameView.menuPanel.isTouchActive)
                    {
                        if (gameView.menuPanel.scrollY > gameView.menuPanel.scrollAnchor - gameView.menuPanel.selectedIndex * gameView.menuPanel.rowHeight)
                        {
                            gameView.menuPanel.scrollY -= 2 * GameAssets.densityRatio;
                            sendEmptyMessageDelayed(MSG_SCROLL_TICK, 10);
                        }
                        else
                        {
                            gameView.menuPanel.snapToSelection();
                            WordSearchView.playRollSound();
                        }
                    }
                }
                break;
            case MSG_CELL_TICK:
                // Queued by syncState when the menu target changes.
                WordSearchView.playRollSound();
                break;
            // Settle animation for menu panel:
            // Controls the final positioning when scrolling stops
            case MSG_SETTLE_TICK:
                // Only settle if remaining distance is significant
                if (gameView.animOffset < gameView.menuPanel.velocity)
                {
                    // Handle settling downward:
                    if (gameView.menuPanel.isLocked)
                    {
                        // remaining is also the step size, so moves shrink by one each tick: from
                        // 5 the steps are 4, 3, 2, 1, 0 times scaleY.
                        gameView.menuPanel.velocity -= 1;
                        // Apply diminishing movement
                        if (gameView.menuPanel.scrollY > gameView.menuPanel.scrollAnchor - (gameView.menuPanel.wordCount - 1) * gameView.menuPanel.rowHeight )
                        {
                            gameView.menuPanel.scrollY -= gameView.menuPanel.velocity * GameAssets.scaleY;
                            syncState();
                        }
                        else   //stop when the limit is reached
                            gameView.menuPanel.velocity = 0;
                    }
                    // Handle settling upward:
                    // Mirror of downward logic
                    if (gameView.menuPanel.isBoldText)
                    {
                        gameView.menuPanel.velocity -= 1;
                        if (gameView.menuPanel.scrollY < gameView.menuPanel.rowHeight + gameView.menuPanel.scrollAnchor)
                        {
                            gameView.menuPanel.scrollY += gameView.menuPanel.velocity * GameAssets.scaleY;
                            syncState();
                        }
                        else
                            gameView.menuPanel.velocity = 0;
                    }

                    // Continue animation if movement remains
                    removeMessages(MSG_SETTLE_TICK);
                    // This reposts even after remaining is zeroed; the next tick then fails the
                    // remaining check and ends the settle.
                    sendEmptyMessageDelayed(MSG_SETTLE_TICK, 10);
                }
                else
                {
                    gameView.menuPanel.isLocked = false;
                    gameView.menuPanel.isBoldText = false;
                    // tick() sets fresh direction flags and restarts the scroll loop.
                    tick();
                }
                break;
            // Shake animation
            case MSG_TILE_SHAKE:
                // Handle different animation phases:
                // 1. Initial leftward movement (0-4 frames)
                // 2. Rightward movement (5-9 frames)
                // 3. Leftward return (10-14 frames)
                // 4. Final rightward adjustment (15-19 frames)
                if (gameView.animTarget < 5)   //moveLeft
                {
                    // Counts in animTarget, not animOffset. The four phases sum to -200 + 200 -
                    // 225 + 100 = -125 on dropOffset.
                    gameView.animTarget++;
                    gameView.boardPanel.currentWordAlpha -= 40;
                    sendEmptyMessageDelayed(MSG_TILE_SHAKE, 50);
                }
                else if (gameView.animTarget < 10)   //moveRight
                {
                    gameView.animTarget++;
                    gameView.boardPanel.currentWordAlpha += 40;
                    sendEmptyMessageDelayed(MSG_TILE_SHAKE, 50);
                }
                else if (gameView.animTarget < 15)    //moveLeft
                {
                    gameView.animTarget++;
                    gameView.boardPanel.currentWordAlpha -= 45;
                    sendEmptyMessageDelayed(MSG_TILE_SHAKE, 50);
                }
                else if (gameView.animTarget < 20)    //moveRight
                {
                    gameView.animTarget++;
                    gameView.boardPanel.currentWordAlpha += 20;
                    sendEmptyMessageDelayed(MSG_TILE_SHAKE, 50);
                }
                // At 20 nothing is posted and the shake stops.
                break;
            case MSG_RESUME_GAME:
                // Resumes only if screenState is still 256 when the message arrives.
                if (WordSearchView.screenState == 256)
                    gameView.resumeGame();
                break;
            case MSG_PARTICLE_TICK:
                if (ParticleSystem.isActive)
                {
                    gameView.boardPanel.fireworks.update();
                    removeMessages(MSG_PARTICLE_TICK);
                    sendEmptyMessageDelayed(MSG_PARTICLE_TICK, 30);
                }
                break;
        }
        // Runs after every message, including ones that end an animation, so the final frame is
        // drawn.
        gameView.updateElapsedTime();
        gameView.invalidate();
    }

}
