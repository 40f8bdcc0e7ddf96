/*
 * Title screen showing the background, the title and a blinking prompt. Fire or key 5 moves to the
 * main menu (screen 3). The images load once in the constructor, and a failed load is ignored.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import J2ME.GameScreen;

public final class StartScreen
  implements GameScreen
{

  private Image background;

  private Image title;

  private Image prompt;

  private int frameCounter;

  public StartScreen()
  {
    try
    {
      this.background = Image.createImage("/start.png");
      this.title = Image.createImage("/menu/biaoti.png");
      this.prompt = Image.createImage("/wenzi/renyijian.png");
    }
    catch (Exception ignored) {}
  }

  public final void onKey(int key)
  {
    if ((key == -5) || (key == Canvas.KEY_NUM5))
      GameManager.instance.switchScreen(3);
  }

  public final void update()
  {
  }

  public final void render(Graphics g)
  {
    g.setColor(0);

    g.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
    g.drawImage(this.title, 120, 13, Graphics.TOP | Graphics.HCENTER);

    // frameCounter cycles through 0 to 10. The test passes for 0 to 4 and also for 10, since 10 %
    // 10 is 0, so the prompt is visible 6 of every 11 frames.
    this.frameCounter = (this.frameCounter >= 10 ? 0 : this.frameCounter + 1);

    if (this.frameCounter % 10 < 5)
      g.drawImage(this.prompt, 120, 315, Graphics.BOTTOM | Graphics.HCENTER);
  }
}
