package unnamed;

import javax.microedition.lcdui.Graphics;

import J2ME.GameScreen;

/**
 * 闪屏，两秒后进入开始画面
 */
public final class SplashScreen
  implements GameScreen
{
  private int frameCounter;

  public final void onKey(int key)
  {
  }

  public final void update()
  {
    // 40 frames of 50 ms make two seconds. The constructor runs before GameManager.instance is
    // set, so the instance is only touched here.
    this.frameCounter += 1;
    if (this.frameCounter == 40)
      GameManager.instance.switchScreen(2);
  }

  public final void render(Graphics g)
  {
    g.setColor(0);
    g.fillRect(0, 0, 240, 320);
  }
}
