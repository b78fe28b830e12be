package PriroVan.bpm.soa;

/**
 * Kind of service an interface calls, as stored in the WSType column of the interface: 1 SOAP,
 * 2 REST. Interfaces stored without a kind (0) are SOAP services.
 */
public enum WebServiceType {
    /**
     * Codes 1 and 2 are the values stored in the WSType column; changing them breaks stored
     * interfaces.
     */
    SOAP((short) 1),
    REST((short) 2);

    private final short value;

    private WebServiceType(short value) {
        this.value = value;
    }

    public short getValue() {
        return value;
    }

    public static WebServiceType convert(short value) {
        switch (value) {
            // A stored 0 reads as SOAP, but SOAP.getValue() is 1, so converting back never yields
            // 0.
            case 0:
            case 1:
                return SOAP;
            case 2:
                return REST;
            default:
                throw new IllegalArgumentException("Unknown WebServiceType value: " + value);
        }
    }
}
