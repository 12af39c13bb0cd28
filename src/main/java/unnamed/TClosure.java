/*
 * Records byte pairs into a fixed 8-byte array. position counts bytes written, so getCount halves
 * it, and reset rewinds without clearing data.
 */
package unnamed;

public final class TClosure {
	public byte[]	data		= new byte[8];
	private byte	position;

	// --------------------------------------------------------------------
	public final void add(byte b1, byte b2) {
		this.data[position++] = b1;
		this.data[position++] = b2;
	}

	// --------------------------------------------------------------------
	public TClosure(ClosureOwner owner) {}

	// --------------------------------------------------------------------
	public final void reset() { this.position = 0; }
	// --------------------------------------------------------------------
	public final byte getCount() { return (byte) (position >> 1); }
}
