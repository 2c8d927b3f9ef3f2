/*
 * Stand-in for the Meihu beauty SDK's renderer (native, not served): keeps the beauty values it is
 * given and "draws" each frame onto its own texture (ids from 1001, apart from the camera's), whose
 * id it returns.
 */
package com.meihu.beauty;

public class MhRenderer {
    private static int sTextures;
    public final int texture = ++sTextures + 1000;
    public int whiting, smooth, tenderness, brightness, frames;
    public boolean released;

    public void setBeauty(int whiting, int smooth, int tenderness, int brightness) {
        this.whiting = whiting;
        this.smooth = smooth;
        this.tenderness = tenderness;
        this.brightness = brightness;
    }

    public int render(int textureId, int width, int height) {
        frames++;
        return texture;
    }

    public void release() {
        released = true;
    }
}
