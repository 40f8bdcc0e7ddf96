package J2ME;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏屏幕，由GameCanvas每帧更新、绘制并传递按键
 */
public interface GameScreen {

	/**
	 * 更新屏幕状态
	 */
	void update();

	/**
	 * 绘制屏幕
	 * @param g
	 */
	void render(Graphics g);

	/**
	 * 按键事件，按键释放时为1000
	 * @param keyCode
	 */
	void onKey(int keyCode);
}
