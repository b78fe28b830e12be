package PriroVan.bpm.json;

/**
 * The Class JSONUtil.
 */
class JSONUtil {

    /**
     * The constant instance.
     */
    private static JSONUtil instance;

    /**
     * Instantiates a new json util.
     */
    private JSONUtil() {

    }

    /**
     * Gets the single instance of JSONUtil.
     * 
     * @return single instance of JSONUtil
     */
    public static JSONUtil getInstance() {
        // Lazy creation is not synchronized; the class is stateless, so an extra instance is
        // harmless.
        if (instance == null) {
            instance = new JSONUtil();
        }
        return instance;
    }

    /**
     * Method that converts a value into a defined class type.
     * 
     * @param value
     *            the value
     * @param clazz
     *            the clazz
     * @return value of the specified key in a primitive class format.
     * @throws JSONException
     *             if value cannot be obtained.
     */
    public <T> T getValue(Object value, Class<T> clazz) throws JSONException {
        // Numbers narrow by Java casting rules; other values are parsed from toString. An
        // unparsable string throws NumberFormatException.
        if (value == null) {
            return null;
        }
        JSONUtil jsonUtil = getInstance();
        if (clazz == String.class) {
            return (T) jsonUtil.getStringValue(value);
        }
        if (clazz == Byte.class) {
            return (T) jsonUtil.getByteValue(value);
        }
        if (clazz == Short.class) {
            return (T) jsonUtil.getShortValue(value);
        }
        if (clazz == Integer.class) {
            return (T) jsonUtil.getIntValue(value);
        }
        if (clazz == Long.class) {
            return (T) jsonUtil.getLongValue(value);
        }
        if (clazz == Float.class) {
            return (T) jsonUtil.getFloatValue(value);
        }
        if (clazz == Double.class) {
            return (T) jsonUtil.getDoubleValue(value);
        }
        if (clazz == Boolean.class) {
            return (T) jsonUtil.getBooleanValue(value);
        }
        if (clazz == JSONObject.class) {
            return (T) jsonUtil.getJsonObjectValue(value);
        }
        if (clazz == JSONArray.class) {
            return (T) jsonUtil.getJsonArrayValue(value);
        }
        // Any unlisted target type returns the value unconverted; a wrong type fails only at the
        // caller's cast.
        return (T) value;
    }

    /**
     * Gets the json array value.
     * 
     * @param value
     *            the value
     * @return the json array value
     * @throws JSONException
     *             the jSON exception
     */
    public JSONArray getJsonArrayValue(Object value) throws JSONException {
        return new JSONArray(value);
    }

    /**
     * Gets the json object value.
     * 
     * @param value
     *            the value
     * @return the json object value
     * @throws JSONException
     *             the jSON exception
     */
    public JSONObject getJsonObjectValue(Object value) throws JSONException {
        return new JSONObject(value);
    }

    /**
     * Gets the boolean value.
     * 
     * @param value
     *            the value
     * @return the boolean value
     */
    public Boolean getBooleanValue(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        final String stringValue = value.toString();
        // Only "true", ignoring case, gives true; any other text, such as "yes" or "1", gives
        // false.
        return Boolean.valueOf(stringValue);
    }

    /**
     * Gets the long value.
     * 
     * @param value
     *            the value
     * @return the long value
     */
    public Long getLongValue(Object value) {
        if (value instanceof Number) {
            // Fractions are truncated, for example 3.9 gives 3.
            return ((Number) value).longValue();
        }
        final String stringValue = value.toString();
        return Long.valueOf(stringValue);
    }

    /**
     * Gets the double value.
     * 
     * @param value
     *            the value
     * @return the double value
     */
    public Double getDoubleValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        final String stringValue = value.toString();
        return Double.valueOf(stringValue);
    }

    /**
     * Gets the float value.
     * 
     * @param value
     *            the value
     * @return the float value
     */
    public Float getFloatValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        final String stringValue = value.toString();
        return Float.valueOf(stringValue);
    }

    /**
     * Gets the byte value.
     * 
     * @param value
     *            the value
     * @return the byte value
     */
    public Byte getByteValue(Object value) {
        if (value instanceof Number) {
            // Narrowing wraps on overflow, for example 300 gives 44, while the string "300" throws
            // NumberFormatException.
            return ((Number) value).byteValue();
        }
        final String stringValue = value.toString();
        return Byte.valueOf(stringValue);
    }

    /**
     * Gets the short value.
     * 
     * @param value
     *            the value
     * @return the short value
     */
    public Short getShortValue(Object value) {
        if (value instanceof Number) {
            // Narrowing wraps on overflow, for example 40000 gives -25536.
            return ((Number) value).shortValue();
        }
        final String stringValue = value.toString();
        return Short.valueOf(stringValue);
    }

    /**
     * Gets the int value.
     * 
     * @param value
     *            the value
     * @return the int value
     */
    public Integer getIntValue(Object value) {
        if (value instanceof Number) {
            // Fractions truncate and long values wrap, whereas the string "3.5" throws
            // NumberFormatException.
            return ((Number) value).intValue();
        }
        final String stringValue = value.toString();
        return Integer.valueOf(stringValue);
    }

    /**
     * Gets the string value.
     * 
     * @param value
     *            the value
     * @return the string value
     */
    public String getStringValue(Object value) {
        if (value instanceof String) {
            return (String) value;
        }
        return value.toString();
    }

}
