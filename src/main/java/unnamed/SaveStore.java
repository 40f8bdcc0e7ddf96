package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * 存档，一个按名字打开的记录仓库
 */
final class SaveStore
{
  private RecordStore store;

  SaveStore(String name)
  {
    // Creates the store when it does not exist yet. It stays open while the game runs.
    try
    {
      this.store = RecordStore.openRecordStore(name, true);
    }
    catch (RecordStoreException e)
    {
      System.out.println("Open RecordStore ERR!");
    }
  }

  /**
   * Adds a record; a new store numbers them 1, 2, 3 in order.
   */
  final void appendRecord(byte[] data, int offset, int length)
  {
    try
    {
      this.store.addRecord(data, offset, length);
    }
    catch (RecordStoreException e)
    {
      System.out.println("Add Record ERR!");
    }
  }

  final byte[] readRecord(int id)
  {
    try
    {
      return this.store.getRecord(id);
    }
    catch (RecordStoreException e)
    {
      System.out.println("Read Record ERR!");
    }
    return null;
  }

  final void writeRecord(int id, byte[] data, int offset, int length)
  {
    try
    {
      this.store.setRecord(id, data, offset, length);
    }
    catch (RecordStoreException e)
    {
      System.out.println("Write Record ERR!");
    }
  }
}
