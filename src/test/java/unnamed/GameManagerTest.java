/*
 * Builds fresh GameManager instances against the emulator's record store to check the records a
 * first start writes, how the best score is parsed from record 3, and the role~mode~level~revives
 * save format.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import J2ME.Phone;

public class GameManagerTest {

	private static String record(GameManager game, int id) {
		return new String(game.saveStore.readRecord(id));
	}

	private static void write(GameManager game, int id, String text) {
		game.saveStore.writeRecord(id, text.getBytes(), 0, text.length());
	}

	@Test
	public void aFirstStartCreatesTheStoreWithNoSaveAndNoBestScore() throws Exception {
		Phone.start();
		// Opening without create fails if the store is missing; deleting it makes the next
		// GameManager create it from scratch.
		RecordStore.openRecordStore("KCDRBBX", false).closeRecordStore();
		RecordStore.deleteRecordStore("KCDRBBX");
		GameManager game = new GameManager(Phone.midlet());
		assertEquals("111", record(game, 1));
		assertEquals("111", record(game, 2));
		assertEquals("-1", record(game, 3));
		assertEquals(-1, game.bestScore);
		assertNull(game.loadSave(1));
	}

	@Test
	public void aLaterStartReadsTheBestScoreAndTextThatIsNoNumberGivesZero() throws Exception {
		write(Phone.start(), 3, "42");
		assertEquals(42, new GameManager(Phone.midlet()).bestScore);
		write(GameManager.instance, 3, "abc");
		assertEquals(0, new GameManager(Phone.midlet()).bestScore);
	}

	@Test
	public void saveProgressWritesRoleModeLevelRevivesThatLoadSaveReads() throws Exception {
		GameManager game = Phone.start();
		game.selectedRole = 2;
		// Role 2, mode 1, level 5 and revives 0 join as 2~1~5~0.
		game.saveProgress(1, 5, 0);
		assertEquals("2~1~5~0", record(game, 1));
		assertEquals("2~1~5~0", game.loadSave(1));
	}
}
