/*
 * Declares the steps a GL filter must supply as separate hooks: building the program, reading
 * shader handles, binding inputs and the texture, drawing, then unbinding and releasing.
 */
package com.elrevex.live.filter;

import android.content.Context;

import java.nio.FloatBuffer;

public abstract class AbstractFilter {

    /**
     * Receives a Context so an implementation can load what it needs to build the program; returns
     * an int program handle.
     */
    protected abstract int createProgram(Context context);

    protected abstract void getGLSLValues();

    protected abstract void useProgram();

    protected abstract void bindTexture(int inputTexture);

    protected abstract void unbindTexture();

    /**
     * Takes the same matrix, buffer and stride arguments as IFilter.onDraw.
     */
    protected abstract void bindGLSLValues(float[] mvpMatrix,
                                           FloatBuffer vertexBuffer, int coordsPerVertex,
                                           int vertexStride, FloatBuffer texBuffer, int texStride);

    protected abstract void drawArrays(int firstVertex, int vertexCount);

    protected abstract void unbindGLSLValues();

    protected abstract void disuseProgram();

}
