/*
 * An empty LayoutTransition.TransitionListener. Extending it lets a caller react to just the start
 * or just the end of a layout transition without implementing both methods.
 */
package com.valrivio.shopping.app.utils;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public class SimpleTransitionListener implements LayoutTransition.TransitionListener {

    @Override
    public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

    }

    @Override
    public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

    }
}
