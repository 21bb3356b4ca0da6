package games.stickman.wizard;

public class PlayStats {
	// Seconds spent playing rounds since the app started
	public static float playTime;
}
