package J2ME;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.GameManager;
import unnamed.StartScreen;

/**
 * Test helper: starts the MIDlet once in MicroEmulator headless, as a phone does, and gives its
 * canvas the phone's keys.
 */
public final class Phone {

	public static GameManager start() throws Exception {
		if (GameManager.instance == null) {
			Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "J2ME.MyMIDlet"});
			while (GameManager.instance == null) {
				Thread.sleep(20);
			}
			waitFor(StartScreen.class);
		}
		return GameManager.instance;
	}

	public static MyMIDlet midlet() {
		return (MyMIDlet) MIDletBridge.getCurrentMIDlet();
	}

	public static GameScreen screen() throws Exception {
		return (GameScreen) field(GameManager.instance.canvas, "screen");
	}

	/** Waits up to five seconds of frames for a screen of the given type. */
	public static GameScreen waitFor(Class type) throws Exception {
		for (int i = 0; i < 100 && !type.isInstance(screen()); i++) {
			Thread.sleep(50);
		}
		if (!type.isInstance(screen())) {
			throw new AssertionError("expected " + type.getName() + ", shown " + screen());
		}
		return screen();
	}

	/** A new main menu, as the mode screen's back key gives one, moved down to the item. */
	public static GameScreen menuAt(int item) throws Exception {
		GameManager game = start();
		game.switchScreen(8);
		game.switchScreen(3);
		for (int i = 0; i < item; i++) {
			press(-2);
		}
		return screen();
	}

	public static void press(int keyCode) {
		GameManager.instance.canvas.keyPressed(keyCode);
	}

	public static void release(int keyCode) {
		GameManager.instance.canvas.keyReleased(keyCode);
	}

	/** Paints the canvas, pause prompt included, into a 240x320 image. */
	public static Image paint() {
		Image image = Image.createImage(240, 320);
		GameManager.instance.canvas.paint(image.getGraphics());
		return image;
	}

	public static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	public static int number(Object owner, String name) throws Exception {
		return ((Integer) field(owner, name)).intValue();
	}

	/** Reads a field the screens keep private, searching the superclasses too. */
	public static Object field(Object owner, String name) throws Exception {
		for (Class type = owner.getClass(); ; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(owner);
			} catch (NoSuchFieldException e) {
				if (type.getSuperclass() == null) throw e;
			}
		}
	}
}
