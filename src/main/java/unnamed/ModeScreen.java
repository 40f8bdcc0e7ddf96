package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import J2ME.GameScreen;

/**
 * 关卡前的模式画面：1 闯关模式（新游戏与继续游戏），2 自由经营
 */
public final class ModeScreen extends BaseScreen
  implements GameScreen
{
  private String[] modeNames = { "闯关模式", "自由经营" };

  private int mode;

  /**
   * 复活次数
   */
  private int revives;

  /**
   * 上次开始的关卡
   */
  private int lastStage;

  private Image background;

  public ModeScreen(int mode)
  {
    this.mode = mode;
    GameManager manager = GameManager.instance;
    // Continue sets resumeSave: role, level and revives come from the save role~mode~level~revives.
    if (manager.resumeSave) {
      manager.resumeSave = false;
      String[] fields = StringUtil.split(manager.loadSave(1), "~");
      manager.selectedRole = Integer.parseInt(fields[0]);
      manager.stage = Integer.parseInt(fields[2]) + 1;
      this.revives = Integer.parseInt(fields[3]);
    } else {
      manager.stage = 1;
    }

    try
    {
      this.background = Image.createImage("/start.png");
    }
    catch (Exception ex)
    {
      System.out.println("Load BGImage ERR!");
    }
    setSoftKeys(false, 0, 1);
  }

  public final void onKey(int keyCode)
  {
    GameManager manager = GameManager.instance;
    switch (keyCode) {
    case -6:
    case -5:
    case Canvas.KEY_NUM5:
      // In story mode a start of the same stage again counts a revive, and every start is saved;
      // the menu shows mode and level one higher, so stage 3 reads "1-3".
      if (this.mode == 1) {
        if (manager.stage == this.lastStage) {
          this.revives += 1;
        }
        this.lastStage = manager.stage;
        manager.saveProgress(this.mode - 1, manager.stage - 1, this.revives);
      }
      manager.switchScreen(4);
      break;
    case -7:
      manager.switchScreen(3);
    }
  }

  public final void update()
  {
  }

  public final void render(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, 240, 320);
    g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);

    g.setColor(0xFFFFFF);
    g.drawString(this.modeNames[this.mode - 1], 120, 120, Graphics.TOP | Graphics.HCENTER);
    g.drawString(new StringBuffer().append("第 ").append(GameManager.instance.stage).append(" 关").toString(), 120, 150, Graphics.TOP | Graphics.HCENTER);

    drawOverlay(g);
  }
}
