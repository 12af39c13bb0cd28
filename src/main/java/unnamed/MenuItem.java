package unnamed;

public final class MenuItem {
	public String	title;
	public int		value	= -1;
	public int		id		= -1;
	public byte		kind	= -1;

	public boolean	locked		= false;
	public boolean	selectable	= false;
	public boolean	selected	= false;
	public byte		size		= 1;

	// --------------------------------------------------------------------
	public MenuItem() {}

	// --------------------------------------------------------------------
	public MenuItem(String s, int value, int i, byte b) {
		this.title = s;
		this.value = value;
		this.id = i;
		this.kind = b;
	}

	// --------------------------------------------------------------------
	public MenuItem(String s, int value, int i, byte b, boolean isLocked, boolean isSelectable, boolean isSelected) {
		this.title = s;
		this.value = value;
		this.id = i;
		this.kind = b;
		this.selectable = isSelectable;
		this.locked = isLocked;
		this.selected = isSelected;
	}

	// --------------------------------------------------------------------
	public final String toString() { return this.title+" ("+ChatCanvas.texts[52]+this.value+")"; }
}
