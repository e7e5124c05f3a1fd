// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine), which is not served: what the picker would
// draw its thumbnails with. The stand-in picker hands picking to the system's picker and draws nothing, so
// it asks nothing of the engine.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
