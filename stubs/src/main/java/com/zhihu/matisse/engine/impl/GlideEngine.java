// Stand-in for Matisse's GlideEngine (Matisse is not served by any registry): the image loader the
// picker is given; the stand-in picker shows no thumbnails.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
