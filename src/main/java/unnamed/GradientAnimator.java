/*
 * Draws a short trail of colours that fades from one colour towards another and moves around the
 * edges of a rectangle. The constructor precomputes the interpolated colours. Each advance moves
 * the trail head along the longer side and derives the other coordinate from the width/height
 * ratio. paint then draws two trails: one runs along the bottom edge and then up the right edge,
 * the other runs up the left edge and then along the top. Drawing is clipped to the rectangle, and
 * the canvas clip is saved and restored around it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GradientAnimator {
    public int maxX;
    public int maxY;
    public int stepX;
    public int stepY;
    public int maxStep;
    public int[] colors;
    public int dotSize = 1;

    public GradientAnimator(ChatCanvas canvas, int width, int height, int color1, int color2, int numColors, int periodMax, boolean flipDirection) {
        this.maxX = width - 1;
        this.maxY = height - 1;
        this.colors = new int[numColors];

        // interpolate each ARGB channel from color1 towards color2
        for (int i = 0; i < numColors; ++i) {
            // The alpha byte is moved down into bits 16–23, interpolated there, shifted back and
            // masked. Red, green and blue are each interpolated in place and masked. Colour 0
            // equals color1, and the last colour stops one step short of color2. For example,
            // alpha from 0xFF to 0x00 over 4 colours gives 0xC0 for i = 1 (255 + (-255)/4 = 192).
            this.colors[i] = ((color1 >> 8) & 0xFF0000) + i *
                    (((color2 >> 8) & 0xFF0000) - ((color1 >> 8) & 0xFF0000)) / numColors;
            this.colors[i] <<= 8;
            this.colors[i] &= 0xFF000000;
            this.colors[i] |= ((color1 & 0xFF0000) + i * ((color2 & 0xFF0000) - (color1 & 0xFF0000)) / numColors) & 0xFF0000;
            this.colors[i] |= ((color1 & 0xFF00) + i * ((color2 & 0xFF00) - (color1 & 0xFF00)) / numColors) & 0xFF00;
            this.colors[i] |= ((color1 & 0xFF) + i * ((color2 & 0xFF) - (color1 & 0xFF)) / numColors) & 0xFF;
        }

        this.stepX = 0;
        this.stepY = 0;
        maxStep = periodMax;
    }

    /**
     * Example with width 40 and height 20: stepX rises by one each call and stepY = stepX*20/40,
     * so stepX 10 gives stepY 5. Once stepX passes maxStep, both restart at 0. When width and
     * height are both 0, the division throws ArithmeticException.
     */
    public final void advance(int width, int height) {
        if (width > height) {
            this.stepX++;
            if (this.stepX > maxStep) this.stepX = 0;
            this.stepY = this.stepX * height / width;
        } else {
            this.stepY++;
            if (this.stepY > maxStep) this.stepY = 0;
            this.stepX = this.stepY * width / height;
        }
    }

    /**
     * Each dot is dotSize pixels square. Colour 0 is the head at the current step, and each later
     * colour sits one pixel further behind it.
     */
    public final void paint(Graphics g, int left, int top) {
        ChatCanvas.saveClip(g);
        g.setClip(left, top, this.maxX + 1, this.maxY + 1);
        for (int i = 0; i < this.colors.length; ++i) {
            g.setColor(this.colors[i]);
            // Once a trail passes its corner, its dots move onto the next edge: the right column
            // for the bottom trail and the top row for the left trail.
            if (this.stepX - i <= this.maxX) {
                g.fillRect(left + this.stepX - i, top + this.maxY, this.dotSize, this.dotSize);
            } else {
                g.fillRect(left + this.maxX, top + this.maxY - this.stepY + i + this.maxX, this.dotSize, this.dotSize);
            }
            if (this.stepY - i <= this.maxY) {
                g.fillRect(left, top + this.maxY - this.stepY + i, this.dotSize, this.dotSize);
            } else {
                g.fillRect(left + this.stepX - i - this.maxY, top, this.dotSize, this.dotSize);
            }
        }
        ChatCanvas.restoreClip(g);
    }
}
