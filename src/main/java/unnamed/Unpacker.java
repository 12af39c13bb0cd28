/*
 * Keeps a static cache of opened PackFile objects keyed by name, plus a single current pack that
 * the read methods act on. openPack reuses a cached pack with an equal name or creates and caches
 * a new one, returning its index, or -1 if opening throws; closePack removes the current pack from
 * the cache. readCurrent returns null and readEntry returns 0 when no pack is current.
 */
package unnamed;

import java.util.Vector;

public final class Unpacker
{
  public static Vector packs = new Vector();
  public static PackFile currentPack = null;

  public static int openPack(String name, int readStyle)
  { try
    { for (int k=0;k<packs.size();k++)
      { if (((PackFile)packs.elementAt(k)).name.compareTo(name) == 0)
        { currentPack = (PackFile)packs.elementAt(k);
          return k;
         }
       }
       
      currentPack = new PackFile(name, readStyle);
      packs.addElement(currentPack);
      return packs.size() - 1;
     }
    catch (Exception e)
    { System.out.println("==== Unpacker.openPack(String, int):\n\t\t" + e);
      return -1;
     }
   } //-- Unpacker.openPack(String, int)

  public static void closePack()
  { if (currentPack == null) return;
    packs.removeElement(currentPack);
    currentPack = null;
    System.gc();
   } //-- Unpacker.closePack()

  public static byte[] readCurrent() 
  { if (currentPack == null) return null;
    return currentPack.readAll(true);
   } //-- Unpacker.readCurrent()
   
  public static int readEntry(int entry, boolean wait)
  { if (currentPack != null)
    { return (currentPack.readEntry(entry, wait));
     }
    return 0;
   } //-- Unpacker.readEntry(int, boolean)

} //-- Unpacker
