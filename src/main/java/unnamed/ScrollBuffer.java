package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Buffer that displays its entries on screen scrolling. The older entries are
 * located at the top, e.g. most recently added is always shown at the bottom.
 */
public final class ScrollBuffer {
	/** Text entries of this buffer */
	public SmileyMessage[]	entries;
	/** Current last position */
	public int				head;
	/** Entries count */
	public int				size;
	/** Viewing width */
	public int				width;
	/** Viewing height */
	public int				height;
	/** Total height of all entries */
	public int				wholeHeight;
	/** Offset of scrolling */
	public int				offset;
	/** Scrolling happens jumps of up to this amount of pixels at once */
	public int				scrollMax;

	public ScrollBuffer(int entriesCount, int destinationWidth, int destinationHeight, int maxScroll) {
		entries = new SmileyMessage[entriesCount];
		width = destinationWidth;
		height = destinationHeight;
		scrollMax = maxScroll;
		size = 0;
		head = 0;
		wholeHeight = 0;
		offset = 0;
	}

	/**
	 * Move viewing face to the top (substract scroll offset by one unit)
	 */
	public final void scrollBack(int scrollMultiplier) {
		// Multiplier 0 moves one step; e.g. scrollMax 10 with multiplier 2 moves 30 pixels.
		offset -= scrollMax * (scrollMultiplier + 1);
		if (offset < 0) {
			offset = 0;
		}
	}

	/**
	 * Move viewing face to the bottom (add scroll offset by one unit)
	 */
	public final void scrollForward(int scrollMultiplier) {
		// Content no taller than the view never scrolls, and offset is capped at wholeHeight -
		// height.
		if (wholeHeight > height) {
			offset += scrollMax * (scrollMultiplier + 1);
		}
		if (offset > wholeHeight - height && wholeHeight > height) {
			offset = wholeHeight - height;
		}
	}

	/**
	 * Add entry to the buffer
	 */
	public final void addEntry(SmileyMessage entry) {
		// entries is a ring where head is the next slot to write and head - 1 the newest. Once
		// full, the overwritten entry's height leaves wholeHeight, and at head == length the write
		// wraps to slot 0.
		if (size < entries.length) {
			size++;
		} else if (head < entries.length) {
			wholeHeight -= entries[head].height;
		}
		if (head == entries.length) {
			head = 0;
			wholeHeight -= entries[0].height;
		}
		entries[head++] = entry;
		wholeHeight += entry.height;
		// offset counts pixels away from the newest-at-bottom view. While scrolled away it grows
		// by the new entry's height so the visible lines stay put; at 0 the view follows new
		// entries.
		if (offset > 0) {
			offset += entry.height;
			if (wholeHeight > height && offset > wholeHeight - height) {
				offset = wholeHeight - height;
			}
		}
	}

	/**
	 * Paint this buffer at specified offsets. Only part of text that appers
	 * inside view port will appear.
	 */
	public final void paint(Graphics g, int x, int y) {
		if (size == 0) {
			return;
		}

		ChatCanvas.saveClip(g);

		try {
			g.setClip(x, y, width, height);

			// Drawing runs newest to oldest from the bottom edge upward and stops once past the
			// top.
			int h = 0, i = head - 1, drawY = y + height + offset;
			if (i < 0) {
				i = entries.length - 1;
			}
			for (int j = 0; j < size; j++) {
				h = entries[i].height;
				entries[i].draw(g, x, drawY - h);
				i--;
				drawY -= h;
				if (i < 0) {
					i = entries.length - 1;
				}
				if (drawY < y) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This runs after the try, so a drawing exception does not leave the clip narrowed.
		ChatCanvas.restoreClip(g);
	}

	public final void clear() {
		// Old entries stay in the array, but size 0 keeps paint and the overwrite bookkeeping from
		// using them.
		size = 0;
		head = 0;
		wholeHeight = 0;
		offset = 0;
	}
}
