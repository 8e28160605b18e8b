/*
 * Callback that AnimationHandler invokes whenever it handles message code 100.
 */
package com.galdetia.airboy.ui.animation;

/**
 * 动画播放的监听事件
 */
public interface AnimationListener {

	public void onTick();
}
