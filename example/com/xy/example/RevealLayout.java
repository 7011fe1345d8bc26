package com.xy.example;

import android.content.Context;
import android.widget.FrameLayout;

import com.ys.fluctuation.anim.RevealContainer;
import com.ys.fluctuation.anim.RevealManager;

/** The container a revealed view sits in: RevealAnimUtils asks the parent for its RevealManager. */
public class RevealLayout extends FrameLayout implements RevealContainer {

    private final RevealManager manager = new RevealManager();

    public RevealLayout(Context context) {
        super(context);
    }

    @Override
    public RevealManager getViewRevealManager() {
        return manager;
    }
}
