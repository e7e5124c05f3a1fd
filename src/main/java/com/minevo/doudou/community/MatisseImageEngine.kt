package com.minevo.doudou.community

import com.zhihu.matisse.engine.ImageEngine

/**
 * The image engine handed to the picture picker when a dynamic's pictures are chosen. The picker
 * here (the Matisse stand-in) hands picking to the system's picker, which draws its own thumbnails,
 * so the engine is asked for nothing.
 */
class MatisseImageEngine : ImageEngine
