/*
 * Reads entities, collections and upload records back from an object stream in which each value
 * sits between string markers shaped like XML tags. deserializeCollection looks at each item's
 * opening marker and hands it to deserializeBaseEntity, deserializeUploadRecord or
 * deserializeUploadRecord2. Those call the instance's own deserialize or deserialize2, which can
 * call back into this class for nested values. The serializeContext map is shared across the whole
 * read: it keys each instance by id and class name, so a later reference to the same object
 * resolves to the instance already created. Each method consumes exactly the tokens of one
 * element, including its closing marker, so the caller's position in the stream stays aligned.
 */
package PriroVan.EntityManager.Entities;

import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BASerializable;
import PriroVan.PAL.Util.BASerializationException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

/**
 *
 * This is a helper class for the {@link BASerializable } implementation
 *
 */
public class BASerializationUtil {

    /**
     * Expects to be called right after the "<BASEENTITY>" marker has been read. After the first
     * token it reads, in order, the class name, two skipped tokens, the integer id, one skipped
     * token and a break signal. A non-null signal means the full body follows; null means only a
     * reference is present. Any failure, including a bad cast, is rethrown as
     * BASerializationException carrying only the message.
     */
    public static BaseEntity deserializeBaseEntity(ObjectInputStream ois, HashMap serializeContext) throws BASerializationException {
        try {
            String xmlNode = (String) ois.readObject();
            // A closing marker in first position stands for a null entity, and nothing more is
            // read for it.
            if (xmlNode.equals("</BASEENTITY>")) {
                return null;
            }
            String clazz = (String) ois.readObject();
            ois.readObject();
            ois.readObject();
            Integer idBase = (Integer) ois.readObject();
            ois.readObject();
            Object breakSignal = ois.readObject();
            // The instance is created from the simple class name, the part after the last dot, so
            // "a.b.Customer" gives "Customer".
            BaseEntity instance = (BaseEntity) BAPropertyUtils.createEntityInstance(clazz.substring(clazz.lastIndexOf(".") + 1), idBase);
            if (breakSignal != null) {
                // The key joins id and full class name, e.g. 7 and "a.b.Customer" give
                // "7-a.b.Customer". The instance is registered before its body is read, so nested
                // references to it met during deserialize resolve to this same object. If the key
                // is already present, the map keeps its earlier instance while the body is read
                // into, and returned as, the new one.
                if (!serializeContext.containsKey(idBase + "-" + clazz)) {
                    serializeContext.put(idBase + "-" + clazz, instance);
                }
                instance.deserialize(ois, serializeContext);
            } else {
                // A reference without a body is replaced by the instance registered under the same
                // key. If none is registered yet, the new empty instance is returned.
                if (serializeContext.containsKey(idBase + "-" + clazz)) {
                    instance = (BaseEntity) serializeContext.get(idBase + "-" + clazz);
                }
            }
            ois.readObject();//</BASEENTITY>
            return instance;
        } catch (Exception e) {
            throw new BASerializationException(e.getMessage());
        }
    }

    /**
     * Reads items until the next token is not an item opening marker; that token, normally the
     * collection's closing marker, is consumed and dropped. Items come back in stream order, and
     * null items are kept in the list.
     */
    public static Collection deserializeCollection(ObjectInputStream ois, HashMap serializeContext) throws BASerializationException {
        try {
            Collection items = new ArrayList();
            String itemString = (String) ois.readObject();
            boolean hasMoreItems = itemString != null && itemString.startsWith("<ITEM NAME=\"");
            while (hasMoreItems) {
                Object item = ois.readObject();
                // A non-null token is a type marker. Entity and upload record markers go to their
                // readers; for any other marker, the value itself is the next object in the
                // stream.
                if (item != null) {
                    if (item.equals("<BASEENTITY>")) {
                        item = deserializeBaseEntity(ois, serializeContext);
                    } else if (item.equals("<UPLOADRECORD>")) {
                        item = deserializeUploadRecord(ois, serializeContext);
                    } else if (item.equals("<UPLOADRECORD VERSION=\"2\">")) {
                        item = deserializeUploadRecord2(ois, serializeContext);
                    } else {
                        item = ois.readObject();
                    }
                }
                items.add(item);
                ois.readObject();//</ITEM>
                itemString = (String) ois.readObject();
                hasMoreItems = itemString != null && itemString.startsWith("<ITEM NAME=\"");
            }
            return items;
        } catch (IOException e) {
            throw new BASerializationException(e.getMessage());
        } catch (ClassNotFoundException e) {
            throw new BASerializationException(e.getMessage());
        }
    }

    /**
     * Version 1 layout after the first token: class name, two skipped tokens, base id, two skipped
     * tokens, attribute id, one skipped token, then a break signal with the same meaning as for
     * entities. Only FileUploadRecord and LetterUploadRecord are recognised, matched by full class
     * name.
     */
    public static BASerializable deserializeUploadRecord(ObjectInputStream ois, HashMap serializeContext) throws BASerializationException {
        try {
            String xmlNode = (String) ois.readObject();
            if (xmlNode.equals("</UPLOADRECORD>")) {
                return null;
            }
            String clazz = (String) ois.readObject();
            ois.readObject();
            ois.readObject();
            Integer idBase = (Integer) ois.readObject();
            ois.readObject();
            ois.readObject();
            Integer idAttrib = (Integer) ois.readObject();
            ois.readObject();
            Object breakSignal = ois.readObject();
            BASerializable instance = null;
            if (clazz.equals(FileUploadRecord.class.getName())) {
                instance = new FileUploadRecord();
            } else if (clazz.equals(LetterUploadRecord.class.getName())) {
                instance = new LetterUploadRecord();
            }
            // Including the attribute id keeps records apart when they share an id but belong to
            // different attributes. For example, attribute 3, id 12 and FileUploadRecord give
            // "3-12-PriroVan.EntityManager.Entities.FileUploadRecord".
            String keyForSerializeContext = idAttrib + "-" + idBase + "-" + clazz;
            if (breakSignal != null) {//if it's not null then we need to deserialize
                if (!serializeContext.containsKey(keyForSerializeContext)) {
                    serializeContext.put(keyForSerializeContext, instance);
                }
                ((FileUploadRecord) instance).deserialize(ois, serializeContext);
            } else { //we have to replace the empty object with the right object.
                // With no body present, the registered instance is used; if none is registered,
                // the new empty instance is returned.
                if (serializeContext.containsKey(keyForSerializeContext)) {
                    instance = (BASerializable) serializeContext.get(keyForSerializeContext);
                }
            }
            ois.readObject();//</UPLOADRECORD>
            return instance;
        } catch (IOException e) {
            throw new BASerializationException(e.getMessage());
        } catch (ClassNotFoundException e) {
            throw new BASerializationException(e.getMessage());
        }
    }

    /**
     * Version 2 reads the same header as version 1 but has no break signal. The first occurrence
     * of a key carries the data, read through deserialize2. Any later occurrence returns the
     * registered instance and reads no body, so the writer must emit the body only the first time.
     */
    public static BASerializable deserializeUploadRecord2(ObjectInputStream ois, HashMap serializeContext) throws BASerializationException {
        try {
            String xmlNode = (String) ois.readObject();
            if (xmlNode.equals("</UPLOADRECORD>")) {
                return null;
            }
            String clazz = (String) ois.readObject();
            ois.readObject();
            ois.readObject();
            Integer idBase = (Integer) ois.readObject(); // IDENTITY
            ois.readObject();
            ois.readObject();
            Integer idAttrib = (Integer) ois.readObject(); // IDENTITY
            ois.readObject();
            // version 2 has no break signal
            BASerializable instance = null;
            if (clazz.equals(FileUploadRecord.class.getName())) {
                instance = new FileUploadRecord();
            } else if (clazz.equals(LetterUploadRecord.class.getName())) {
                instance = new LetterUploadRecord();
            }
            String keyForSerializeContext = idAttrib + "-" + idBase + "-" + clazz;
            if (!serializeContext.containsKey(keyForSerializeContext)) { //DESERIALIZE THE DATA

                // Registering before reading the body lets nested references met during
                // deserialize2 resolve to this same instance.
                serializeContext.put(keyForSerializeContext, instance);
                ((FileUploadRecord) instance).deserialize2(ois, serializeContext);
            } else { //we have to replace the empty object with the right object.
                instance = (BASerializable) serializeContext.get(keyForSerializeContext);
            }
            ois.readObject();//</UPLOADRECORD>
            return instance;
        } catch (IOException e) {
            throw new BASerializationException(e.getMessage());
        } catch (ClassNotFoundException e) {
            throw new BASerializationException(e.getMessage());
        }
    }
}
