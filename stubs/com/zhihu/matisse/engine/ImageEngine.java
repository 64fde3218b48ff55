// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine), written from this app's callers.
package com.zhihu.matisse.engine;

/**
 * The image loader a picker draws its thumbnails with. The stand-in's picker is the system's,
 * which draws its own, so nothing is asked of the engine: it only names the loader the app
 * passes to {@code SelectionCreator.imageEngine}.
 */
public interface ImageEngine {
}
