/*
 * Holds one menu entry: a title, an int value, an id, a kind byte and lock/selection flags.
 * toString shows it as the title, a UI text and the value.
 */
package unnamed;

public final class MenuItem {
	public String	title;
	public int		value	= -1;
	public int		id		= -1;
	public byte		kind	= -1;

	public boolean	locked		= false;
	public boolean	selectable	= false;
	public boolean	selected	= false;
	/**
	 * No constructor here sets this, so every item starts at 1.
	 */
	public byte		size		= 1;

	// --------------------------------------------------------------------
	public MenuItem() {}

	// --------------------------------------------------------------------
	public MenuItem(String title, int value, int id, byte kind) {
		this.title = title;
		this.value = value;
		this.id = id;
		this.kind = kind;
	}

	// --------------------------------------------------------------------
	public MenuItem(String title, int value, int id, byte kind, boolean isLocked, boolean isSelectable, boolean isSelected) {
		this.title = title;
		this.value = value;
		this.id = id;
		this.kind = kind;
		this.selectable = isSelectable;
		this.locked = isLocked;
		this.selected = isSelected;
	}

	// --------------------------------------------------------------------
	public final String toString() { return this.title+" ("+ChatCanvas.texts[52]+this.value+")"; }
}
