/*
 * Checks the eight-item main menu through key presses and rendering. It covers wrapping selection,
 * every item's panel drawn with and without a save, and role choice for a new game. It also covers
 * the free-mode lock, the more-games platform request and its sub-selection, settings, help
 * paging, the scrolling about text, the exit confirmation, and a dialog that takes every key.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import J2ME.Phone;

public class MainMenuScreenTest {

	@Test
	public void upAndDownWrapOverTheEightItems() throws Exception {
		MainMenuScreen menu = (MainMenuScreen) Phone.menuAt(0);
		// 50, the 2 key, moves up from item 0 and wraps to 7; -2 then wraps back to 0.
		Phone.press(50);
		assertEquals(7, Phone.number(menu, "selectedItem"));
		Phone.press(-2);
		assertEquals(0, Phone.number(menu, "selectedItem"));
		// -1 goes up to 7, then two presses of 56, the 8 key, go down through 0 to 1.
		Phone.press(-1);
		Phone.press(56);
		Phone.press(56);
		assertEquals(1, Phone.number(menu, "selectedItem"));
	}

	@Test
	public void everyItemsPanelDrawsWithAndWithoutASave() throws Exception {
		GameManager game = Phone.start();
		game.saveStore.writeRecord(1, "111".getBytes(), 0, 3);
		game.bestScore = -1;
		Image image = Image.createImage(240, 320);
		// The first pass runs with the 111 empty save and no best score, the second with a saved
		// game and a best of 123; each item renders four frames before -2 moves on.
		for (int saved = 0; saved < 2; saved++) {
			MainMenuScreen menu = new MainMenuScreen();
			for (int item = 0; item < 8; item++) {
				for (int frame = 0; frame < 4; frame++) {
					menu.render(image.getGraphics());
				}
				menu.onKey(-2);
			}
			game.saveProgress(0, 2, 1);
			game.bestScore = 123;
		}
	}

	@Test
	public void newGameWrapsTheRoleAndOpensTheStoryModeScreen() throws Exception {
		Phone.menuAt(0);
		GameManager.instance.selectedRole = 1;
		// 52, the 4 key, takes role 1 back to 3; -4 and 54 then step forward through 1 to 2.
		Phone.press(52);
		assertEquals(3, GameManager.instance.selectedRole);
		Phone.press(-4);
		Phone.press(54);
		assertEquals(2, GameManager.instance.selectedRole);
		Phone.press(-5);
		assertEquals(1, Phone.number(Phone.screen(), "mode"));
		assertEquals(1, GameManager.instance.stage);
	}

	@Test
	public void freeModeStaysLockedUntilABestScoreExists() throws Exception {
		Phone.start().bestScore = -1;
		Phone.menuAt(1);
		// With bestScore -1, the free-mode item ignores -5; after a best of 4, -6 opens mode 2.
		Phone.press(-5);
		assertTrue(Phone.screen() instanceof MainMenuScreen);
		GameManager.instance.bestScore = 4;
		Phone.press(-6);
		assertEquals(2, Phone.number(Phone.screen(), "mode"));
	}

	@Test
	public void moreGamesMakesThePlatformRequestAndMovesTheSubSelection() throws Exception {
		final String[] shown = { null };
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				shown[0] = text;
			}
		});
		MainMenuScreen menu = (MainMenuScreen) Phone.menuAt(3);
		Phone.press(-5);
		// The request's message comes through MicroEmulator's listener, which the test polls for
		// up to two seconds.
		for (int i = 0; i < 40 && shown[0] == null; i++) {
			Thread.sleep(50);
		}
		assertTrue(shown[0].indexOf("http://g.10086.cn/gamecms/go/jpgd") > 0);
		Phone.press(52);
		assertEquals(1, Phone.number(menu, "subSelection"));
		Phone.press(-4);
		assertEquals(0, Phone.number(menu, "subSelection"));
	}

	@Test
	public void settingsTurnTheSoundOnAndOffAndAReleaseChangesNothing() throws Exception {
		GameManager game = Phone.start();
		game.soundEnabled = false;
		Phone.menuAt(4);
		Phone.press(54);
		assertTrue(game.soundEnabled);
		// The release arrives as 1000, which onSettingsKey ignores, so the sound stays on.
		Phone.release(54);
		assertTrue(game.soundEnabled);
		Phone.press(-3);
		assertFalse(game.soundEnabled);
		// The off key stopped the menu music that the on key started.
		assertEquals(1, game.soundManager.activeSound);
	}

	@Test
	public void helpPagesTurnAndWrapAndStartAgainOnTheFirst() throws Exception {
		MainMenuScreen menu = (MainMenuScreen) Phone.menuAt(5);
		Phone.press(54);
		assertEquals(1, Phone.number(menu, "helpPage"));
		Phone.press(-4);
		assertEquals(0, Phone.number(menu, "helpPage"));
		Phone.press(52);
		assertEquals(1, Phone.number(menu, "helpPage"));
		Phone.press(-2);
		Phone.press(-1);
		assertEquals(0, Phone.number(menu, "helpPage"));
	}

	@Test
	public void theAboutTextWrapsToThePanelAndScrollsUpThenStartsAgain() throws Exception {
		MainMenuScreen menu = new MainMenuScreen();
		for (int i = 0; i < 6; i++) {
			menu.onKey(-2);
		}
		Image image = Image.createImage(240, 320);
		menu.render(image.getGraphics());
		Vector lines = menu.scrollText;
		assertTrue(lines.contains(""));
		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			assertTrue(Assets.font.stringWidth((String) lines.elementAt(i)) <= 100);
			joined.append(lines.elementAt(i));
		}
		assertTrue(joined.toString().indexOf("星河游戏工作室为《快餐达人》游戏的软件著作权人。") > 0);
		// The first render starts the about text at offset -48. Each frame then adds 2 until the
		// offset passes the height of all lines, and then it jumps to -120.
		assertEquals(-48, menu.scrollOffset);
		int last = menu.scrollOffset;
		for (int frame = 0; menu.scrollOffset != -120; frame++) {
			assertTrue(frame < 1000);
			last = menu.scrollOffset;
			menu.render(image.getGraphics());
			assertTrue(menu.scrollOffset == last + 2 || menu.scrollOffset == -120);
		}
		int height = lines.size() * Assets.lineHeight;
		assertTrue(last >= height && last < height + 2);
	}

	@Test
	public void exitShowsTheConfirmImageAndOkSwitchesToMode4() throws Exception {
		MainMenuScreen menu = (MainMenuScreen) Phone.menuAt(7);
		// The test waits up to two seconds for the first confirm image to be loaded.
		for (int i = 0; i < 40 && (menu.quitImages == null || menu.quitImages[0] == null); i++) {
			Thread.sleep(50);
		}
		assertNotNull(menu.quitImages[0]);
		// Confirming exit switches to screen 4, the gameplay screen.
		Phone.press(-5);
		assertTrue(Phone.screen() instanceof GameplayScreen);
	}

	@Test
	public void anOpenDialogTakesEveryKeyAndOkClosesIt() throws Exception {
		MainMenuScreen menu = (MainMenuScreen) Phone.menuAt(0);
		menu.dialogIndex = 1;
		menu.dialogOpen = true;
		// With the dialog open, -2 leaves the selection alone and -7 sets dialogIndex to 0; the
		// next render clears dialogOpen.
		Phone.press(-2);
		Phone.press(-7);
		assertEquals(0, Phone.number(menu, "selectedItem"));
		assertEquals(0, menu.dialogIndex);
		menu.render(Image.createImage(240, 320).getGraphics());
		assertFalse(menu.dialogOpen);
	}
}
