/*
 * Draws the main menu as two columns of four bars. The chosen bar slides outward and has floating
 * arrows above and below it, and a panel below the bars shows content for the chosen item. Images
 * load in layers: layer 0 in the constructor, layers 1 and 2 on the second and third render, and
 * the rest on demand. onKey moves the selection, changes the role or sub-option, or leaves through
 * GameManager.switchScreen. The save read at construction feeds the continue panel.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import J2ME.GameScreen;

/**
 * 主菜单
 */
public final class MainMenuScreen extends BaseScreen
  implements GameScreen
{
  /**
   * 主菜单项
   */
  private String[] menuItems = { "新游戏", "自由经营", "继续游戏", "荣誉殿堂", "设置", "帮助", "关于", "退出" };

  /**
   * 当前选中的主菜单项
   */
  private int selectedItem;

  /**
   * 游戏字体
   */
  private Font font = Assets.font;

  /**
   * 存档数据
   */
  private int[] savedStats = new int[4];

  
  /**
   * Index into the inherited subItems while item 3 is chosen. It wraps at both ends and resets to
   * 0 when the main selection moves.
   */
  private int subSelection;

  /**
   * Reset to 0 whenever the main selection moves.
   */
  private int animStep;

  /**
   * 分帧加载图片的进度
   */
  private int loadStage;

  /**
   * 选中菜单条的滑出偏移
   */
  private int slideOffset;

  /**
   * 标题与箭头上下浮动的偏移
   */
  private int[] bobOffsets = { 0, 0, 1, 1, 2, 2, 3, 3, 2, 2, 1, 1 };

  /**
   * Position in bobOffsets, advanced once per render and wrapped to 0 after 11, so one float cycle
   * lasts 12 frames.
   */
  private int bobIndex;

  /**
   * 图片
   */
  private Image[] images;
  
  /**
   * 游戏标题
   */
  private Image titleImage;

  /**
   * 游戏主菜单
   */
  public MainMenuScreen() {
    // Only layer 0 loads here, and render loads the menu bars and role images on later frames.
    loadImages(0);
    setSoftKeys(false, 0, 1);

    if (GameManager.instance.soundEnabled) {
      GameManager.instance.soundManager.playSound(0);
    }

    // A save is split into role, mode, level and revive count and needs at least four "~" fields.
    // Without a save, savedStats stays all zero, which the continue item reads as no save.
    String save = GameManager.instance.loadSave(1);
    if (save != null)
    {
      String[] fields = StringUtil.split(save, "~");
      for (int i = 0; i < this.savedStats.length; i++)
        this.savedStats[i] = Integer.parseInt(fields[i]);
    }
  }

  /**
   * 键盘点击事件
   */
  public final void onKey(int keyCode) {
    // While the inherited dialog is open, fire, 5 and both soft keys set dialogIndex to 0. Every
    // other key is ignored.
    if (this.dialogOpen) {
      if ((keyCode == -5) || (keyCode == Canvas.KEY_NUM5) || (keyCode == -6) || (keyCode == -7))
        this.dialogIndex = 0;
      return;
    }

    // -1 and -2 move between items together with keys 2 and 8. -3 and -4 go with keys 4 and 6 to
    // change the role or sub-option. 1000 is the code that GameCanvas.keyReleased sends.
    switch (keyCode) {
    case -7:
      if (this.selectedItem == 3) return;
      break;
    case -6:
    case -5:
      switch (this.selectedItem) {
      case 0:
        // The image arrays are dropped before leaving so this screen holds no images once
        // switchScreen(7) clears menuScreen.
        this.images = null;
        this.titleImage = null;
        if (GameManager.instance.soundEnabled) {
          GameManager.instance.soundManager.stopSound();
        }

        GameManager.instance.switchScreen(7);
        return;
      case 1:
        // Free mode needs a best score of 0 or more. With the seeded -1, the key falls through and
        // does nothing.
        if (GameManager.instance.bestScore >= 0) {
          this.images = null;
          this.titleImage = null;
          if (GameManager.instance.soundEnabled) {
            GameManager.instance.soundManager.stopSound();
          }

          GameManager.instance.switchScreen(8);
          return;
        }
        break;
      case 2:
        // A role field above 0 means a save exists. Continuing sets resumeSave and goes to screen
        // 7, like a new game.
        if (this.savedStats[0] > 0) {
          GameManager.instance.resumeSave = true;
          this.images = null;
          this.titleImage = null;
          if (GameManager.instance.soundEnabled) {
            GameManager.instance.soundManager.stopSound();
          }

          GameManager.instance.switchScreen(7);
          return;
        }
        break;
      case 3:
        try {
          // Asks the platform to open a link. A failure is ignored and the menu stays.
          GameManager.instance.midlet.platformRequest("http://g.10086.cn/gamecms/go/jpgd?cpId=YOUR_CP_ID&contentId=YOUR_CONTENT_ID");
        }
        catch (Exception ex)
        {
        }
        return;
      case 7:
        GameManager.instance.switchScreen(4);
      }
      break;
    case -4:
    case Canvas.KEY_NUM6:
      switch (this.selectedItem) {
      case 0:
        // The role cycles 1, 2, 3 going right and the reverse going left. For example, role 3 to
        // the right gives 1 and role 1 to the left gives 3.
        if (GameManager.instance.selectedRole < 3) {
          GameManager.instance.selectedRole += 1;
        } else {
          GameManager.instance.selectedRole = 1;
        }
        break;
      case 3:
        this.subSelection = (this.subSelection < this.subItems.length - 1 ? this.subSelection + 1 : 0);
        refreshSelection();
        break;
      case 4:
        onSettingsKey(keyCode);
        break;
      case 5:
        onHelpKey(keyCode);
      }
      return;
    case -3:
    case Canvas.KEY_NUM4:
      switch (this.selectedItem) {
      case 0:
        if (GameManager.instance.selectedRole > 1) {
          GameManager.instance.selectedRole -= 1;
        } else {
          GameManager.instance.selectedRole = 3;
        }
        break;
      case 3:
        this.subSelection = (this.subSelection > 0 ? this.subSelection - 1 : this.subItems.length - 1);
        refreshSelection();
        break;
      case 4:
        onSettingsKey(keyCode);
        break;
      case 5:
        onHelpKey(keyCode);
      }
      return;
    case -2:
    case Canvas.KEY_NUM8:
      // The selection wraps over the eight items, so down from 7 gives 0 and up from 0 gives 7.
      // The slide, sub-option and about-text scroll all restart.
      this.selectedItem = (this.selectedItem < this.menuItems.length - 1 ? this.selectedItem + 1 : 0);
      this.slideOffset = 0;
      this.animStep = 0;
      this.subSelection = 0;
      this.scrollText = null;
      refreshSelection();
      break;
    case 1000:
      onSettingsKey(keyCode);
      break;
    case -1:
    case Canvas.KEY_NUM2:
      this.selectedItem = (this.selectedItem > 0 ? this.selectedItem - 1 : this.menuItems.length - 1);
      this.slideOffset = 0;
      this.animStep = 0;
      this.subSelection = 0;
      this.scrollText = null;
      refreshSelection();
    }
  }

  public final void update()
  {
  }

  
  public final void render(Graphics g)
  {
    // loadStage starts at 0. The first render loads nothing, the second loads layer 1 (the bars),
    // and the third loads layer 2 (role images). After that the counter keeps rising and neither
    // test matches again.
    if (this.loadStage == 1) {
      loadImages(1);
    }
    if (this.loadStage == 2) {
      loadImages(2);
    }
    this.loadStage += 1;

    g.fillRect(0, 0, 240, 320);
    g.drawImage(this.images[0], 0, 0, Graphics.TOP | Graphics.LEFT);
    g.drawImage(this.titleImage, 120, 13 + this.bobOffsets[this.bobIndex], Graphics.TOP | Graphics.HCENTER);
    this.bobIndex += 1;
    if (this.bobIndex > this.bobOffsets.length - 1) {
      this.bobIndex = 0;
    }
    // 22 tiles 11 pixels apart span 242 pixels, which covers the full 240-wide bottom edge.
    for (int i = 0; i < 22; i++) {
      g.drawImage(this.images[1], i * 11, 320, Graphics.BOTTOM | Graphics.LEFT);
    }

    // Bars appear once layer 1 is loaded. Items 0 to 3 sit at x 38 and items 4 to 7 at x 202, in
    // rows 18 pixels apart from y 217. The chosen bar uses image 5 or 6 and label i+15 instead of
    // i+7, and moves outward by slideOffset.
    if (this.images[3] != null) {
      for (int i = 0; i < 4; i++) {
        g.drawImage(this.images[(this.selectedItem == i ? 5 : 3)], 38 - (this.selectedItem == i ? this.slideOffset : 0), 217 + i * 18, Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(this.images[(this.selectedItem == i ? i + 15 : i + 7)], 39 - (this.selectedItem == i ? this.slideOffset : 0), 217 + i * 18, Graphics.VCENTER | Graphics.HCENTER);
      }

      for (int i = 4; i < 8; i++) {
        g.drawImage(this.images[(this.selectedItem == i ? 6 : 4)], 202 + (this.selectedItem == i ? this.slideOffset : 0), 217 + 18 * (i - 4), Graphics.VCENTER | Graphics.HCENTER);
        g.drawImage(this.images[(this.selectedItem == i ? i + 15 : i + 7)], 201 + (this.selectedItem == i ? this.slideOffset : 0), 217 + 18 * (i - 4), Graphics.VCENTER | Graphics.HCENTER);
      }

      // The two arrows move apart and together with bobOffsets. For example, item 5 at slide 6
      // puts them at x 208 around y 235. bobIndex has already advanced past the title's phase.
      g.drawImage(this.images[42], (this.selectedItem < 4 ? 38 - this.slideOffset : 202 + this.slideOffset), 217 + 18 * (this.selectedItem % 4) - 8 - this.bobOffsets[this.bobIndex], Graphics.BOTTOM | Graphics.HCENTER);

      g.drawImage(this.images[43], (this.selectedItem < 4 ? 38 - this.slideOffset : 202 + this.slideOffset), 217 + 18 * (this.selectedItem % 4) + 9 + this.bobOffsets[this.bobIndex], Graphics.TOP | Graphics.HCENTER);

      // slideOffset grows by one per frame up to 6, so the chosen bar slides out over six frames.
      if (this.slideOffset < 6) {
        this.slideOffset += 1;
      }
    }

    g.drawImage(this.images[2], 120, 173, Graphics.TOP | Graphics.HCENTER);

    switch (this.selectedItem) {
    case 0:
      setSoftKeys(false, -1, -1);

      if (this.images[25] != null) {
        g.drawImage(this.images[25], 80 - this.bobOffsets[this.bobIndex], 257, Graphics.TOP | Graphics.HCENTER);
        g.drawImage(this.images[26], 160 + this.bobOffsets[this.bobIndex], 257, Graphics.TOP | Graphics.HCENTER);

        g.drawImage(this.images[27], 120, 192, Graphics.TOP | Graphics.HCENTER);

        // Role 1 to 3 selects image 28 to 30 and image 31 to 33.
        g.drawImage(this.images[(28 + GameManager.instance.selectedRole - 1)], 120, 212, Graphics.TOP | Graphics.HCENTER);

        g.drawImage(this.images[(31 + GameManager.instance.selectedRole - 1)], 120, 267, Graphics.VCENTER | Graphics.HCENTER);
      }

      setSoftKeys(false, 0, -1);
      break;
    case 1:
      if (this.images[34] == null) loadImages(3);

      // A best score of -1 shows image 34 instead. The score is centred by allowing 5 pixels per
      // digit, so 1234 starts at 120 - 4*5/2 = 110.
      if (GameManager.instance.bestScore >= 0) {
        loadImages(4);

        g.drawImage(this.images[37], 120, 229, Graphics.TOP | Graphics.HCENTER);
        int digitCount = digitCount(GameManager.instance.bestScore);

        drawNumber(g, 120 - digitCount * 5 / 2, 248, GameManager.instance.bestScore, 0);
      }
      else
      {
        g.drawImage(this.images[34], 120, 230, Graphics.TOP | Graphics.HCENTER);
      }

      setSoftKeys(false, -1, -1);
      break;
    case 2:
      if (this.images[35] == null) loadImages(4);

      for (int i = 0; i < 3; i++) {
        g.drawImage(this.images[(i + 35)], 120, 194 + i * 35, Graphics.TOP | Graphics.HCENTER);
      }

      // The role in savedStats[0] picks image 38 to 40. Mode and level are drawn one-based, with
      // drawNumber given -11 between them. The revive count is centred like the best score.
      if (this.savedStats[0] > 0) {
        g.drawImage(this.images[(37 + this.savedStats[0])], 120, 210, Graphics.TOP | Graphics.HCENTER);

        drawCount(g, 117, 248, this.savedStats[1] + 1, 0);

        drawNumber(g, 118, 251, -11, 0);

        drawNumber(g, 124, 248, this.savedStats[2] + 1, 0);

        drawNumber(g, 120 - digitCount(this.savedStats[3]) * 5 / 2, 283, this.savedStats[3], 0);

        setSoftKeys(false, 0, -1);
      } else {
        // Without a save, image 41 is drawn under each of the three rows.
        for (int i = 0; i < 3; i++) {
          g.drawImage(this.images[41], 120, 194 + i * 35 + 19, Graphics.TOP | Graphics.HCENTER);
        }

        setSoftKeys(false, -1, -1);
      }

      break;
    case 3:
      drawText(g, "进入更多游戏频道", 65, 194, 110, 102, 1);

      setSoftKeys(false, 0, 1);
      break;
    case 4:
      drawSettings(g, 192);
      setSoftKeys(false, -1, -1);
      break;
    case 5:
      drawHelp(g, 192);
      setSoftKeys(false, -1, -1);
      break;
    case 6:
      if (this.backgroundImages == null)
        try {
          this.backgroundImages = new Image[1];
        }
        catch (Exception ex)
        {
          System.out.println("Load BGImage ERR!");
        }
      // The about text is wrapped once and then scrolls up 2 pixels per frame from offset -50,
      // which puts the first line at y 260. After all the lines have passed, the offset becomes
      // -120, which places the first line at y 330, below the clip, so the text enters again from
      // the bottom.
      if (this.scrollText == null) {
        this.scrollText = StringUtil.wrap("快餐达人~~发行商：远山传媒集团~~开发商：星河游戏工作室~~客服电话：4000000000~~客服邮箱：service@publisher.example~~星河游戏工作室为《快餐达人》游戏的软件著作权人。星河游戏工作室授权远山传媒集团在中国大陆从事本游戏的商业运营。远山传媒集团同时负责处理本游戏运营的相关客户服务及技术支持。", Assets.font, 100, "~");
        this.scrollOffset = -50;
      }
      g.setColor(255, 255, 255);
      // The clip keeps the scrolling text inside the panel, and it is reset to the full screen
      // afterwards.
      g.setClip(0, 192, 240, 107);
      // 滚动显示关于信息
      for (int i = 0; i < this.scrollText.size(); i++) {
        g.drawString((String) this.scrollText.elementAt(i), 70, 210 + Assets.lineHeight * i - this.scrollOffset, Graphics.TOP | Graphics.LEFT);
      }
      if (this.scrollOffset < this.scrollText.size() * Assets.lineHeight) {
        this.scrollOffset += 2;
      } else {
        this.scrollOffset = -120;
      }
      g.setClip(0, 0, 240, 320);

      setSoftKeys(false, -1, -1);
      break;
    case 7:
      // The image for item 7 is loaded the first time that item is shown.
      if (this.quitImages == null)
        try {
          this.quitImages = new Image[1];
          this.quitImages[0] = Image.createImage("/wenzi/shifoudayang.png");
        }
        catch (Exception ex)
        {
          System.out.println("Load QuitImage ERR!");
        }
      g.drawImage(this.quitImages[0], 120, 228, Graphics.TOP | Graphics.HCENTER);

      setSoftKeys(false, 0, -1);
    }

    // The inherited overlay is drawn after the panel, and an open dialog is drawn last, on top of
    // everything.
    drawOverlay(g);

    if (this.dialogOpen)
      drawDialog(g);
  }

  private static int digitCount(int value)
  {
    // Counts characters, so a minus sign counts as well: -1 gives 2.
    return String.valueOf(value).length();
  }

  /**
   * Layer 0 must run first because it creates the 44-slot array. Layers 3 and 4 skip work that is
   * already done. A failed load prints one message and leaves the remaining slots of that layer
   * null.
   */
  private void loadImages(int layer)
  {
    try
    {
      switch (layer) {
      case 0:
        this.images = new Image[44];
        this.images[0] = Image.createImage("/start.png");
        this.images[1] = Image.createImage("/menu/kuang2.png");
        this.images[2] = Image.createImage("/menu/kuang.png");
        this.images[42] = Image.createImage("/all/jiantou3.png");
        this.images[43] = Image.createImage("/all/jiantou4.png");

        this.titleImage = Image.createImage("/menu/biaoti.png");
        break;
      case 1:
        this.images[3] = Image.createImage("/menu/caidantiao1.png");
        this.images[4] = Image.createImage("/menu/caidantiao2.png");
        this.images[5] = Image.createImage("/menu/caidantiao3.png");
        this.images[6] = Image.createImage("/menu/caidantiao4.png");

        for (int i = 0; i < 8; i++) {
          this.images[(i + 7)] = Image.createImage(new StringBuffer().append("/wenzi/zhuzi").append(i + 1).append(".png").toString());

          // Labels for the chosen bar use file numbers i+10 (10 to 17), while plain labels use 1
          // to 8.
          this.images[(i + 7 + 8)] = Image.createImage(new StringBuffer().append("/wenzi/zhuzi").append(i + 1 + 9).append(".png").toString());
        }

        break;
      case 2:
        this.images[25] = Image.createImage("/all/jiantou.png");
        this.images[26] = Image.createImage("/all/jiantou2.png");

        this.images[27] = Image.createImage("/menu/qingxuanze.png");

        for (int i = 0; i < 3; i++) {
          this.images[(i + 28)] = Image.createImage(new StringBuffer().append("/menu/zp").append(i + 1).append(".png").toString());

          this.images[(i + 31)] = Image.createImage(new StringBuffer().append("/menu/d").append(i + 1).append(".png").toString());
        }

        break;
      case 3:
        if (this.images[34] == null) {
          this.images[34] = Image.createImage("/menu/tiaozhan.png");
        }
        break;
      case 4:
        if (this.images[35] == null) {
          // Files 1 to 6 fill slots 35 to 40, and slot 41 holds the image shown for an empty save.
          for (int i = 0; i < 6; i++) {
            this.images[(i + 35)] = Image.createImage(new StringBuffer().append("/menu/jx").append(i + 1).append(".png").toString());
          }

          this.images[41] = Image.createImage("/wenzi/wu.png");
        }
      }
    }
    catch (Exception ex)
    {
      System.out.println("Load MenuImage ERR!");
    }
  }
}
