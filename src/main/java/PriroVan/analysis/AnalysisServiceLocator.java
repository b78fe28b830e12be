package PriroVan.analysis;

import PriroVan.PAL.Util.PriroVanContext;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.analysis.da.ReportMetadataFacade;
import PriroVan.analysis.entities.DimensionFacade;
import PriroVan.analysis.entities.GRCounterFacade;
import PriroVan.analysis.entities.GRCustomPhaseFacade;
import PriroVan.analysis.entities.UserDimensionFacade;
import PriroVan.analysis.entities.UserQueryFacade;
import PriroVan.analysis.model.ReportSetModelFacade;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Class to find entities in the container.
 */
public class AnalysisServiceLocator {

    /**
     * Inicial context in JNDI.
     */
    private InitialContext ic;

    /**
     * Static reference to itself.
     */
    private static AnalysisServiceLocator me;

    /**
     * Resource index of ReportMetadataFacade
     */
    private static final int REPORTMETADATAFACADE = 0;
    /**
     * JNDI name of ReportMetadataFacade
     */
    private static final String REPORTMETADATAFACADE_JNDI = "java:comp/env/ejb/ReportMetadataFacade";
    /**
     * Resource index of DimensionFacade
     */
    private static final int DIMENSIONFACADE = 1;
    /**
     * JNDI name of DimensionFacade
     */
    private static final String DIMENSIONFACADE_JNDI = "java:comp/env/ejb/DimensionFacade";    
    /**
     * Resource index of UserQueryFacade
     */
    private static final int USERQUERYFACADE = 2;
    /**
     * JNDI name of UserQueryFacade
     */
    private static final String USERQUERYFACADE_JNDI = "java:comp/env/ejb/UserQueryFacade";
    /**
     * Resource index of ReportSetModelFacade
     */
    private static final int REPORTSETMODELFACADE = 3;
    /**
     * JNDI name of ReportSetModelFacade
     */
    private static final String REPORTSETMODELFACADE_JNDI = "java:comp/env/ejb/ReportSetModelFacade";
    /**
     * Resource index of GRCustomPhaseFacade
     */
    private static final int GRCUSTOMPHASEFACADE = 4;
    /**
     * JNDI name of GRCustomPhaseFacade
     */
    private static final String GRCUSTOMPHASEFACADE_JNDI = "java:comp/env/ejb/GRCustomPhaseFacade";
    /**
     * Resource index of UserDimensionFacade
     */
    private static final int USERDIMENSIONFACADE = 5;
    /**
     * JNDI name of UserDimensionFacade
     */
    private static final String USERDIMENSIONFACADE_JNDI = "java:comp/env/ejb/UserDimensionFacade";
    /**
     * Resource index of GRCounterFacade
     */
    private static final int GRCOUNTERFACADE = 6;
    /**
     * JNDI name of GRCounterFacade
     */
    private static final String GRCOUNTERFACADE_JNDI = "java:comp/env/ejb/GRCounterFacade";




    static {
        try {
            me = new AnalysisServiceLocator();
        } catch (NamingException se) {
            throw new RuntimeException(se);
        }
    }

    /**
     * Default constructor.
     * only method that can access constructor is this class, singleton
     * @throws NamingException
     */
    private AnalysisServiceLocator() throws NamingException {
        this.ic = PriroVanContext.getContext();
    }

    /**
     * Retrieves this instance
     * @return Instance
     */
    public static AnalysisServiceLocator getInstance() {
    	return me;
    }

    /**
     * Search a resource in jndi from a given resource name
     * @param jndiName
     * @return
     * @throws NamingException
     */
    private Object lookup(String jndiName) throws NamingException {
        return this.ic.lookup(jndiName);
    }

    /**
     * Search a resource in jndi from a resource index
     * @param resource resource index
     * @return resource in jndi
     */
    private Object lookup(int resource) {
        try {
        	
        	
            switch (resource) {
                case REPORTMETADATAFACADE:
                    return this.lookup(REPORTMETADATAFACADE_JNDI);
                case DIMENSIONFACADE:
                    return this.lookup(DIMENSIONFACADE_JNDI); 
                case USERQUERYFACADE:
                    return this.lookup(USERQUERYFACADE_JNDI);
                case REPORTSETMODELFACADE:
                    return this.lookup(REPORTSETMODELFACADE_JNDI);
                case GRCUSTOMPHASEFACADE:
                    return this.lookup(GRCUSTOMPHASEFACADE_JNDI);
                case USERDIMENSIONFACADE:
                    return this.lookup(USERDIMENSIONFACADE_JNDI);
                case GRCOUNTERFACADE:
                    return this.lookup(GRCOUNTERFACADE_JNDI);
                default:
                    throw new RuntimeException("The resource " + resource + " does not exists");
            }
        } catch (NamingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     * Gets reportMetadataFacade
     * @return ReportMetadataFacade
     */
    public ReportMetadataFacade getReportMetadataFacade() {
        return (ReportMetadataFacade) this.lookup(REPORTMETADATAFACADE);
    }
    /**
     * Gets DimensionFacade
     * @return DimensionFacade
     */
    public DimensionFacade getDimensionFacade() {
        return (DimensionFacade) this.lookup(DIMENSIONFACADE);
    }

    /**
     * Delegates to the workflow locator rather than this context, so both locators share one
     * default data source.
     */
    public DataSource getDataSource() {
    	return WorkFlowServiceLocator.getInstance().getDataSource();
    }

    /**
     * Looks up an arbitrary JNDI name; failure becomes an unchecked RuntimeException carrying only
     * the message.
     */
    public DataSource getDataSource(String dataSourceName) {
        try {
            return (DataSource)this.ic.lookup(dataSourceName);
        } catch (NamingException ex) {
            throw new RuntimeException(ex.getMessage());
        }
    }

    public WfclassFacade getWFClassFacade()
    {
    	return WorkFlowServiceLocator.getInstance().getWfclassFacade();
    }
    public WorkflowFacade getWorkFlowFacade()
    {
    	return WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
    }
    public UserQueryFacade getUserQueryFacade()
    {
    	return (UserQueryFacade) this.lookup(USERQUERYFACADE);
    }
    public ReportSetModelFacade getReportSetModelFacade()
    {
    	return (ReportSetModelFacade) this.lookup(REPORTSETMODELFACADE);
    }
    public GRCustomPhaseFacade getGRCustomPhaseFacade() {
		return (GRCustomPhaseFacade) this.lookup(GRCUSTOMPHASEFACADE);
	}
    public UserDimensionFacade getUserDimensionFacade() {
		return (UserDimensionFacade) this.lookup(USERDIMENSIONFACADE);
	}
    public GRCounterFacade getGRCounterFacade()
    {
    	return (GRCounterFacade) this.lookup(GRCOUNTERFACADE);
    }
}
