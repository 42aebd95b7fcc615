/*
 * Public contract for a filter: it takes the texture size, draws a textured vertex buffer, reports
 * its texture target and frees its program.
 */
package com.elrevex.live.filter;

import java.nio.FloatBuffer;

public interface IFilter {

    void setTextureSize(int width, int height);

    /**
     * Takes the transform matrix, vertex and texture-coordinate buffers with their strides, the
     * vertex range to draw, and the input texture id.
     */
    void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex,
                int vertexCount, int coordsPerVertex, int vertexStride,
                FloatBuffer texBuffer, int inputTexture, int texStride);

    int getTextureTarget();

    void releaseProgram();
}
