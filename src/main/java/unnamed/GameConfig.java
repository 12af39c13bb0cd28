/*
 * Parses a UTF-8 config text line by line into three index-addressed Vectors, then publishes them
 * as strings, ChatCanvas.messages and ChatCanvas.texts. read creates a fresh parser whose position
 * field holds the start offset of the current line. Each ParseException is handed the parser,
 * which exposes that offset through getPosition.
 */
package unnamed;

import java.util.Vector;

public final class GameConfig implements StreamPosition {
	/**
	 * Built from ChatCanvas fields when this class is first initialized.
	 */
	public static String	fileName			= "mogame_" + ChatCanvas.gameId + "." + ChatCanvas.fileExtension;
	public static String	allowedSymbolsKey	= "AllowedSymbols";
	public static String	allStringsKey		= "AllStrings";
	
	public static StringBuffer[] strings = null;

	/** Offset of the line being parsed */
	private int position = 0;

	public int getPosition() { return position; }

	/**
	 * Reads the config text: lines "[AllowedSymbols]" or "[AllStrings]" open an
	 * entry, then "N=symbols" fill strings[N], "messages.N=text" and
	 * "texts.N=text" the UI strings; "#" starts a comment.
	 */
	public static void read(byte[] data) throws ParseException {
		new GameConfig().parse(data);
	}

	private void parse(byte[] data) throws ParseException {
		String text;
		try {
			text = new String(data, "UTF-8");
		} catch (Exception e) {
			throw new ParseException("not UTF-8", this, e);
		}
		Vector symbols = new Vector(), messages = new Vector(), texts = new Vector();
		String entry = null;
		for (position = 0; position < text.length();) {
			int end = text.indexOf('\n', position);
			if (end < 0) end = text.length();
			String line = text.substring(position, end);
			// Strips the '\r' of Windows line endings so that headers, keys and values don't keep
			// it.
			if (line.endsWith("\r")) line = line.substring(0, line.length() - 1);
			if (line.startsWith("[")) {
				// A header without a closing ']' keeps its '[' and so fails the check below.
				entry = line.endsWith("]") ? line.substring(1, line.length() - 1) : line;
				if (!entry.equals(allowedSymbolsKey) && !entry.equals(allStringsKey))
					throw new ParseException("unknown entry " + line, this, null);
			} else if (line.length() > 0 && !line.startsWith("#")) {
				int eq = line.indexOf('=');
				if (entry == null || eq < 0)
					throw new ParseException("not in an entry: " + line, this, null);
				String key = line.substring(0, eq);
				Vector target = symbols;
				if (entry.equals(allStringsKey)) {
					int dot = key.indexOf('.');
					target = key.startsWith("messages.") ? messages : key.startsWith("texts.") ? texts : null;
					if (target == null)
						throw new ParseException("unknown string " + key, this, null);
					// Keeps the part after the first dot; e.g. "messages.3=Hi" selects messages
					// with index 3.
					key = key.substring(dot + 1);
				}
				int index;
				try {
					index = Integer.parseInt(key);
				} catch (NumberFormatException e) {
					throw new ParseException("bad index " + key, this, e);
				}
				// Grows the Vector so the index fits. Skipped indexes stay null, and a repeated
				// index is overwritten by the later line.
				if (target.size() <= index) target.setSize(index + 1);
				target.setElementAt(line.substring(eq + 1), index);
			}
			// Skips the newline. On a last line without one, end equals the text length, so the
			// loop ends.
			position = end + 1;
		}
		strings = new StringBuffer[symbols.size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = new StringBuffer((String) symbols.elementAt(i));
		}
		ChatCanvas.messages = new String[messages.size()];
		messages.copyInto(ChatCanvas.messages);
		ChatCanvas.texts = new String[texts.size()];
		texts.copyInto(ChatCanvas.texts);
	}
}
