package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

final class StringUtil
{
  /**
   * Splits text at each separator. For example, "2~1~5~0" with "~" gives four fields.
   */
  static String[] split(String text, String separator)
  {
    Vector parts = new Vector();
    int start = 0;
    int end;
    while ((end = text.indexOf(separator, start)) >= 0) {
      parts.addElement(text.substring(start, end));
      start = end + separator.length();
    }
    parts.addElement(text.substring(start));

    String[] fields = new String[parts.size()];
    parts.copyInto(fields);
    return fields;
  }

  /**
   * Breaks the line at each separator, so "~~" gives an empty line, and wraps any piece wider than
   * width pixels in font before the character that would pass it.
   */
  static Vector wrap(String text, Font font, int width, String separator)
  {
    String[] pieces = split(text, separator);
    Vector lines = new Vector();
    for (int i = 0; i < pieces.length; i++) {
      String piece = pieces[i];
      int start = 0;
      for (int end = 2; end <= piece.length(); end++) {
        if (font.substringWidth(piece, start, end - start) > width) {
          lines.addElement(piece.substring(start, end - 1));
          start = end - 1;
        }
      }
      lines.addElement(piece.substring(start));
    }
    return lines;
  }
}
