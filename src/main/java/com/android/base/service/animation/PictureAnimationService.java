package com.android.base.service.animation;

/**
 * TODO 图片帧动画
 *
 */
public class PictureAnimationService {
	 
}
