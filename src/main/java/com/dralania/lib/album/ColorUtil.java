/*
 * Colour helpers for packed ARGB ints. One blends two colours with RGB mixed in gamma-2.2 linear
 * space; the other scales an existing alpha.
 */
package com.dralania.lib.album;

/*
 * 经过 Gamma 校正的颜色处理工具类
 */
class ColorUtil {

    /**
     * Each RGB byte is scaled to 0..1, raised to 2.2, mixed linearly by fraction, raised to 1/2.2
     * and scaled back to 0..255. Alpha is mixed without gamma. For red going from 0 to 255 at
     * fraction 0.5, the result is 0.5^(1/2.2)≈0.73, giving 186 rather than 128.
     */
    static int gradualChanged(float fraction, int startColor, int endColor) {
        float sa = ((startColor >> 24) & 0xff) / 255f;
        float sr = (float) Math.pow(((startColor >> 16) & 0xff) / 255f, 2.2d);
        float sg = (float) Math.pow(((startColor >> 8) & 0xff) / 255f, 2.2d);
        float sb = (float) Math.pow((startColor & 0xff) / 255f, 2.2d);

        float er = (float) Math.pow(((endColor >> 16) & 0xff) / 255f, 2.2d);
        float eg = (float) Math.pow(((endColor >> 8) & 0xff) / 255f, 2.2d);
        float eb = (float) Math.pow((endColor & 0xff) / 255f, 2.2d);

        double i = 1.0 / 2.2d;
        er = (float) Math.pow(sr + (er - sr) * fraction, i) * 255f;
        eg = (float) Math.pow(sg + (eg - sg) * fraction, i) * 255f;
        eb = (float) Math.pow(sb + (eb - sb) * fraction, i) * 255f;
        sa = sa + (((endColor >> 24) & 0xff) / 255f - sa) * fraction;
        return  (Math.round(sa * 255f) << 24) |
                (Math.round(er) << 16)        |
                (Math.round(eg) << 8)         |
                Math.round(eb);
    }

    /**
     * alpha is clamped to 0..1 and multiplies the existing alpha byte; >>> reads that byte
     * unsigned. So 0x80FF0000 with 0.5 gives 128*0.5=64, which is 0x40FF0000.
     */
    static int alphaColor(int color, float alpha) {
        if (alpha > 1.0f) alpha = 1.0f;
        color = color & 0x00ffffff | ((int) (((color & 0xff000000) >>> 24) * (alpha < 0.0f ? 0.0f : alpha))) << 24;
        return color;
    }
}
