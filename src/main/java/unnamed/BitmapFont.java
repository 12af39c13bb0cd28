package unnamed;

import javax.microedition.lcdui.Image;

public final class BitmapFont {
	public int index;
	// metrics: [1 byte line height][2 bytes char count]([1 byte char][1 byte width])*count
	public Image image = null;
	/**
	 * Allowed chars
	 */
	public String chars = null;
	public short[] offsets = null;

	/**
	 * Vertical position in the image of ith character.
	 */
	public short[] lineY = null;
	/**
	 * Pixel width of ith character.
	 */
	public short[] widths = null;


	/**
	 * Height of each text line.
	 */
	public short height = 1;

	public int fontId;


	/**
	 * @throws Exception If initialisation is incompleted
	 */
	public BitmapFont(int fontId, byte[] metrics, byte[] imageData, int index) throws Exception {
		this.fontId = fontId;
		this.index = index;
		// init image
		try {
			this.image = Image.createImage(imageData, 0, imageData.length);
			// Width is stored before the metrics are parsed because the row-wrap check below needs
			// it.
			this.width = this.image.getWidth();
		} catch (Exception e) {
			throw new Exception("can't create image from this data:"+e);
		}
		// init locale
		try {
			int offset = 0;
			this.height = metrics[offset++];
			// The glyph count is a two-byte big-endian value that follows the one-byte line
			// height.
			this.count = metrics[offset] << 8 | 0xff & metrics[offset + 1];
			offset += 2;
			// save metrics
			offsets = new short[this.count];
			widths = new short[this.count];
			lineY = new short[this.count];
			chars = "";
			// With a count of zero this store throws, so an empty font fails construction with the
			// wrapped exception.
			offsets[0] = 0;
			lineY[0] = 0;

			for (int i = 0; i < count; i++) {
				chars += TextRenderer.toChar(metrics[offset++]);
				widths[i] = metrics[offset++];
				if (chars.charAt(i) == ' ') {
					spaceWidth = widths[i];
				}

				if (i > 0) {
					// Glyphs sit side by side in rows, each starting where the previous one ends;
					// e.g. offset 10 plus width 6 gives 16.
					offsets[i] = (short) (offsets[i - 1]+widths[i - 1]);
					lineY[i] = lineY[i - 1];
				}
				// A glyph that would pass the image's right edge moves to x 0 on the next row, one
				// line height lower.
				if (offsets[i]+widths[i] > this.width){
					offsets[i] = 0;
					lineY[i] += this.height;
				}
			}
		} catch (Exception e) {
			throw new Exception("can't read inifile[], "+e);
		}
	}

	/**
	 * Spaces use spaceWidth, which is 3 unless the metrics list a space. Chars not in the font
	 * count as zero width.
	 */
	private int charWidth(char ch) {
		if (ch == ' ') {
			return spaceWidth;
		}
		try {
			int idx = chars.indexOf(ch);
			if (idx < 0) {
				return 0;
			}
			return widths[idx];
		} catch (Exception e) {
			System.out.println("==== BitmapFont.charWidth():" + "\n\t\t" + e);
		}
		return 0;
	}

	/**
	 * Gets the index of specified character or 0 if this character isn't
	 * supported by this font.
	 */
	public final int charIndex(char ch) {
		try {
			int idx = chars.indexOf(ch);
			if (idx < 0) {
				return 0;
			}
			return idx;
		} catch (Exception e) {
			System.out.println("==== BitmapFont.charIndex():" + "\n\t\t" + e);
		}
		return 0;
	}

	public final int stringWidth(String str) {
		if (str == null) {
			return 0;
		}
		int width = 0;
		for (int i = 0; i < str.length(); i++) {
			// Spacing follows every char, including the last: widths 4 and 5 with spacing 1 give
			// 11.
			width += this.charWidth(str.charAt(i)) + spacing;
		}
		return width;
	}

	/** Number of characters in charsTab */
	public int count;
	/** Image width */
	public int width;
	/** Horizontal space between characters */
	public int spacing = 1;
	/** base line */
	public int baseline = 0;
	/** space width */
	public int spaceWidth = 3;
}
