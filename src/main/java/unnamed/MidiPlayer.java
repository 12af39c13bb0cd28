package unnamed;

import java.io.ByteArrayInputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class MidiPlayer {
	private static Player	players[];
	private static boolean muted							= false;
	public static int			currentPlayerID = -1;
	
	// --------------------------------------------------------------------
	public static void allocate(int count) { players = new Player[count]; }
	
	// --------------------------------------------------------------------
	/**
	 * Creates the Player for the given slot from MIDI data.
	 */
	public static void loadFile(int id, byte[] buffer) {
		try {
			players[id] =
					Manager.createPlayer(
							new ByteArrayInputStream(buffer, 0, buffer.length),
							"audio/midi");
		} catch (Exception e) {
			System.out.println("MIDIPlayer::loadFile:: can't create player (" + e + ")");
		}
	}
	
	// --------------------------------------------------------------------
	/**
	 * Sets loops of one midifile if it is looping.
	 * 
	 * @param num
	 *           which Midi-File should loop
	 * @param loops
	 *           number of loops
	 */
	public static void setLoops(int num, int loops) {
		try {
			players[num].setLoopCount(loops);
			players[num].realize();
		} catch (Exception e) {
			System.out.println("Can't set loop count for Player: " + e);
		}
	}
	
	// --------------------------------------------------------------------
	// stop the 1 parameter sound
	private static void stopPlayer(int numPl) {
		if (!muted && currentPlayerID != -1) {
			try {
				// stop player if it's started
				if (players[numPl].getState() == Player.STARTED) {
					players[numPl].stop();
				}
				// move the media time if it is prefeched
				if (players[numPl].getState() == Player.PREFETCHED) {
					players[numPl].setMediaTime(0);
				}
				currentPlayerID = -1;
			} catch (Exception e) {
				System.out.println("Stop playing one sound " + e);
				System.out.println("value: " + players[numPl]);
			}
		}
	}
	
	// --------------------------------------------------------------------
	/**
	 * Starts playing sound.
	 * 
	 * @param number player slot
	 */
	public static void play(int number) {
		if (!muted && number != -1) try {
			if (currentPlayerID != -1 && players[currentPlayerID].getState() == Player.STARTED)
				stopPlayer(currentPlayerID);
				
			players[number].prefetch();
			players[number].start();
			
			currentPlayerID = number;
		} catch (Exception e) {
			System.out.println("MIDIPlayer: " + e);
		}
	}
	
}
