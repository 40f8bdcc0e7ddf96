package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 菜单面板与共用的绘制：软键、设置、帮助、文字、数字和对话框
 */
abstract class BaseScreen
{
  /**
   * 对话框是否打开
   */
  boolean dialogOpen;

  /**
   * 对话框显示的消息，0关闭对话框
   */
  int dialogIndex;

  /**
   * 帮助页
   */
  String[] subItems = { "上下键选择菜单项，左右键切换，5键或左软键确定。", "左右键选择餐点，5键上菜。上够本关的份数即过关，上错餐点即失败。" };

  /**
   * 关于信息的各行与滚动偏移
   */
  Vector scrollText;

  int scrollOffset;

  Image[] backgroundImages;

  Image[] quitImages;

  private String[] softKeyLabels = { "确定", "返回" };

  private String[] dialogTexts = { "", "过关", "失败" };

  private boolean softKeysHidden;

  private int leftSoftKey = -1;

  private int rightSoftKey = -1;

  /**
   * 当前帮助页
   */
  private int helpPage;

  /**
   * Sets the soft-key labels, each an index into softKeyLabels or -1 for none.
   */
  final void setSoftKeys(boolean hidden, int left, int right)
  {
    this.softKeysHidden = hidden;
    this.leftSoftKey = left;
    this.rightSoftKey = right;
  }

  final void drawOverlay(Graphics g)
  {
    if (this.softKeysHidden) return;
    g.setColor(0xFFFFFF);
    if (this.leftSoftKey >= 0)
      g.drawString(this.softKeyLabels[this.leftSoftKey], 2, 318, Graphics.BOTTOM | Graphics.LEFT);
    if (this.rightSoftKey >= 0)
      g.drawString(this.softKeyLabels[this.rightSoftKey], 238, 318, Graphics.BOTTOM | Graphics.RIGHT);
  }

  /**
   * The selection moved: the help starts again at its first page.
   */
  final void refreshSelection()
  {
    this.helpPage = 0;
  }

  /**
   * 设置：左右键开关声音
   */
  final void onSettingsKey(int keyCode)
  {
    if ((keyCode == -3) || (keyCode == Canvas.KEY_NUM4) || (keyCode == -4) || (keyCode == Canvas.KEY_NUM6)) {
      GameManager.instance.soundEnabled = !GameManager.instance.soundEnabled;
      if (GameManager.instance.soundEnabled)
        GameManager.instance.soundManager.playSound(0);
      else
        GameManager.instance.soundManager.stopSound();
    }
  }

  final void drawSettings(Graphics g, int y)
  {
    g.setColor(0xFFFFFF);
    g.drawString("声音", 120, y + 20, Graphics.TOP | Graphics.HCENTER);
    g.drawString(GameManager.instance.soundEnabled ? "< 开 >" : "< 关 >", 120, y + 40, Graphics.TOP | Graphics.HCENTER);
  }

  /**
   * 帮助：左右键翻页，首尾相接
   */
  final void onHelpKey(int keyCode)
  {
    if ((keyCode == -3) || (keyCode == Canvas.KEY_NUM4))
      this.helpPage = (this.helpPage > 0 ? this.helpPage - 1 : this.subItems.length - 1);
    else
      this.helpPage = (this.helpPage < this.subItems.length - 1 ? this.helpPage + 1 : 0);
  }

  final void drawHelp(Graphics g, int y)
  {
    drawText(g, this.subItems[this.helpPage], 65, y, 110, 102, 1);
  }

  /**
   * Draws text wrapped to width, a line every lineHeight + spacing px, clipped to the box.
   */
  final void drawText(Graphics g, String text, int x, int y, int width, int height, int spacing)
  {
    Vector lines = StringUtil.wrap(text, Assets.font, width, "~");
    g.setColor(0xFFFFFF);
    g.setClip(x, y, width, height);
    for (int i = 0; i < lines.size(); i++) {
      g.drawString((String) lines.elementAt(i), x, y + i * (Assets.lineHeight + spacing), Graphics.TOP | Graphics.LEFT);
    }
    g.setClip(0, 0, 240, 320);
  }

  /**
   * Draws message dialogIndex in a box mid-screen; at 0 the box closes.
   */
  final void drawDialog(Graphics g)
  {
    if (this.dialogIndex == 0) {
      this.dialogOpen = false;
      return;
    }
    g.setColor(0);
    g.fillRect(50, 130, 140, 50);
    g.setColor(0xFFFFFF);
    g.drawRect(50, 130, 139, 49);
    g.drawString(this.dialogTexts[this.dialogIndex], 120, 148, Graphics.TOP | Graphics.HCENTER);
  }

  /**
   * Digits with the left edge at x; a negative value draws the dash.
   */
  final void drawNumber(Graphics g, int x, int y, int value, int style)
  {
    g.setColor(0xFFFFFF);
    g.drawString(value < 0 ? "-" : String.valueOf(value), x, y, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * Digits with the right edge at x.
   */
  final void drawCount(Graphics g, int x, int y, int value, int style)
  {
    g.setColor(0xFFFFFF);
    g.drawString(String.valueOf(value), x, y, Graphics.TOP | Graphics.RIGHT);
  }
}
