package PriroVan.entitygenerator.persistence.defs;

import java.util.Hashtable;

/**
 * Maps data type ids to the names of the Java types used for them.
 */

public class AttributeType {

    private Hashtable<Integer, String> attTypes;



    private static AttributeType instance = null;

    private AttributeType(){

        attTypes = new Hashtable<Integer, String>();

        // Id 0 maps to an empty name rather than to null.
        attTypes.put(0, ""); //$NON-NLS-1$
        attTypes.put(1, "Long"); //$NON-NLS-1$
        attTypes.put(2, "Integer"); //$NON-NLS-1$
        attTypes.put(3, "Short"); //$NON-NLS-1$
        attTypes.put(4, "Short"); //$NON-NLS-1$
        attTypes.put(5, "Boolean"); //$NON-NLS-1$
        attTypes.put(6, "Double"); //$NON-NLS-1$
        attTypes.put(7, "Double"); //$NON-NLS-1$
        attTypes.put(8, "Double"); //$NON-NLS-1$
        attTypes.put(10, "Double"); //$NON-NLS-1$
        attTypes.put(11, "Double"); //$NON-NLS-1$
        attTypes.put(12, "Date"); //$NON-NLS-1$
        attTypes.put(13, "Date"); //$NON-NLS-1$
        attTypes.put(14, "Character"); //$NON-NLS-1$
        attTypes.put(15, "String"); //$NON-NLS-1$
        attTypes.put(16, "String"); //$NON-NLS-1$
        attTypes.put(17, "Object"); //$NON-NLS-1$
        attTypes.put(18, "Object"); //$NON-NLS-1$
        attTypes.put(19, "Object"); //$NON-NLS-1$
        attTypes.put(20, "String"); //$NON-NLS-1$
        attTypes.put(23, "String"); //$NON-NLS-1$

    }

    /**
     * Lazy creation with no lock.
     */
    public static AttributeType getInstance(){

        if (instance == null){
            instance = new AttributeType();
        }

        return instance;
    }

    /**
     * Throws NullPointerException for a null id, because Hashtable rejects null keys.
     */
    public String getCodeType(Integer typeId){
        return attTypes.get(typeId);
    }

}
