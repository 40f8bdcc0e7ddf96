/*
 * Drives the running MIDlet through the Phone helper. It checks the splash timing, the start
 * screen's blinking prompt and which keys open the menu. It also checks pausing and resuming
 * together with the music state, and that a key release reaches the screen as 1000.
 */
package J2ME;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.GameManager;
import unnamed.MainMenuScreen;
import unnamed.SplashScreen;
import unnamed.StartScreen;

public class MyMIDletTest {

	@Test
	public void theSplashShowsTwoSecondsThenTheStartScreenBlinksItsPrompt() throws Exception {
		GameManager game = Phone.start();
		game.switchScreen(0);
		long shown = System.currentTimeMillis();
		assertTrue(Phone.screen() instanceof SplashScreen);
		Phone.waitFor(StartScreen.class);
		assertTrue(System.currentTimeMillis() - shown >= 1800);

		// The prompt (white, at the bottom) shows on six frames of every eleven.
		StartScreen start = new StartScreen();
		// A fresh StartScreen renders eleven frames into an off-screen image, so its blink count
		// starts from zero and the pixel at (120, 308) is sampled once per frame.
		Image image = Image.createImage(240, 320);
		int lit = 0;
		for (int frame = 0; frame < 11; frame++) {
			start.render(image.getGraphics());
			if (Phone.pixel(image, 120, 308) == 0xFFFFFF) lit++;
		}
		assertEquals(6, lit);
	}

	@Test
	public void fiveOrFireOpensTheMenuAndOtherKeysDoNot() throws Exception {
		GameManager game = Phone.start();
		game.switchScreen(2);
		// 50, the 2 key, and -6 leave the start screen as it is; 53, the 5 key, and -5 each open
		// the menu.
		Phone.press(50);
		Phone.press(-6);
		assertTrue(Phone.screen() instanceof StartScreen);
		Phone.press(53);
		assertTrue(Phone.screen() instanceof MainMenuScreen);
		game.switchScreen(2);
		Phone.press(-5);
		assertTrue(Phone.screen() instanceof MainMenuScreen);
	}

	@Test
	public void aPauseShowsThePromptAndAnyKeyResumesOnlyMusicThePauseCutOff() throws Exception {
		GameManager game = Phone.start();
		game.switchScreen(2);
		Phone.press(53);
		GameScreen menu = Phone.screen();
		game.soundManager.playSound(0);
		Phone.midlet().pauseApp();
		assertEquals(0, Phone.pixel(Phone.paint(), 5, 5));
		Thread.sleep(1000);
		// The phone resumes the MIDlet, and MicroEmulator hides and shows the canvas again.
		Phone.midlet().startApp();
		Thread.sleep(200);
		// The down key after the resume leaves selectedItem at 0, so this first key only dismisses
		// the pause prompt.
		Phone.press(-2);
		assertEquals(0, Phone.number(menu, "selectedItem"));
		assertTrue(Phone.pixel(Phone.paint(), 5, 5) != 0);
		// The frames run again.
		Object frame = Phone.field(menu, "loadStage");
		Thread.sleep(300);
		assertTrue(!frame.equals(Phone.field(menu, "loadStage")));
		game.soundManager.stopSound();
		// activeSound 1 shows the music was playing again after the resume; in the second half,
		// music stopped before the pause leaves it at 0.
		assertEquals(1, game.soundManager.activeSound);

		// Music already stopped before the pause stays off.
		Phone.midlet().pauseApp();
		Phone.press(53);
		game.soundManager.stopSound();
		assertEquals(0, game.soundManager.activeSound);
	}

	@Test
	public void aKeyReleaseReachesTheScreenAs1000() throws Exception {
		GameManager game = Phone.start();
		final int[] received = { 0 };
		game.canvas.setScreen(new GameScreen() {
			public void update() {
			}

			public void render(Graphics g) {
			}

			public void onKey(int keyCode) {
				received[0] = keyCode;
			}
		});
		Phone.release(53);
		assertEquals(1000, received[0]);
		// Switching to screen 2 puts the start screen back in place of the recording screen for
		// the tests that follow.
		game.switchScreen(2);
	}
}
