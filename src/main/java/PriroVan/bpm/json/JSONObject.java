package PriroVan.bpm.json;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import net.minidev.json.JSONValue;
import net.minidev.json.parser.ParseException;

/**
 * The Class JSONObject.
 */
public class JSONObject implements Serializable {

    /**
     * Serial ID.
     */
    private static final long serialVersionUID = -1187598457890582352L;

    /**
     * Underlying JSONObject instance.
     */
    private net.minidev.json.JSONObject jsonObject;

    /**
     * Default constructor.
     */
    public JSONObject() {
        jsonObject = new net.minidev.json.JSONObject();
    }

    /**
     * Constructor that receives a map of values.
     * 
     * @param values
     *            the values
     */
    public JSONObject(Map<String, Object> values) {
        // The library object copies the entries of the given map.
        jsonObject = new net.minidev.json.JSONObject(values);
    }

    /**
     * Constructor that receives a jsonObject as String.
     * 
     * @param jsonValue
     *            JSON String.
     * @throws JSONException
     *             Exception if there's a problem reading JSON String.
     */
    public JSONObject(String jsonValue) throws JSONException {
        try {
            // A valid document whose root is not an object throws ClassCastException, which is
            // reported as JSONException.
            jsonObject = (net.minidev.json.JSONObject) JSONValue.parseStrict(jsonValue);
        } catch (ParseException | ClassCastException e) {
            throw new JSONException(String.format("error parsing value %s", jsonValue), e);
        }
    }

    /**
     * Constructor that receives a underlying JSONObject or JSONObject Object.
     * 
     * @param value
     *            the value
     * @throws JSONException
     *             when an error while parse value ocurrs.
     */
    public JSONObject(Object value) throws JSONException {
        try {
            if (value instanceof net.minidev.json.JSONObject) {
                // Wraps the given object directly, so both wrappers share storage.
                jsonObject = (net.minidev.json.JSONObject) value;
            } else if (value instanceof JSONObject) {
                jsonObject = ((JSONObject) value).jsonObject;
            } else {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            // A null value fails here with NullPointerException from toString, not with
            // JSONException.
            throw new JSONException(String.format("error parsing value %s", value.toString()), e);
        }
    }

    /**
     * Puts a value with a specified key into the JSON Object.
     * 
     * @param key
     *            JSON Object key.
     * @param value
     *            JSON Object value.
     * @throws JSONException
     *             Exception if value cannot be read.
     */
    public void put(String key, Object value) throws JSONException {
        // A null value is silently dropped; no key is stored and an existing key is kept.
        if (value == null) {
            return;
        }
        try {
            if (value instanceof JSONObject) {
                // The nested object is shared by reference, unlike arrays, which are copied
                // shallowly below.
                value = ((JSONObject) value).jsonObject;
            }
            if (value instanceof JSONArray) {
                final JSONArray array = (JSONArray) value;
                net.minidev.json.JSONArray arrayValue = new net.minidev.json.JSONArray();
                // Shallow copy of the array's elements; nested elements stay shared.
                arrayValue.addAll(array.getElements());
                value = arrayValue;
            }
            jsonObject.put(key, value);
        } catch (Exception e) {
            throw new JSONException(String.format("error putting value %s with key %s", value, key), e);
        }
    }

    /**
     * Get generic value of the JSONObject for the specified key.
     * 
     * @param key
     *            JSON Object key.
     * @return Object with the specified key.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public <T> T get(String key) throws JSONException {
        try {
            final Object value = jsonObject.get(key);
            // A missing key returns null; nested objects and arrays come back wrapped.
            return (T) getValue(value);
        } catch (Exception e) {
            throw new JSONException(String.format("Error getting key %s", key), e);
        }
    }

    /**
     * Gets the proper value for a raw value.
     * 
     * @param value
     *            object value
     * @return value
     * @throws JSONException
     *             if a raw value cannot be formatted.
     */
    private Object getValue(Object value) throws JSONException {
        JSONUtil jsonUtil = JSONUtil.getInstance();
        if (value instanceof net.minidev.json.JSONObject) {
            value = jsonUtil.getJsonObjectValue(value);
        }
        if (value instanceof net.minidev.json.JSONArray) {
            value = jsonUtil.getJsonArrayValue(value);
        }
        return value;
    }

    /**
     * Convenience method to get a String value of the JSONObject for the
     * specified key.
     * 
     * @param key
     *            JSON Object key.
     * @return String with the specified key.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public String getString(String key) throws JSONException {
        return get(key, String.class);
    }

    /**
     * Convenience method to get a byte value of the JSONObject for the
     * specified key.
     * 
     * @param key
     *            JSON Object key.
     * @return byte with the specified key.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public Byte getByte(String key) throws JSONException {
        return get(key, Byte.class);
    }

    /**
     * Convenience method to get a short value of the JSONObject for the
     * specified key.
     * 
     * @param key
     *            JSON Object key.
     * @return short with the specified key.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public Short getShort(String key) throws JSONException {
        return get(key, Short.class);
    }

    /**
     * Convenience method to get a int value of the JSONObject for the specified
     * key.
     * 
     * @param key
     *            JSON Object key.
     * @return int with the specified key.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public Integer getInteger(String key) throws JSONException {
        return get(key, Integer.class);
    }

    /**
     * Convenience method to get a long value of the JSONObject for the
     * specified key.
     * 
     * @param key
     *            JSON Object key.
     * @return long with the specified key.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public Long getLong(String key) throws JSONException {
        return get(key, Long.class);
    }

    /**
     * Convenience method to get a float value of the JSONObject for the
     * specified key.
     * 
     * @param key
     *            JSON Object key.
     * @return float with the specified key.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public Float getFloat(String key) throws JSONException {
        return get(key, Float.class);
    }

    /**
     * Convenience method to get a double value of the JSONObject for the
     * specified key.
     * 
     * @param key
     *            JSON Object key.
     * @return double with the specified key.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public Double getDouble(String key) throws JSONException {
        return get(key, Double.class);
    }

    /**
     * Convenience method to get a boolean value of the JSONObject for the
     * specified key.
     * 
     * @param key
     *            JSON Object key.
     * @return boolean with the specified key.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public Boolean getBoolean(String key) throws JSONException {
        return get(key, Boolean.class);
    }

    /**
     * Convenience method to get a JSONObject value of the JSONObject for the
     * specified key.
     * 
     * @param key
     *            JSON Object key.
     * @return JSONObject with the specified key.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public JSONObject getJSONObject(String key) throws JSONException {
        return get(key, JSONObject.class);
    }

    /**
     * Convenience method to get a JSONArray value of the JSONObject for the
     * specified key.
     * 
     * @param key
     *            JSON Object key.
     * @return JSONArray with the specified key.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public JSONArray getJSONArray(String key) throws JSONException {
        return get(key, JSONArray.class);
    }

    /**
     * Method that converts a value into a defined class type.
     * 
     * @param key
     *            JSON Object key.
     * @param clazz
     *            primitive class type that will be matched.
     * @return value of the specified key in a primitive class format.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    private <T> T get(String key, Class<T> clazz) throws JSONException {
        try {
            Object value = jsonObject.get(key);
            // A missing key and a JSON null both give null.
            if (value == null) {
                return null;
            }
            return JSONUtil.getInstance().getValue(value, clazz);
        } catch (Exception e) {
            throw new JSONException(String.format("Error getting key %s in %s format", key, clazz), e);
        }
    }

    /**
     * Method that indicates if the current jsonObject contains a specific key.
     * 
     * @param key
     *            the key
     * @return true, if successful
     */
    public boolean containsKey(String key) {
        return jsonObject.containsKey(key);
    }

    /*
     * Method that gets the jsonObject keys.
     * 
     * @return the keys
     */
    public Set<String> getKeys() {
        // Live key view of the underlying map.
        return jsonObject.keySet();
    }

    /**
     * Gets the names.
     * 
     * @return the names
     */
    public JSONArray getNames() {
        Set<String> keys = jsonObject.keySet();
        // Returns null rather than an empty array when there are no keys.
        if (keys != null && !keys.isEmpty()) {
            final JSONArray jsonArray = new JSONArray(keys);
            return jsonArray;
        }
        return null;
    }

    /**
     * Method that gets the number of elements in the json object.
     * 
     * @return the size
     */
    public int size() {
        return jsonObject.size();
    }

    /**
     * Returns underlying JSONObject possible values.
     * 
     * @return the values
     */
    public Map getValues() {
        // Returns the live underlying map, not a copy.
        return jsonObject;
    }

    /**
     * Returns the JSON string.
     * 
     * @return String JSON.
     */
    public String toJSONString() {
        return jsonObject.toJSONString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return jsonObject.toString();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Two wrappers are equal when their underlying maps are equal.
        return obj instanceof JSONObject && jsonObject.equals(((JSONObject) obj).jsonObject);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return jsonObject.hashCode();
    }

}
