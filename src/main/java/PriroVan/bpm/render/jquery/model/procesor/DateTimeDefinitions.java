package PriroVan.bpm.render.jquery.model.procesor;

/**
 * The date and date-time patterns (java.text.SimpleDateFormat) of dates exchanged as JSON with
 * the client.
 */
public enum DateTimeDefinitions {
    JSON_DATE_FORMAT("yyyy-MM-dd"),
    JSON_DATE_TIME_FORMAT("yyyy-MM-dd'T'HH:mm:ss");

    private final String format;

    private DateTimeDefinitions(String format) {
        this.format = format;
    }

    public String getFormat() {
        return format;
    }
}
