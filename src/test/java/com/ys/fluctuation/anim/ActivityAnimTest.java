/*
 * Drives the bag screen's reveal animations under Robolectric: opening the bag from the game's
 * button, closing it, the case with no launch extras, and building reveal animators by hand. Tests
 * that animate move the paused main looper forward with frames() before they check callback phases
 * or visibility.
 */
package com.ys.fluctuation.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.os.Looper;
import android.view.View;

import com.xy.common.xysdk.SdkTest;
import com.xy.example.BagActivity;
import com.xy.example.GameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The reveal transitions on the example game's bag: an AbsFluctuationActivity whose panel sits in the example's RevealLayout. */
public class ActivityAnimTest extends SdkTest {

    /** Records the phases it is told of. */
    static class Recorder implements AnimCallback {
        /**
         * Phases are kept in arrival order, so each assertion checks the order of the callbacks as
         * well as their count.
         */
        final List<String> phases = new ArrayList<>();

        @Override
        public void onPrepare() {
            phases.add("prepare");
        }

        @Override
        public void onStart() {
            phases.add("start");
        }

        @Override
        public void onFinish() {
            phases.add("finish");
        }
    }

    private static void frames() {
        // One second of fake time covers a whole reveal: a 400 ms animator starts and ends inside
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The bag started as a plain activity, without the launch extras. */
    private static BagActivity plainBag() {
        // setup() runs the activity through create, start and resume, so its views exist, but the
        // intent has no pivot extras.
        return Robolectric.buildActivity(BagActivity.class).setup().get();
    }

    @Test
    public void bagButtonOpensTheBagRevealedFromTheButton() {
        GameActivity game = launchGame();
        tap(game.bag);
        BagActivity bag = waitForActivity(BagActivity.class);
        int[] at = new int[2];
        game.bag.getLocationInWindow(at);
        // The pivot is expected to be the button's centre in window coordinates. For example, a
        // button at x 100 that is 60 wide gives 130. The default of -1 makes a missing extra fail.
        assertEquals(at[0] + game.bag.getWidth() / 2, bag.getIntent().getIntExtra("activity_animation_pivotx", -1));
        assertEquals(at[1] + game.bag.getHeight() / 2, bag.getIntent().getIntExtra("activity_animation_pivoty", -1));
        assertTrue(bag.panel.isShown());
        // The same reveal again, with a callback: the launch extras lead it to the panel.
        Recorder up = new Recorder();
        ActivityAnimHelper.scheduleScaleUp(bag, bag.getIntent(), up, true, true);
        // The callbacks run only as frames pass, so the phases are checked only after the looper
        // has been idled.
        frames();
        assertEquals(List.of("prepare", "start", "finish"), up.phases);
        assertEquals(View.VISIBLE, bag.panel.getVisibility());
    }

    @Test
    public void closingShrinksThePanelBeforeTheBagFinishes() {
        tap(launchGame().bag);
        BagActivity bag = waitForActivity(BagActivity.class);
        frames();
        tap(bag.close);
        // Tapping close only starts the shrink. The activity is not finishing yet, and the panel's
        // layout stays suppressed while the shrink runs.
        assertFalse(bag.isFinishing());
        assertTrue(bag.panel.isLayoutSuppressed());
        frames();
        assertTrue(bag.isFinishing());
        assertEquals(View.INVISIBLE, bag.panel.getVisibility());
    }

    @Test
    public void withoutTheAnimationExtraOnlyFinishIsCalled() {
        BagActivity bag = plainBag();
        Recorder up = new Recorder();
        Recorder down = new Recorder();
        ActivityAnimHelper.scheduleScaleUp(bag, bag.getIntent(), up, false, false);
        ActivityAnimHelper.startScaleDown(bag, down);
        // With no animation extra, each call reports only finish, and it does so at once, because
        // no frames were driven.
        assertEquals(List.of("finish"), up.phases);
        assertEquals(List.of("finish"), down.phases);
        bag.finish();
        assertTrue(bag.isFinishing());
    }

    @Test
    public void revealAnimatorsRunOnAViewInARevealContainer() {
        BagActivity bag = plainBag();
        Animator grow = ActivityAnimHelper.createRevealAnimator(bag.panel, 20, 30, false);
        grow.start();
        assertTrue(grow.isRunning());
        // The reveal is expected to take 400 ms unless told otherwise.
        assertEquals(400, grow.getDuration());
        frames();
        assertFalse(grow.isRunning());

        Animator reveal = RevealAnimUtils.createCircularReveal(bag.panel, 200, 150, 0f, 250f, View.LAYER_TYPE_HARDWARE);
        reveal.start();
        assertTrue(reveal.isRunning());
    }

    @Test
    public void revealOutsideARevealContainerIsRefused() {
        BagActivity bag = plainBag();
        View loose = new View(bag);
        // The loose view's parent is the panel, not the reveal container that holds the panel, so
        // building a reveal for it is expected to throw.
        bag.panel.addView(loose);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> RevealAnimUtils.createCircularReveal(loose, 0, 0, 0f, 10f, View.LAYER_TYPE_NONE));
        assertEquals("Parent must be instance of RevealViewGroup", e.getMessage());
    }
}
