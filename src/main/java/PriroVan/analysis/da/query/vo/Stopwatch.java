package PriroVan.analysis.da.query.vo;

import java.io.Serializable;

/**
 * A stopwatch with its SLA and the counts of its service level bands.
 */
public class Stopwatch implements Serializable {

    private Integer id;
    private String name;
    /**
     * An Integer, unlike the int counts, so it may be null; unboxing a null SLA throws.
     */
    private Integer sla;
    private int[] values;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getSla() {
        return sla;
    }

    public void setSla(Integer sla) {
        this.sla = sla;
    }

    /**
     * Returns the stored array itself, so a caller that writes to it changes this object.
     */
    public int[] getValues() {
        return values;
    }

    public void setValues(int[] values) {
        this.values = values;
    }

}
