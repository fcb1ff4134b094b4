/*
 * Turns a Series into bars, each stored as four floats (left, top, right, bottom) in one
 * fixed-size array. fillBuffer and addVertex share the write cursor in writeIndex.
 */
package chart;

import data.Point2;

import dataset.Series;

public class PointBuffer {

    public final float[] buffer;
    public boolean invert;
    public boolean stacked;
    public float valueScale;
    public float width;
    public float xScale;
    public int writeIndex;

    public PointBuffer(final int pSize, final boolean pStacked) {
        this.xScale = 1f;
        this.valueScale = 1f;
        this.writeIndex = 0;
        this.buffer = new float[pSize];
        this.invert = false;
        this.width = 1f;
        this.stacked = pStacked;
    }

    public void fillBuffer(final Series pSeries) {
        // The number of entries read is the entry count times xScale. For example, 5 entries at
        // xScale 0.5 give 2.5, so indexes 0, 1 and 2 are read.
        final float len = pSeries.getEntryCount() * this.xScale;
        final float halfWidth = this.width / 2.0f;

        for (int i = 0; i < len; ++i) {
            final Point2 point = pSeries.getEntry(i);
            if (point != null) {
                final float x = point.x;
                final float v = point.y;

                // With width 1 and x 3, the bar spans 2.5 to 3.5.
                final float left = x - halfWidth;
                final float right = x + halfWidth;

                float bottom;
                float top;
                // For example, v = 2 gives top 2 and bottom 0, and v = -2 gives top 0 and bottom
                // -2. invert swaps which edge takes the value.
                if (!this.invert) {
                    float a = v;
                    top = v >= 0.0F ? a : 0.0F;
                    a = v;
                    bottom = v <= 0.0F ? a : 0.0F;
                } else {
                    bottom = v >= 0.0F ? v : 0.0F;
                    top = v <= 0.0F ? v : 0.0F;
                }

                // only the side away from zero is scaled
                if (top != 0.0F) {
                    top *= this.valueScale;
                } else {
                    bottom *= this.valueScale;
                }

                this.addVertex(left, top, right, bottom);
            }
        }
        // Resetting the cursor makes the next fill overwrite from index 0.
        this.writeIndex = 0;
    }

    /**
     * Each call takes four slots, so the array needs four floats per point read. Otherwise this
     * throws ArrayIndexOutOfBoundsException.
     */
    public final void addVertex(final float x1, final float y1, final float x2, final float y2) {
        buffer[writeIndex++] = x1;
        buffer[writeIndex++] = y1;
        buffer[writeIndex++] = x2;
        buffer[writeIndex++] = y2;
    }
}
