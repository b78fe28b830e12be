package PriroVan.bpm.json;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONValue;
import net.minidev.json.parser.ParseException;

/**
 * The Class JSONArray.
 */
public class JSONArray implements Serializable {

    /**
     * Serial ID.
     */
    private static final long serialVersionUID = 8879905574825224043L;

    /**
     * Underlying JSONArray instance.
     */
    private net.minidev.json.JSONArray jsonArray;

    /**
     * Default constructor.
     */
    public JSONArray() {
        jsonArray = new net.minidev.json.JSONArray();
    }

    /**
     * Constructor that receives JSONArray instance as String.
     * 
     * @param array
     *            the array
     * @throws JSONException
     *             the jSON exception
     */
    public JSONArray(String array) throws JSONException {
        try {
            // parseStrict rejects lenient JSON. A valid document whose root is not an array throws
            // ClassCastException, which is reported as JSONException.
            jsonArray = (net.minidev.json.JSONArray) JSONValue.parseStrict(array);
        } catch (ParseException | ClassCastException e) {
            throw new JSONException(String.format("error parsing value %s", array), e);
        }
    }

    /**
     * Constructor that receives JSONArray instance as Object.
     * 
     * @param value
     *            the value
     */
    public JSONArray(Object value) throws JSONException {
        try {
            if (value instanceof net.minidev.json.JSONArray) {
                // Wraps the given array directly, so changes through either wrapper are visible in
                // both.
                jsonArray = (net.minidev.json.JSONArray) value;
            } else if (value instanceof JSONArray) {
                jsonArray = ((JSONArray) value).jsonArray;
            } else {
                // Any other type, including null, is reported as a JSONException.
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            throw new JSONException(String.format("error parsing value %s", value), e);
        }
    }

    /**
     * Constructor that receives a objects array.
     * 
     * @param values
     *            the values
     * @throws JSONException
     *             the jSON exception
     */
    public JSONArray(Object[] values) throws JSONException {
        this();
        try {
            for (Object value : values) {
                // Values are stored as given; wrapper JSONObject or JSONArray elements are not
                // unwrapped here, unlike add.
                jsonArray.add(value);
            }
        } catch (Exception e) {
            throw new JSONException(String.format("error parsing valus %s", values), e);
        }
    }

    /**
     * Constructor that receives a collection of objects.
     * 
     * @param collection
     *            the collection
     */
    public JSONArray(Collection<?> collection) {
        this();
        // A null collection throws NullPointerException, and nested wrappers are stored
        // unconverted.
        jsonArray.addAll(collection);
    }

    /**
     * Adds an object to the JSON Array.
     * 
     * @param value
     *            object to be added.
     * @throws JSONException
     *             when value cannot be mapped.
     */
    public void add(Object value) throws JSONException {
        try {
            // Wrappers are unwrapped to library types so the array serialises as plain JSON.
            value = getValue(value);
            jsonArray.add(value);
        } catch (Exception e) {
            throw new JSONException(String.format("error adding value %s", value), e);
        }
    }

    /**
     * Adds an object to the JSON Array in a specific index.
     * 
     * @param index
     *            index
     * @param value
     *            the value
     * @throws JSONException
     *             when value cannot be mapped.
     */
    public void add(int index, Object value) throws JSONException {
        // Null is silently ignored at an index, while the single-argument add stores it.
        if (value == null) {
            return;
        }
        try {
            value = getValue(value);
            // An index outside 0..size throws and is reported as a JSONException.
            jsonArray.add(index, value);
        } catch (Exception e) {
            throw new JSONException(String.format("error adding value %s in index %s", value, index), e);
        }
    }

    /**
     * Converts a wrapper value into the raw value to be stored in the underlying array.
     * 
     * @param value
     *            the value
     * @return the value
     */
    private Object getValue(Object value) {
        if (value instanceof JSONObject) {
            final Map values = ((JSONObject) value).getValues();
            // Copies the object's entries into a new map, so later changes to the source object
            // are not reflected.
            value = new net.minidev.json.JSONObject(values);
        }
        if (value instanceof JSONArray) {
            final JSONArray array = (JSONArray) value;
            // Shallow copy: nested elements stay shared with the source array.
            net.minidev.json.JSONArray arrayValue = new net.minidev.json.JSONArray();
            arrayValue.addAll(array.getElements());
            value = arrayValue;
        }
        return value;
    }

    /**
     * Read a generic value from the JSONArray.
     * 
     * @param index
     *            index of the json array
     * @return object value
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    @SuppressWarnings("unchecked")
    public <T> T get(int index) throws JSONException {
        try {
            // An out-of-range index surfaces as a JSONException.
            Object value = jsonArray.get(index);
            final JSONUtil jsonUtil = JSONUtil.getInstance();
            if (value instanceof net.minidev.json.JSONObject) {
                // Nested library values are returned wrapped in this package's types and share
                // their underlying storage.
                value = jsonUtil.getJsonObjectValue(value);
            }
            if (value instanceof net.minidev.json.JSONArray) {
                value = jsonUtil.getJsonArrayValue(value);
            }
            return (T) value;
        } catch (Exception e) {
            throw new JSONException(String.format("Error getting index %s", index), e);
        }
    }

    /**
     * Gets a flag that indicates if json array is empty.
     * 
     * @return true if json array is empty.
     */
    public boolean isEmtpy() {
        return jsonArray.isEmpty();
    }

    /**
     * Convenience method that reads a String value from the JSONArray.
     * 
     * @param index
     *            index of the json array
     * @return String value
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    public String getString(int index) throws JSONException {
        return get(index, String.class);
    }

    /**
     * Convenience method that reads a byte value from the JSONArray.
     * 
     * @param index
     *            index of the json array
     * @return byte value
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    public Byte getByte(int index) throws JSONException {
        return get(index, Byte.class);
    }

    /**
     * Convenience method that reads a short value from the JSONArray.
     * 
     * @param index
     *            index of the json array
     * @return short value
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    public Short getShort(int index) throws JSONException {
        return get(index, Short.class);
    }

    /**
     * Convenience method that reads an int value from the JSONArray.
     * 
     * @param index
     *            index of the json array
     * @return int value
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    public Integer getInteger(int index) throws JSONException {
        return get(index, Integer.class);
    }

    /**
     * Convenience method that reads a long value from the JSONArray.
     * 
     * @param index
     *            index of the json array
     * @return long value
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    public Long getLong(int index) throws JSONException {
        return get(index, Long.class);
    }

    /**
     * Convenience method that reads a float value from the JSONArray.
     * 
     * @param index
     *            index of the json array
     * @return float value
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    public Float getFloat(int index) throws JSONException {
        return get(index, Float.class);
    }

    /**
     * Convenience method that reads a double value from the JSONArray.
     * 
     * @param index
     *            index
     * @return the double
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    public Double getDouble(int index) throws JSONException {
        return get(index, Double.class);
    }

    /**
     * Convenience method that reads a boolean value from the JSONArray.
     * 
     * @param index
     *            index
     * @return the boolean
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    public Boolean getBoolean(int index) throws JSONException {
        return get(index, Boolean.class);
    }

    /**
     * Gets the jSON object.
     * 
     * @param index
     *            index
     * @return the jSON object
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    public JSONObject getJSONObject(int index) throws JSONException {
        return get(index, JSONObject.class);
    }

    /**
     * Gets the jSON array.
     * 
     * @param index
     *            index
     * @return the jSON array
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    public JSONArray getJSONArray(int index) throws JSONException {
        return get(index, JSONArray.class);
    }

    /**
     * Method that converts a value into a defined class type.
     * 
     * @param index
     *            index
     * @param clazz
     *            the clazz
     * @return the object
     * @throws JSONException
     *             if there's a problem reading JSONArray
     */
    private <T> T get(int index, Class<T> clazz) throws JSONException {
        try {
            Object value = get(index);
            // A stored JSON null yields null for every typed getter.
            if (value == null) {
                return null;
            }
            // See JSONUtil.getValue for conversion rules; for example the string "12" read as
            // Integer gives 12.
            return JSONUtil.getInstance().getValue(value, clazz);
        } catch (Exception e) {
            throw new JSONException(String.format("Error getting index %s in %s format", index, clazz), e);
        }
    }

    /**
     * Gets the elements of this JSONArray.
     * 
     * @return the elements of this JSONArray.
     */
    public List getElements() {
        // Returns the live underlying list; changes to it change this array.
        return jsonArray;
    }

    /**
     * Gets size of this JSONArray.
     * 
     * @return size of this JSONArray.
     */
    public int size() {
        return jsonArray.size();
    }

    /**
     * To json string.
     * 
     * @return the string
     */
    public String toJSONString() {
        return jsonArray.toJSONString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return jsonArray.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their underlying lists are equal.
        return obj instanceof JSONArray && jsonArray.equals(((JSONArray) obj).jsonArray);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return jsonArray.hashCode();
    }

}
