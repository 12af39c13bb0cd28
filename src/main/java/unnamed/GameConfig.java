package unnamed;

public final class GameConfig {
	public static String	fileName			= "mogame_" + ChatCanvas.gameId + "." + ChatCanvas.fileExtension;
	public static String	allowedSymbolsKey	= "AllowedSymbols";
	public static String	allStringsKey		= "AllStrings";
	
	public static StringBuffer[] strings = null;
}
