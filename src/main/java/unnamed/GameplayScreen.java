/*
 * Runs one stage: a random dish is ordered, left and right cycle the picked dish, and the confirm
 * keys serve it. Each right dish counts toward a target of stage plus two and draws a new order. A
 * wrong dish, or reaching the target, calls finish, which stores a new best served count, opens
 * the result dialog and marks the stage ended. Keys then only close the dialog. Render lets
 * drawDialog clear dialogOpen once dialogIndex is 0, and the next update switches to screen 7.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import J2ME.GameScreen;

/**
 * 一个关卡：顾客点餐，玩家选餐上菜
 */
public final class GameplayScreen extends BaseScreen
  implements GameScreen
{
  private String[] dishes = { "汉堡", "薯条", "可乐" };

  private Random random = new Random();

  /**
   * 本关关卡与过关所需份数
   */
  private int stage = GameManager.instance.stage;

  /**
   * The stage is copied from GameManager when the screen is built, so a later change to
   * GameManager.stage leaves this target alone; stage 1 needs 3 served, stage 2 needs 4.
   */
  private int target = this.stage + 2;

  /**
   * 顾客点的餐与玩家选的餐
   */
  private int order;

  private int picked;

  private int served;

  /**
   * 本关是否已结束
   */
  private boolean ended;

  private Image background;

  public GameplayScreen()
  {
    // The first order is drawn here; picked starts at 0, so the first dish is already selected.
    this.order = this.random.nextInt(this.dishes.length);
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
    // While the result dialog is up, every key is swallowed. Only the confirm and soft keys set
    // dialogIndex to 0, and the next render then closes the box.
    if (this.dialogOpen) {
      if ((keyCode == -5) || (keyCode == Canvas.KEY_NUM5) || (keyCode == -6) || (keyCode == -7))
        this.dialogIndex = 0;
      return;
    }

    switch (keyCode) {
    case -3:
    case Canvas.KEY_NUM4:
      this.picked = (this.picked > 0 ? this.picked - 1 : this.dishes.length - 1);
      break;
    case -4:
    case Canvas.KEY_NUM6:
      this.picked = (this.picked < this.dishes.length - 1 ? this.picked + 1 : 0);
      break;
    case -6:
    case -5:
    case Canvas.KEY_NUM5:
      // The right dish brings the next order until the stage's count is served; a wrong one fails.
      if (this.picked != this.order) {
        finish(2);
      } else {
        this.served += 1;
        if (this.served >= this.target) {
          // A clear moves the shared stage on by one; a failure leaves it as it was.
          GameManager.instance.stage = this.stage + 1;
          finish(1);
        } else {
          this.order = this.random.nextInt(this.dishes.length);
        }
      }
      break;
    case -7:
      GameManager.instance.switchScreen(7);
    }
  }

  /**
   * The served count is the score: a new best is written to record 3, which opens free mode. Then
   * the dialog shows result 1 cleared or 2 failed.
   */
  private void finish(int result)
  {
    GameManager manager = GameManager.instance;
    if (this.served > manager.bestScore) {
      manager.bestScore = this.served;
      byte[] data = String.valueOf(this.served).getBytes();
      manager.saveStore.writeRecord(3, data, 0, data.length);
    }
    this.dialogIndex = result;
    this.dialogOpen = true;
    this.ended = true;
  }

  public final void update()
  {
    // drawDialog closes the box once a key has set dialogIndex to 0.
    if (this.ended && !this.dialogOpen)
      GameManager.instance.switchScreen(7);
  }

  public final void render(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, 240, 320);
    g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);

    g.setColor(0xFFFFFF);
    g.drawString(new StringBuffer().append("第 ").append(this.stage).append(" 关").toString(), 120, 40, Graphics.TOP | Graphics.HCENTER);
    g.drawString(new StringBuffer().append("顾客要：").append(this.dishes[this.order]).toString(), 120, 100, Graphics.TOP | Graphics.HCENTER);
    g.drawString(new StringBuffer().append("<  ").append(this.dishes[this.picked]).append("  >").toString(), 120, 150, Graphics.TOP | Graphics.HCENTER);
    g.drawString(new StringBuffer().append(this.served).append(" / ").append(this.target).toString(), 120, 200, Graphics.TOP | Graphics.HCENTER);

    drawOverlay(g);

    if (this.dialogOpen)
      drawDialog(g);
  }
}
