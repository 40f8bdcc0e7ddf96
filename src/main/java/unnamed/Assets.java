/*
 * Holds the small plain system font and its line height for wrapped text.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * 游戏字体
 */
public final class Assets
{
  public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

  public static int lineHeight = font.getHeight();
}
