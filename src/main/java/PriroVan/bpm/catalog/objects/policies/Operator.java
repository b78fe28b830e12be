package PriroVan.bpm.catalog.objects.policies;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A comparison operator used in a condition or cell: id, name, display name and expression.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Operator {

    /**
     * Fields are bound directly; an absent Id element leaves 0, and absent text elements leave
     * null.
     */
    @XmlElement(name = "Id")
    private int id;
    @XmlElement(name = "Name")
    private String name;
    @XmlElement(name = "DisplayName")
    private String displayName;
    /**
     * The expression is kept as plain text; this class neither parses nor checks it.
     */
    @XmlElement(name = "Expression")
    private String expression;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getExpression() { return expression; }
    public void setExpression(String expression) { this.expression = expression; }
}
