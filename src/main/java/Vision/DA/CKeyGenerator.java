/*
 * Hands out integer keys in two ways: getKey() derives a key from a time window plus a 16-bit
 * counter, and getKey(name) serves per-generator sequences from blocks of STACK_SIZE ids reserved
 * through the generator-table facade. Named generators share the singleton instance, whose keys
 * map holds one KeyObject per upper-cased name. Each KeyObject serves its block under its own lock
 * and reserves a new block once the current one is used up.
 */
package Vision.DA;

import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.UtilServiceLocator;

import Vision.Settings.CSettingsFactory;

import java.util.Calendar;
import java.util.HashMap;

public class CKeyGenerator
{
    private class KeyObject
    {
        private int id;
        private int updates;
        private String generatorName;

        public KeyObject(String generatorName, int id)
        {
            this.id = id;
            this.generatorName = generatorName;
            this.updates = 0;
        }

        /**
         * Returns the current id and advances it; after STACK_SIZE ids a new block start is
         * fetched. With STACK_SIZE 50 and a block starting at 100, calls return 100 to 149, and
         * the call returning 149 fetches the next start. If that fetch fails, id and updates are
         * restored, so the next call issues 149 again.
         */
        public int nextId()
        {
            int res;
            synchronized (this)
            {
                int oldId = id;
                int oldUpdates = updates;
                try
                {
                    res = id++;
                    updates++;
                    if (updates >= STACK_SIZE)
                    {
                        updates = 0;
                        id = createKey(generatorName);
                    }
                }
                catch (Exception e)
                {
                    System.out.println(
                        "\n\n*** KEYGENERATOR ERROR!!!!!!!!!!!!!!!!!!\n\n");
                    id = oldId;
                    updates = oldUpdates;
                    throw new RuntimeException(e);
                }
            }
            return res;
        }
    }

    private HashMap<String, KeyObject> keys = new HashMap<String, KeyObject>();
    private static CKeyGenerator instance = new CKeyGenerator();
    private static short lastCount = Short.MIN_VALUE;
    private static long lastTime = Calendar.getInstance().getTimeInMillis();
    private static long time;
    private static short count;
    private static int STACK_SIZE;
    static
    {
        // The block size comes from the ID_STACK_SIZE setting and defaults to 50; a non-numeric
        // value makes parseInt throw during class initialization.
        String stackSize = CSettingsFactory.getSettings().get_Item_CAppSettings("ID_STACK_SIZE");
        if (stackSize == null) {
            STACK_SIZE = 50;
        } else {
            STACK_SIZE = Integer.parseInt(stackSize);
        }
    }

    public static int getKey()
    {
        try
        {
            synchronized (CKeyGenerator.class)
            {
                // Within one window starting at lastTime the counter runs from Short.MIN_VALUE to
                // Short.MAX_VALUE; once it is used up, the caller sleeps until at least 1000 ms
                // have passed since lastTime and then starts a new window.
                if (lastCount == Short.MAX_VALUE)
                {
                    boolean windowStarted = false;
                    while (!windowStarted)
                    {
                        long now = Calendar.getInstance().getTimeInMillis();
                        if (now < lastTime + 1000L)
                        {
                            Thread.sleep(1000L);
                        }
                        else
                        {
                            lastTime = now;
                            lastCount = Short.MIN_VALUE;
                            windowStarted = true;
                        }
                    }
                }

                time = lastTime;
                count = lastCount++;

                // The key is the window start plus the counter, narrowed to int before the
                // absolute value is taken.
                return Math.abs((int) (time + count));
            }
        }
        catch (InterruptedException e)
        {
            throw new RuntimeException(e);
        }
    }

    public static int getKey(String generatorName)
    {
        // Only the text after the last dot names the generator, e.g. "schema.orders" becomes
        // "orders", which getNextId then upper-cases.
        if (generatorName.indexOf(".") > -1)
        {
            generatorName = generatorName.substring(generatorName.lastIndexOf(
                        ".") + 1);
        }

        return instance.getNextId(generatorName);
    }

    /**
     * The keys map is accessed under its own lock, so each name gets a single block on first
     * use.
     */
    private int getNextId(String generatorName)
    {
        generatorName = generatorName.toUpperCase();

        KeyObject keyObject;
        synchronized (keys)
        {
            if (!keys.containsKey(generatorName))
            {
                int id = createKey(generatorName);
                keys.put(generatorName, new KeyObject(generatorName, id));
            }
            keyObject = keys.get(generatorName);
        }

        return keyObject.nextId();
    }

    private int createKey(String generatorName)
    {
        BAGeneratorTableFacade generatorTableFacade = UtilServiceLocator.getInstance()
                                                                        .getGeneratorTableFacade();
        return generatorTableFacade.createKey(generatorName, STACK_SIZE);
    }

    private CKeyGenerator()
    {
    }
}
