/*
 * Four concrete animation services, each turning a different pair of AnimationParameter fields
 * into a standard Android animation for the base class to configure and start.
 */
package com.android.base.service.animation;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 具体动画视图
 *
 */
public class AnimationService {
	
	/**
	 * 渐变透明度动画
	 */
	public static class AnimationAlphaService extends AbstractAnimationService{

 
		@Override
		public Animation getAnimation(AnimationParameter animationParameter) {
			// Alpha runs from 0 (transparent) to 1 (opaque). Leaving both fields unset gives 0 to
			// 0, which hides the view while the animation plays.
			return new AlphaAnimation(animationParameter.fromAlpha,animationParameter.toAlpha);
		}
	}
	
	/**
	 * 尺寸伸缩动画效果
	 *
	 */
	public static class AnimationScaleService extends AbstractAnimationService{

		@Override
		public Animation getAnimation(AnimationParameter animationParameter) {
			// The four-argument ScaleAnimation scales about the view's top-left corner, and a
			// factor of 1 means original size.
			return new ScaleAnimation(animationParameter.fromX,animationParameter.toX,animationParameter.fromY,animationParameter.toY);
		}

	}
	
	/**
	 * 位移动画效果
	 *
	 */
	public static class TranslateAnimationService extends AbstractAnimationService{

		@Override
		public Animation getAnimation(AnimationParameter animationParameter) {
			// Deltas are absolute pixel offsets from the view's current position.
			return  new TranslateAnimation(animationParameter.fromXDelta,animationParameter.toXDelta, animationParameter.fromYDelta, animationParameter.toYDelta);
		}

	}

	
	
	/**
	 * 画面旋转效果
	 *
	 */
	public static class RotateAnimationService extends AbstractAnimationService{

		@Override
		public Animation getAnimation(AnimationParameter animationParameter) {
			// The two-argument RotateAnimation pivots on the view's top-left corner, not its
			// centre.
			return new RotateAnimation(animationParameter.fromDegrees, animationParameter.toDegrees);
		}
	}

	

}
