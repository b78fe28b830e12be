package PriroVan.Defs;

/** 
 * Defines the Mapping Types between Process and SubProcess
 */
public class ESubProcessMappingType extends system.Enum
{
    /**
     * Mapping type values run from 1 to 3, so 0 matches none of them. MapAll, at 2, needs no user
     * mapping, while UserDefinedMapping, at 3, requires the user to define the mapping.
     */
    public static final String AN_iNET = "prirovan.defs";

    /** 
     * Specifies that to run a subprocess is not required to define any mapping
     */
    public static ESubProcessMappingType None = new ESubProcessMappingType(1);

    /** 
     * Specifies that to run a subprocess will be created by default a new instance and each entity in the process
     * will be mapped to its subprocess.
     */
    public static ESubProcessMappingType MapAll = new ESubProcessMappingType(2);

    /** 
     * Specifies that the mapping is defined by the user
     */
    public static ESubProcessMappingType UserDefinedMapping = new ESubProcessMappingType(3);

    public ESubProcessMappingType()
    {
        super();
    }

    public ESubProcessMappingType(long value)
    {        
		super(value);
    }
}
