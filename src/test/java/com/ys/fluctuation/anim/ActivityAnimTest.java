package com.ys.fluctuation.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The reveal transitions on a host's AbsFluctuationActivity whose content sits in a reveal container. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAnimTest {

    static final int TARGET = 0x7f0affff;

    /** The host's container that lets its children be revealed. */
    public static class RevealLayout extends FrameLayout implements RevealContainer {
        private final RevealManager manager = new RevealManager();

        public RevealLayout(Context context) {
            super(context);
        }

        @Override
        public RevealManager getViewRevealManager() {
            return manager;
        }
    }

    /** The host's screen: a revealable panel inside a reveal container. */
    public static class HostActivity extends AbsFluctuationActivity {
        FrameLayout panel;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            RevealLayout root = new RevealLayout(this);
            panel = new FrameLayout(this);
            panel.setId(TARGET);
            root.addView(panel, new FrameLayout.LayoutParams(400, 300));
            setContentView(root);
        }
    }

    /** Records the phases it is told of. */
    static class Recorder implements AnimCallback {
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

    private static HostActivity host(boolean animated) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("activity_animation_enable", animated).putExtra("anim_target_id", TARGET)
                .putExtra("activity_animation_pivotx", 20).putExtra("activity_animation_pivoty", 30);
        return Robolectric.buildActivity(HostActivity.class, intent).setup().get();
    }

    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void scaleUpAndScaleDownCallPrepareStartAndFinish() {
        HostActivity activity = host(true);
        frames();
        Recorder up = new Recorder();
        ActivityAnimHelper.scheduleScaleUp(activity, activity.getIntent(), up, true, true);
        frames();
        assertEquals(List.of("prepare", "start", "finish"), up.phases);
        assertEquals(View.VISIBLE, activity.panel.getVisibility());

        Recorder down = new Recorder();
        ActivityAnimHelper.startScaleDown(activity, down);
        frames();
        assertEquals(List.of("prepare", "start", "finish"), down.phases);
        assertEquals(View.INVISIBLE, activity.panel.getVisibility());
    }

    @Test
    public void finishWaitsForTheShrinkingReveal() {
        HostActivity activity = host(true);
        frames();
        activity.finish();
        assertFalse(activity.isFinishing());
        frames();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheAnimationExtraOnlyFinishIsCalled() {
        HostActivity activity = host(false);
        Recorder up = new Recorder();
        Recorder down = new Recorder();
        ActivityAnimHelper.scheduleScaleUp(activity, activity.getIntent(), up, false, false);
        ActivityAnimHelper.startScaleDown(activity, down);
        assertEquals(List.of("finish"), up.phases);
        assertEquals(List.of("finish"), down.phases);
        activity.finish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void revealAnimatorsRunOnAViewInARevealContainer() {
        HostActivity activity = host(false);
        Animator grow = ActivityAnimHelper.createRevealAnimator(activity.panel, 20, 30, false);
        grow.start();
        assertTrue(grow.isRunning());
        assertEquals(400, grow.getDuration());
        frames();
        assertFalse(grow.isRunning());

        Animator reveal = RevealAnimUtils.createCircularReveal(activity.panel, 200, 150, 0f, 250f, View.LAYER_TYPE_HARDWARE);
        reveal.start();
        assertTrue(reveal.isRunning());
    }

    @Test
    public void revealOutsideARevealContainerIsRefused() {
        HostActivity activity = host(false);
        View loose = new View(activity);
        activity.panel.addView(loose);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> RevealAnimUtils.createCircularReveal(loose, 0, 0, 0f, 10f, View.LAYER_TYPE_NONE));
        assertEquals("Parent must be instance of RevealViewGroup", e.getMessage());
    }
}
