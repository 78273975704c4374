/*
 * Builds an animation from a parameter bundle and plays it on a view. Every runAnimation overload
 * funnels into the six-argument one, which asks the subclass's getAnimation for the concrete
 * Animation. It then sets duration, fill-after, repeat count and listener before starting it.
 * Subclasses supply only getAnimation, and AnimationParameter carries the values it reads.
 */
package com.android.base.service.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

/**
 * 活动动画 父类
 *
 */
public abstract class AbstractAnimationService {

	/**
	 * 启动动画
	 * @param view
	 * @param animationParameter
	 * @param duration
	 */
	public void runAnimation(View view,AnimationParameter animationParameter, int duration) {
		// Defaults are no repeat, no fill-after and no listener, so the view snaps back to its
		// original state when the animation ends.
		runAnimation(view, animationParameter, duration,0,false, null);
	}
	
	/**
	 * 启动动画
	 * @param view
	 * @param animationParameter
	 * @param duration
	 * @param animationListener
	 */
	public void runAnimation(View view, AnimationParameter animationParameter,
			int duration, AnimationListener animationListener) {
		runAnimation(view, animationParameter, duration, 0,false,animationListener);
	}

	/**
	 * 启动动画
	 * @param view
	 * @param animationParameter
	 * @param duration
	 * @param repeatCount
	 */
	public void runAnimation(View view, AnimationParameter animationParameter,int duration,int repeatCount,AnimationListener animationListener) {
		runAnimation(view, animationParameter, duration,repeatCount,false, animationListener);
	}
	
	/**
	 * 启动动画
	 * @param view
	 * @param animationParameter
	 * @param duration
	 * @param repeatCount
	 * @param mFillAfter
	 */
	public void runAnimation(View view, AnimationParameter animationParameter,int duration,int repeatCount,boolean mFillAfter,AnimationListener animationListener) {
		// 注意设置 setFillAfter  
		// 如果不设置，动画结束后，会自动切换回动画之前的模式
		Animation animation = getAnimation(animationParameter);
		// Duration is in milliseconds, and with repeats each cycle takes this long.
		animation.setDuration(duration);
		animation.setFillAfter(mFillAfter);
		// Repeat count is the number of extra plays after the first: 0 plays once, 2 plays three
		// times, and Animation.INFINITE loops until cancelled.
		animation.setRepeatCount(repeatCount);
		animation.setAnimationListener(animationListener);
		view.startAnimation(animation);
	}
	

	/**
	 * 获取实例
	 * @param animationParameter
	 * @return
	 */
	public abstract Animation getAnimation(AnimationParameter animationParameter);

	/**
	 * 动画参数
	 *
	 */
	public static class AnimationParameter {
		/**
		 * Plain holder whose public fields all start at 0f. Each subclass reads only its own pair
		 * (alpha, scale, translate deltas or degrees), so any field left unset animates from or to
		 * zero.
		 */
		public float fromAlpha;
		public float toAlpha ;
		public float fromX ;
		public float toX ;
		public float fromY ;
		public float toY ;
		public float fromXDelta;
		public float toXDelta;
		public float fromYDelta ;
		public float toYDelta ;
		public float fromDegrees ;
		public float toDegrees ;
	}
	
	/**
	 * No-op bodies for all three callbacks, so a subclass overrides only the ones it needs.
	 */
	public static abstract class AnimationDefaultListener implements AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
	}

}
