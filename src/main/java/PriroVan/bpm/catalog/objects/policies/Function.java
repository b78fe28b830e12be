package PriroVan.bpm.catalog.objects.policies;

import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A call of a function in a policy: the function's id, name, result data type and arguments.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Function {

    @XmlElement(name = "IdFunction")
    @XmlJavaTypeAdapter(MetadataObject.UUIDAdapter.class)
    private UUID idFunction;
    @XmlElement(name = "Name")
    private String name;
    @XmlElement(name = "DataType")
    private DataType dataType;
    /**
     * Kept apart from the arguments list. Nothing here keeps it equal to that list's size.
     */
    @XmlElement(name = "NumberOfArguments")
    private int numberOfArguments;
    @XmlElementWrapper(name = "Arguments")
    @XmlElement(name = "Argument")
    private List<Argument> arguments;

    public UUID getIdFunction() { return idFunction; }
    public void setIdFunction(UUID idFunction) { this.idFunction = idFunction; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public DataType getDataType() { return dataType; }
    public void setDataType(DataType dataType) { this.dataType = dataType; }
    public int getNumberOfArguments() { return numberOfArguments; }
    public void setNumberOfArguments(int numberOfArguments) { this.numberOfArguments = numberOfArguments; }

    public List<Argument> getArguments() {
        // Created on first read so callers may add arguments directly. A null passed to
        // setArguments is replaced here.
        if (arguments == null)
            arguments = new ArrayList<Argument>();
        return arguments;
    }

    public void setArguments(List<Argument> arguments) { this.arguments = arguments; }
}
