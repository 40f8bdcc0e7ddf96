/*
 * Holder for offset, size and frame counters; the constructor sets nothing.
 */
package unnamed;

final class Layout {

  int offsetX;
  
  int offsetY;
  
  int width;
  
  int height;
  
  int frameCount;
  
  int frameIndex;
  
  int delay;

	/**
	 * Layout创建
	 * @param screen
	 */
	Layout(ModeScreen screen) {
	}
}
