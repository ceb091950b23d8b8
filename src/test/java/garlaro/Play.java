package garlaro;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): plays a script of steps from -Dplay=FILE, one per line:
 * "tap X Y", "key CODE", "wait FRAMES", "shot FILE.png"; prints the screen index after each step.
 */
@RunWith(GameRunner.class)
@Config(qualifiers = "w1280dp-h720dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		GameDriver d = new GameDriver();
		System.out.println("start -> screen " + d.mc.screen_index);
		// Without -Dplay, Paths.get gets null and the run fails before any step.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play")))) {
			// A blank line splits to a single empty word, which is skipped below.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			switch (w[0]) {
			case "tap":
				d.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "key":
				d.key(Integer.parseInt(w[1]));
				break;
			case "wait":
				// "wait" frames use the game's 50 ms pacing, not the 5 ms of until().
				d.play(Integer.parseInt(w[1]));
				break;
			case "shot":
				d.screenshot(w[1]);
				break;
			default:
				// An unknown command stops the script. A missing argument throws before this
				// point.
				throw new IllegalArgumentException(line);
			}
			System.out.println(line.trim() + " -> screen " + d.mc.screen_index + (d.mc.isGameStart ? " (prologue)" : "") + (d.mc.isTeach ? " (tutorial)" : ""));
		}
	}
}
