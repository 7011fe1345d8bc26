package com.ys.fluctuation.anim;

/**
 * A container view used as parent for views using {@link RevealManager}
 *
 */
public interface RevealContainer {

    /**
     * RevealAnimUtils fetches this from the revealed view's parent.
     */
    RevealManager getViewRevealManager();

}
