/*
 * Main-thread message handler for AnimationView: on message code 100 it reloads animations for the
 * shared current level and then fires the listener's tick.
 */
package com.galdetia.airboy.ui.animation;

import android.os.Handler;
import android.os.Message;

class AnimationHandler extends Handler {

    final AnimationView view;

    AnimationHandler(AnimationView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 100:
                // A message that carries any object skips the reload and the garbage-collection
                // request, and only fires the tick.
                if (msg.obj == null) {
                    view.reloadAnims(view.currentLevel);
                    System.gc();
                }
                if (view.listener != null) {
                    view.listener.onTick();
                }


                break;
        }
    }

}
