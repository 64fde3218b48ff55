package com.garterex.antwriter.matisse;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * 选图时的图片加载引擎。选图用的是系统的图片选择器，缩略图由它自己绘制，
 * 所以这里没有需要加载的内容（ImageEngine 不要求任何方法）。
 */
public class Glide4Engine implements ImageEngine {
}
