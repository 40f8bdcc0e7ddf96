/*
 * Holds the game state that every screen reaches through the static instance: the canvas, sound,
 * chosen role, stage and a three-record save store. The constructor starts the canvas thread,
 * shows the splash screen, then publishes instance, opens or seeds the store and reads the best
 * score. switchScreen builds or reuses screen objects and hands them to the canvas. loadSave and
 * saveProgress read and write the save record as text.
 */
package unnamed;

import J2ME.GameCanvas;
import J2ME.MyMIDlet;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class GameManager
{
  public static GameManager instance = null;

  private SplashScreen splashScreen;
  private StartScreen startScreen;
  private MainMenuScreen menuScreen;
  private GameplayScreen gameplayScreen;
  private ModeScreen modeScreen;
  public GameCanvas canvas;
  private Display display;
  MyMIDlet midlet;
  public int stage = 1;

  public int selectedRole = 1;

  public boolean soundEnabled;

  public boolean resumeSave;

  public SoundManager soundManager;

  public SaveStore saveStore;

  public int bestScore;

  public GameManager(MyMIDlet midlet)
  {
    this.midlet = midlet;

    if (this.display == null) {
      this.display = Display.getDisplay(this.midlet);
    }

    if (this.canvas == null) {
      this.canvas = new GameCanvas();
      this.display.setCurrent(this.canvas);
      // The thread runs GameCanvas.run, which only updates and paints once setScreen has given it
      // a screen.
      new Thread(this.canvas).start();
    }

    this.soundManager = new SoundManager();

    // instance is assigned only after this call, so code run by the splash screen's constructor
    // still sees the earlier value of instance, which is null on the first start.
    switchScreen(0);

    instance = this;

    // A store that is not found is seeded with three records: "111", "111" and "-1". The "111"
    // seed is what loadSave treats as no save, and "-1" is the best-score record that is read just
    // below.
    if (recordStoreExists("KCDRBBX")) {
      this.saveStore = new SaveStore("KCDRBBX");
    }
    else {
      try {
        // Deleting a store that was just reported missing normally throws, and that exception is
        // ignored.
        RecordStore.deleteRecordStore("KCDRBBX");
      } catch (RecordStoreException e) {
      }
      this.saveStore = new SaveStore("KCDRBBX");
      byte[] data = "111".getBytes();
      this.saveStore.appendRecord(data, 0, data.length);
      data = "111".getBytes();
      this.saveStore.appendRecord(data, 0, data.length);
      data = "-1".getBytes();
      this.saveStore.appendRecord(data, 0, data.length);
    }

    // "-1" means there is no best score yet, which MainMenuScreen uses to refuse free mode. Text
    // that does not parse as a number gives 0.
    byte[] record = this.saveStore.readRecord(3);
    String result = new String(record, 0, record.length);
    if (result.equals("-1")) {
      this.bestScore = -1;
    }
    else
      try
      {
        this.bestScore = Integer.parseInt(result);
      }
      catch (Exception e)
      {
        this.bestScore = 0;
      }
  }

  public final void switchScreen(int screenId)
  {
    // Screen numbers: 0 splash, 2 start, 3 main menu, 4 gameplay, 7 and 8 mode screen. Any other
    // value does nothing.
    switch (screenId) {
      case 0:
        this.splashScreen = new SplashScreen();
        this.canvas.setScreen(this.splashScreen);
        break;
      case 8:
        // The mode screen is reused if it already exists, so its constructor argument stays
        // whatever it was at first creation (2 here, 1 in case 7) until case 3 clears it.
        this.menuScreen = null;
        if (this.modeScreen == null)
          this.modeScreen = new ModeScreen(2);
        this.canvas.setScreen(this.modeScreen);
        break;
      case 2:
        this.splashScreen = null;
        this.startScreen = new StartScreen();
        this.canvas.setScreen(this.startScreen);
        break;
      case 7:
        this.menuScreen = null;
        if (this.modeScreen == null)
          this.modeScreen = new ModeScreen(1);
        this.canvas.setScreen(this.modeScreen);
        break;
      case 3:
        // Returning to the menu releases the gameplay, start and mode screens but reuses a menu
        // that still exists.
        this.gameplayScreen = null;
        this.startScreen = null;
        this.modeScreen = null;
        if (this.menuScreen == null)
          this.menuScreen = new MainMenuScreen();
        this.canvas.setScreen(this.menuScreen);
        break;
      case 4:
        this.gameplayScreen = new GameplayScreen();
        this.canvas.setScreen(this.gameplayScreen);
    }
  }

  /**
   * Opens the store without creating it. Only RecordStoreNotFoundException gives false; any other
   * failure still reports true.
   */
  private static boolean recordStoreExists(String recordStoreName)
  {
    RecordStore rs = null;
    boolean exists = true;
    try
    {
      rs = RecordStore.openRecordStore(recordStoreName, false);
    } catch (RecordStoreNotFoundException rsnfe) {
      exists = false;
      try {
        rs.closeRecordStore();
      }
      catch (Exception ce)
      {
      }
    }
    catch (Exception e) {
      try {
        rs.closeRecordStore();
      }
      catch (Exception ce)
      {
      }
    }
    finally
    {
      try
      {
        rs.closeRecordStore();
      }
      catch (Exception ce)
      {
      }
    }

    return exists;
  }

  public final String loadSave(int index)
  {
    byte[] record = this.saveStore.readRecord(1);
    String save = new String(record, 0, record.length);
    if (save.equals("111")) {
      return null;
    }

    return save;
  }

  /**
   * Joins role, mode, level and revive count with "~". For example role 2, mode 1, level 5 and 0
   * revives give "2~1~5~0". MainMenuScreen splits this back into savedStats.
   */
  public final void saveProgress(int mode, int level, int reviveCount)
  {
    String save = new StringBuffer().append(this.selectedRole).append("~").append(mode).append("~").append(level).append("~").append(reviveCount).toString();
    byte[] content = save.getBytes();
    this.saveStore.writeRecord(1, content, 0, content.length);
  }
}
