package J2ME;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Assets;
import unnamed.GameManager;

/**
 * Canvas类
 */
public final class GameCanvas extends Canvas implements Runnable {

	/**
	 * 游戏是否运行中
	 */
	private boolean running = true;
	
	/**
	 * 游戏是否有暂停标志
	 */
	private volatile boolean paused = false;
	
	/**
	 * 当前帧长
	 */
	private static long frameInterval = 50;
	/**
	 * 当前帧开始时间
	 */
	private static long frameStart;
	
	/**
	 * 耗时
	 */
	private static long elapsed;
	
	/**
	 * 游戏屏幕
	 */
	private GameScreen screen;
	
	/**
	 * 设置是否启用屏幕
	 */
	private boolean hasScreen;
	
	/**
	 * 设置是否显示暂停提示
	 */
	private boolean showPausePrompt;

	/**
	 * 构造函数，初始化时，全屏显示
	 */
	public GameCanvas() {
		//全屏显示
		setFullScreenMode(true);
	}

	/**
	 * 设置游戏屏幕
	 * @param screen
	 */
	public final synchronized void setScreen(GameScreen screen) {
		// A null screen only turns off drawing and input; the previous screen reference is kept.
		if (screen != null) {
			this.screen = screen;
			this.hasScreen = true;
		} else {
			this.hasScreen = false;
		}
	}

	/**
	 * 绘制当前屏幕或暂停提示
	 */
	protected final void paint(Graphics g) {
		if (this.hasScreen) {
			//根据Assets设置字体
			g.setFont(Assets.font);
			//如果需要显示暂停提示
			if (this.showPausePrompt) {
				//设置绘图区域
				g.setClip(0, 0, 240, 320);
				//设置填充图块颜色
				g.setColor(0x00);
				//填充图块图形
				g.fillRect(0, 0, 240, 320);
				//设置填充字体颜色
				g.setColor(0xFFFFFF);
				//绘制字符串
				g.drawString("按任意键继续游戏", 120, 130,
						Graphics.TOP | Graphics.HCENTER);
			} else {
				this.screen.render(g);
			}
		}
	}


	/**
	 * 按键事件，如果正在显示暂停提示，按键后恢复游戏
	 */
	protected final void keyPressed(int keyCode) {
		if (this.hasScreen) {
			if (this.showPausePrompt) {
				// Any nonzero key dismisses the prompt, and that key is not passed on to the
				// screen.
				if (0 != keyCode) {
					//取消暂停
					this.paused = false;
					//隐藏暂停提示
					this.showPausePrompt = false;
					//取得声音管理器
					if (GameManager.instance.soundManager.activeSound > 0) {
						//播放声音
						GameManager.instance.soundManager
								.playSound(GameManager.instance.soundManager.resumeSound);
					}
				}
			} else {
				this.screen.onKey(keyCode);
			}
		}
	}

	/**
	 * 按键释放时通知屏幕
	 */
	protected final void keyReleased(int keyCode) {
		if (this.hasScreen)
		{
			// A release is always reported as the fixed code 1000, never as the released key.
			this.screen.onKey(1000);
		}
	}

	/**
	 * 游戏主线程
	 */
	public final void run() {
		while (this.running) {
			//游戏是否处于暂停状态标志
			if (!this.paused) {
				//当前时间为帧开始时间
				frameStart = System.currentTimeMillis();
				if (isShown()) {
					//更新游戏状态
					if (this.hasScreen) {
						this.screen.update();
					}
					//重画
					repaint();
					//刷新绘制
					serviceRepaints();
				}

				try {
					//当前时间-帧开始时间为耗时
					elapsed = System.currentTimeMillis() - frameStart;
					// Sleep only for the rest of the frame interval. For example, with 50 ms and
					// 12 ms spent, it sleeps 38 ms. An overrun frame, or a negative elapsed from
					// the clock moving back, skips the sleep.
					if (elapsed >= 0L && elapsed < frameInterval) {
						Thread.sleep(frameInterval - elapsed);
					}
				} catch (Exception ignored) {
				}
			}
		}
	}
	
	/**
	 * 游戏暂停事件，设置为游戏暂停中并停止声音
	 */
	protected final void hideNotify() {
		// The pause prompt stays up until a key is pressed, because showNotify clears only paused.
		// A second hide while it is up (setCurrent on resume) keeps the music that the first cut off.
		if (this.hasScreen && !this.showPausePrompt) {
			GameManager.instance.soundManager.stopSound();
		}
		this.paused = true;
		this.showPausePrompt = true;
	}
	
	/**
	 * 游戏恢复事件
	 */
	protected final void showNotify() {
		this.paused = false;
	}
}
