/*
 * Abstract base for a game element that owns two lists of MenuItem: items and the fixed extras.
 * Subclasses supply the kind, name, image, drawing and byte serialization. Items go into one list
 * or the other by the isFixed flag, are looked up by id across both, and are pruned by
 * filterByKeepIds from a byte record.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class Widget {
	public ChatCanvas	host		= null;
	public byte			kind		= -1;
	public byte			slot		= -1;
	public int			weight	= 0;

	public MenuItem	selected	= null;
	public Vector		items		= new Vector();
	public Vector		extras		= new Vector();
	public int[]		keepIds	= null;

	// --------------------------------------------------------------------
	// Reads a list of ids and drops every item whose id is not in it
	public final int filterByKeepIds(byte[] bytes, int offset) {
		int origOffset = offset;

		keepIds = new int[bytes[offset++]];
		for (int i = 0; i < keepIds.length; i++) {
			keepIds[i] = DataReader.readInt(bytes, offset);
			offset += 4;
		}

		// j advances only when an item is kept, because removeElementAt shifts the following
		// elements down into slot j.
		for (int j = 0; j < extras.size();) {
			int itemId = ((MenuItem) extras.elementAt(j)).id;
			boolean shouldKeep = false;
			for (int k = 0; k < keepIds.length; k++) {
				if (itemId == keepIds[k]) { shouldKeep = true; break; }
			}
			if (shouldKeep) { j++; }
			else { extras.removeElementAt(j); }
		}

		for (int j = 0; j < items.size();) {
			int itemId = ((MenuItem) items.elementAt(j)).id;
			boolean shouldKeep = false;
			for (int k = 0; k < keepIds.length; k++) {
				if (itemId == keepIds[k]) { shouldKeep = true; break; }
			}
			if (shouldKeep) { j++; }
			else { items.removeElementAt(j); }
		}
		return offset - origOffset;
	}

	// --------------------------------------------------------------------
	public abstract byte getKind();
	/**
	 * host starts null and must be set before this call, which reports event 36 to it after
	 * storing the kind.
	 */
	public final void setKind(byte kind) { this.kind = kind; this.host.handleEvent(36); }

	// --------------------------------------------------------------------
	public abstract int save(byte[] buffer, int offset);
	public abstract int load(byte[] buffer, int offset);
	public abstract int restore(byte[] buffer, int offset);

	// --------------------------------------------------------------------
	public abstract void reset();
	public abstract void update();

	// --------------------------------------------------------------------
	public abstract String getName();
	public abstract void draw(Graphics g);

	// --------------------------------------------------------------------
	public final void addItem(int id, String text, int value, boolean isFixed) {
		// The new item takes its kind from the subclass's getKind(), not from the kind field.
		MenuItem item = new MenuItem(text, value, id, getKind());
		if (isFixed) { extras.addElement(item); }
		else { items.addElement(item); }
	}
	public final void addItem(MenuItem item, boolean isFixed) {
		if (isFixed) { extras.addElement(item); }
		else { items.addElement(item); }
	}
	/**
	 * Searches items before extras, so on a shared id the items entry wins; returns null if
	 * neither list has the id.
	 */
	public final MenuItem findItem(int id) {
		for (int i = 0; i < items.size(); i++) {
			if (((MenuItem) items.elementAt(i)).id == id) { return (MenuItem) items.elementAt(i); }
		}
		for (int i = 0; i < extras.size(); i++) {
			if (((MenuItem) extras.elementAt(i)).id == id) { return (MenuItem) extras.elementAt(i); }
		}
		return null;
	}
	public final MenuItem getFirstExtra() {
		// Returns null rather than throwing when extras is empty.
		if (extras.size() > 0) { return (MenuItem) extras.elementAt(0); }
		return null;
	}

	// --------------------------------------------------------------------
	public abstract Image getImage();
	public abstract String getDescription();

	// --------------------------------------------------------------------
	public static boolean isLocked() { return false; }
}
