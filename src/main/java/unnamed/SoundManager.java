package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * 声音管理器
 */
public final class SoundManager
{
  /**
   * Above 0 when the last stopSound cut off a playing sound, so a resume plays it again.
   */
  public int activeSound;

  /**
   * The last sound started, the one a resume plays.
   */
  public int resumeSound;

  private Player player;

  /**
   * Stops what plays, then loops /sound/<id>.mid.
   */
  public final void playSound(int id)
  {
    stopSound();
    this.resumeSound = id;
    try
    {
      this.player = Manager.createPlayer(getClass().getResourceAsStream(new StringBuffer().append("/sound/").append(id).append(".mid").toString()), "audio/midi");
      this.player.setLoopCount(-1);
      this.player.start();
    }
    catch (Exception e)
    {
      System.out.println("Play Sound ERR!");
    }
  }

  public final void stopSound()
  {
    this.activeSound = 0;
    if (this.player != null) {
      if (this.player.getState() == Player.STARTED) {
        this.activeSound = 1;
      }
      try
      {
        this.player.stop();
      }
      catch (Exception e)
      {
      }
      this.player.close();
      this.player = null;
    }
  }
}
