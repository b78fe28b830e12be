package PriroVan.PAL.ExpressionEvaluator.Util;

/**
 * Hash table with int keys. It works in two modes. In one mode, the key is used directly as the
 * array index. In the other, entries are chained in lists under key modulo size.
 */
public class PerformanceHashArray
{
    protected int arraySize;
    protected Object[] array;
    protected boolean bOneElementPerBucket = false; // If true, one element will be stored for every bucket. If false, a variable quantity of elements will be stored in every bucket.

    public PerformanceHashArray()
    {
    	// By default, the array length will be 100.
        arraySize = 100;
        array = new Object[arraySize];
    }

    /**
     *   Constructor
     *   
     *   @param arraySize the size of the array where the key-values pairs will be stored.
     */
    public PerformanceHashArray(int arraySize)
    {
        this.arraySize = arraySize;
        array = new Object[arraySize];
    }

    /**
     *   Constructor
     *   
     *   @param arraySize the size of the array where the key-values pairs will be stored.
     *   @param bOneElementPerBucket if true, one element will be stored for every bucket.
     *          if false, a variable quantity of elements will be stored in every bucket.
     */
    public PerformanceHashArray(int arraySize, boolean bOneElementPerBucket)
    {
    	this.bOneElementPerBucket = bOneElementPerBucket;
        this.arraySize = arraySize;
        array = new Object[arraySize];
    }

    /**
     * Stores the key as its own value, so the structure acts as a set that exists can query.
     */
    public void add(int iKey)
    {
    	add(iKey, new Integer(iKey));
    }

    public void add(int iKey, Object oValue)
    {
    	// In direct mode, the key must be between 0 and arraySize - 1. A repeated key overwrites
    	// the old value.
    	if (bOneElementPerBucket)
    	{
    		array[iKey] = oValue;
    		return;
    	}
        // In chained mode, a repeated key is appended, not replaced. The get method returns the
        // entry added first.
        int hashCode = buildHashCode(iKey);
        PerformanceList bucket = (PerformanceList)array[hashCode];
        if (bucket == null)
            bucket = new PerformanceList();
        bucket.add(iKey, oValue);
        array[hashCode] = bucket;
    }

    public boolean exists(int iKey)
    {
       // A key stored with a null value counts as absent.
       return get(iKey) != null;
    }

    /**
     *   Retrieves a specific value associated to a key.
     *   
     *   @param iKey the key used as basis to retrieve the value.
     *   @return returns the value found associated to the key.
     *           returns null if no value was found.
     */
    public Object get(int iKey)
    {
    	// In direct mode, a key outside the array bounds throws instead of returning null.
    	if (bOneElementPerBucket)
    		return array[iKey];

        int hashCode = buildHashCode(iKey);
        PerformanceList bucket = (PerformanceList)array[hashCode];
        if (bucket == null)
            return null;
        return bucket.get(iKey);
    }

    /**
     *   Calculates the hashcode of a specific key.
     *   
     *   @param iValue the value used as basis to create the hashcode. 
     */
    protected int buildHashCode (int iValue)
    {
    	// A negative key gives a negative remainder, which is not a valid index. For example, -3 %
    	// 100 is -3. Keys must be non-negative.
    	return iValue % arraySize;
    }


    /**
     * Singly linked list that keeps insertion order. It tracks both its head and its tail, so
     * appending takes constant time.
     */
    public class PerformanceList
    {
        PerformanceListNode root = null;
        PerformanceListNode end = null;
        int size = 0;

        /**
         *   adds a node at the end of the list
         *
         */
        public void add(int iKey, Object oValue)
        {
            PerformanceListNode newNode = new PerformanceListNode(iKey, oValue);
            if (size == 0)
            {
                end = newNode;
                root = newNode;
            }
            else
            {
                // The tail is set whenever size is above zero, so linking from it here is valid.
                end.setNext(newNode);
                end = newNode;
            }
            size++;
        }

        /**
         *   finds a node with the value specified.
         *
         */
        public boolean contains(int iKey)
        {
            PerformanceListNode searchingNode = root;
            while (searchingNode != null)
            {
                if (searchingNode.getKey() == iKey)
                    return true;
                searchingNode = searchingNode.getNext();
            }
            return false;
        }

        /**
         *   finds a node with the value specified.
         *
         */
        public Object get(int iKey)
        {
            PerformanceListNode searchingNode = root;
            while (searchingNode != null)
            {
                if (searchingNode.getKey() == iKey)
                    return searchingNode.getValue();
                searchingNode = searchingNode.getNext();
            }
            return null;
        }

        public class PerformanceListNode
        {
            private int iKey;
            private Object oValue;
            private PerformanceListNode next;

            public PerformanceListNode(int iKey, Object oValue)
            {
                this.iKey = iKey;
                this.oValue = oValue;
                this.next = null;
            }

            public int getKey()
            {
                return this.iKey;
            }

            public void setKey(int value)
            {
                this.iKey = value;
            }

            public Object getValue()
            {
                return this.oValue;
            }

            public void setValue(Object value)
            {
                this.oValue = value;
            }

            public PerformanceListNode getNext()
            {
                return this.next;
            }

            public void setNext(PerformanceListNode value)
            {
                this.next = value;
            }
        }
    }

}
