/*
 * Starts the game on the first startApp by getting the Display and building the GameManager, which
 * creates, shows and starts the canvas. Later startApp calls clear the canvas pause flag and show
 * the canvas again. pauseApp passes on to the canvas hideNotify. An exception during start
 * destroys the MIDlet.
 */
package J2ME;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameManager;

public class MyMIDlet extends MIDlet {

    /**
     * 显示对象
     */
    public Display m_display;


    /**
     * 启动MyMIDLet
     */
    protected void startApp() {
        try {
            if (m_display == null) {
                //取得显示对象
                m_display = Display.getDisplay(this);
                new GameManager(this);
            } else {
                GameManager.instance.canvas.showNotify();
                m_display.setCurrent(GameManager.instance.canvas);
            }
        } catch (Exception ex) {
            destroyApp(false);
            notifyDestroyed();
        }
    }

    /**
     * MyMIDLet 被暂停
     */
    protected void pauseApp() {
        if (GameManager.instance.canvas != null)
            GameManager.instance.canvas.hideNotify();
    }

    /**
     * 销毁游戏
     * @param unconditional 是否销毁的标志
     */
    protected void destroyApp(boolean unconditional) {
    }
}
