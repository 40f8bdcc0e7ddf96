/*
 * Walks the menu into the story and free modes and plays stages by pressing keys; serve reads the
 * private order and picked fields and presses 6 until the pick matches, then presses 5. The tests
 * cover saving and revives on the mode screen, clearing and failing a stage, the best-score
 * record, and resuming a save.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import J2ME.Phone;

public class GameplayScreenTest {

	private static void chooseInMenu(int item) throws Exception {
		Phone.menuAt(item);
		Phone.press(-5);
	}

	/** Picks the ordered dish, or the next one, with the right key, and serves it. */
	private static void serve(boolean rightDish) throws Exception {
		GameplayScreen play = (GameplayScreen) Phone.screen();
		// There are three dishes, so the wrong pick is the ordered one plus one, with 2 wrapping
		// to 0.
		int wanted = (Phone.number(play, "order") + (rightDish ? 0 : 1)) % 3;
		while (Phone.number(play, "picked") != wanted) {
			Phone.press(54);
		}
		Phone.press(53);
	}

	private static String bestRecord() {
		return new String(GameManager.instance.saveStore.readRecord(3));
	}

	@Test
	public void theStoryModeScreenSavesEachStartCountsARestartAsAReviveAndBackLeaves() throws Exception {
		chooseInMenu(0);
		ModeScreen mode = (ModeScreen) Phone.screen();
		GameManager game = GameManager.instance;
		game.selectedRole = 2;
		Phone.press(-5);
		assertTrue(Phone.screen() instanceof GameplayScreen);
		// Role 2, mode index 0 and level index 0 for stage 1, with no revives yet; a second start
		// of stage 1 below saves 1 revive.
		assertEquals("2~0~0~0", game.loadSave(1));
		Phone.press(-7);
		assertSame(mode, Phone.screen());
		assertEquals(1, game.stage);
		Phone.press(53);
		assertEquals("2~0~0~1", game.loadSave(1));
		Phone.press(-7);
		Phone.press(-7);
		assertTrue(Phone.screen() instanceof MainMenuScreen);
	}

	@Test
	public void servingTheStagesCountClearsItWritesTheBestScoreAndOpensFreeMode() throws Exception {
		chooseInMenu(0);
		ModeScreen mode = (ModeScreen) Phone.screen();
		GameManager.instance.bestScore = -1;
		Phone.press(-6);
		serve(true);
		serve(true);
		GameplayScreen play = (GameplayScreen) Phone.screen();
		assertEquals(2, Phone.number(play, "served"));
		assertFalse(play.dialogOpen);
		// The third right dish reaches stage 1's target of 3, so finish shows dialog 1, advances
		// the stage, and records 3 over the best of -1.
		serve(true);
		assertTrue(play.dialogOpen);
		assertEquals(1, play.dialogIndex);
		assertEquals(2, GameManager.instance.stage);
		assertEquals(3, GameManager.instance.bestScore);
		assertEquals("3", bestRecord());
		// -4 is no closing key, so the dialog stays; 53 closes it, and the next update returns to
		// the same mode screen.
		Phone.press(-4);
		assertEquals(1, play.dialogIndex);
		Phone.press(53);
		assertSame(mode, Phone.waitFor(ModeScreen.class));
		assertEquals(2, GameManager.instance.stage);

		chooseInMenu(1);
		assertEquals(2, Phone.number(Phone.screen(), "mode"));
	}

	@Test
	public void aWrongDishFailsTheStageAndALowerCountLeavesTheBestScore() throws Exception {
		chooseInMenu(0);
		GameManager game = GameManager.instance;
		// The stored best of 5 beats the 1 dish served before the wrong one, so record 3 keeps 5.
		game.saveStore.writeRecord(3, "5".getBytes(), 0, 1);
		game.bestScore = 5;
		Phone.press(-5);
		serve(true);
		serve(false);
		GameplayScreen play = (GameplayScreen) Phone.screen();
		assertEquals(2, play.dialogIndex);
		assertEquals(1, game.stage);
		assertEquals("5", bestRecord());
		Phone.press(-6);
		Phone.waitFor(ModeScreen.class);
	}

	@Test
	public void continueNeedsASaveAndResumesItsRoleStageAndRevives() throws Exception {
		GameManager game = Phone.start();
		// Record 1 holding 111, which a first start writes and loadSave reports as no save, keeps
		// Continue (item 2) on the menu.
		game.saveStore.writeRecord(1, "111".getBytes(), 0, 3);
		chooseInMenu(2);
		assertTrue(Phone.screen() instanceof MainMenuScreen);

		game.selectedRole = 3;
		game.saveProgress(0, 4, 2);
		game.selectedRole = 1;
		assertArrayEquals(new int[] { 3, 0, 4, 2 }, (int[]) Phone.field(Phone.menuAt(2), "savedStats"));
		chooseInMenu(2);
		ModeScreen mode = (ModeScreen) Phone.screen();
		assertEquals(3, game.selectedRole);
		// Saved level 4 resumes at stage 5, since ModeScreen adds one.
		assertEquals(5, game.stage);
		assertEquals(2, Phone.number(mode, "revives"));
		assertFalse(game.resumeSave);

		chooseInMenu(0);
		assertEquals(1, game.stage);
	}
}
