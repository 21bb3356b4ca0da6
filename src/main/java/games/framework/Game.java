package games.framework;

import games.framework.input.Input;
import games.framework.screen.GLScreen;
import games.platform.FileIO;

/**
 * What a screen asks of the program that runs it.
 */
public interface Game {
	Input getInput();

	FileIO getFileIO();

	void setScreen(GLScreen screen);
}
