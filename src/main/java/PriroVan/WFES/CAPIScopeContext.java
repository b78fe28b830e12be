package PriroVan.WFES;

import PriroVan.ContextManager.CaseScope;
import PriroVan.ContextManager.ScopeAttribute;
import PriroVan.ContextManager.ScopeItemDefinition;
import PriroVan.ContextManager.Scopeable;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.xpath.AttributeNotFoundException;

import system.NotImplementedException;
import system.Objectpeer;
import system.string;

/**
 * Todas las relaciones, atributos entidades
 */
public class CAPIScopeContext extends Objectpeer implements Scopeable
{
	/**
	 * Used only by containsAttribute and getScopeAttribute, to log their arguments and return
	 * values.
	 */
	private static final Logger log = LoggerFactory.getLogger(CAPIScopeContext.class);

        /**
         * Variables locales
         */
        public String xpathContext;
        /**
         * The wrapped case scope; each xpath operation is forwarded to it after the context prefix
         * is applied.
         */
        public CaseScope scope;

    /**
     * Property Get XPathContext
     */
    public String getXPathContext()
    {
        return xpathContext;
    }

    /**
     * Property Set XPathContext
     */
    public void setXPathContext(String value)
    {
        xpathContext = value;
    }

        /**
         * Constructor por default
         */
        public CAPIScopeContext()
        {
        }//public CAPIScopeContext()


        ///Constructor
        ///@param _scope Case Scope to wrap.
        ///@param _xpathContext The xpath context for the this instance.
        public CAPIScopeContext(CaseScope _scope, String _xpathContext) 
        {
            xpathContext = _xpathContext;
            // A non-empty context gets a trailing dot so relative paths can be appended straight
            // after it: "Order" becomes "Order.", and "Order" plus "Total" gives "Order.Total". An
            // empty context stays empty, so paths pass through unchanged.
            xpathContext = string.Concat(xpathContext, string.get_Length(_xpathContext) > 0 ? "." : "");
            scope = _scope;
        }//public CAPIScopeContext(CaseScope _scope, String _xpathContext)


        /// Get an xpath value.
        /// @param xpath The xpath to find.
        /// @return The found value.
        @Override
        public Object getXPath(String xpath) 
        {
            String sXpath = "";
            String sContext = "";
            Object value = null;
            
            // Angle brackets are removed before the context is added, so "<Total>" and "Total"
            // resolve to the same path.
            sXpath = string.Replace(string.Replace(xpath, "<", ""), ">", "");
            // The context goes right after the opening parenthesis of a function call
            if (string.IndexOf(sXpath, "(") > -1)
            {
                // When the path holds a function call, the context goes right after the first "(":
                // with context "Order." the path "sum(Lines.Amount)" becomes
                // "sum(Order.Lines.Amount)". Only the first parenthesis gets the prefix.
                sContext = string.Substring(sXpath, 0, string.IndexOf(sXpath, "(") + 1);
                sContext = string.Concat(sContext, xpathContext);
                sContext = string.Concat(sContext, string.Substring(sXpath, string.IndexOf(sXpath, "(") + 1));
                sXpath = sContext;
            }
            else
                sXpath = string.Concat(xpathContext, sXpath);
            value = scope.getXPath(sXpath);
            // The scope value is converted before it is returned, matching the conversion in
            // setXPath.
            value = BAPropertyUtils.java2net(value);
            return value;
        }//public Object getXPath(String xpath)


        /// Set an xpath value.
        /// @param xpath The xpath to set.
        /// @param val The value to set.
        @Override
        public void setXPath(String xpath, Object val)
        {
            // Unlike getXPath, the value is converted and the context is prefixed, but angle
            // brackets are not stripped and function calls get no special handling.
            val = BAPropertyUtils.net2java(val);
            scope.setXPath(string.Concat(xpathContext, xpath), val);
                
        }//public void setXPath(String xpath, Object val)
    

	    /// Add a relation to the current selector xpath + the expression parameter
        /// Passes the relation to the scope of the CAPIWorkItem
        /// @param xpathRelation A child xpath expression to add the relation.
        /// @returns The new entity added.
        @Override
        public Object addRelation(String xpathRelation) 
        {
            return scope.addRelation(string.Concat(xpathContext, xpathRelation));
        }//public Object addRelation(String xpathRelation) 


        /// Add a existing entity to the relation given by the expression parameter
        /// Passes the relation to the scope of the CAPIWorkItem
        /// @param xpathRelation An xpath expression to add the relation.
        /// @param id The id of the child entity to be added.
        /// @returns The new entity added.
        @Override
        public Object addRelation(String xpathRelation, int id)
        {
            // The context is not prefixed here, unlike the single-argument overload, so
            // xpathRelation must be a full path from the case scope.
            return scope.addRelation(xpathRelation, id);
        }//public Object addRelation(String xpathRelation, int id)


        /// Remove the relation given by the expression parameter
        /// Passes the removal of the relation to the scope of the CAPIWorkItem
        /// @param xpathRelation An xpath expression to remove the relation.
        /// @param deleteEntity Whether the related entity is deleted too
        @Override
        public void removeRelation(String xpathRelation, boolean deleteEntity)
        {
            // As with addRelation by id, the context is not prefixed, so the path must be a full
            // path.
            scope.removeRelation(xpathRelation, deleteEntity);
        }//public void removeRelation(String xpathRelation, boolean deleteEntity)


        /// CheckPoint the actual wrapped scope.
        /// @see CaseScope#checkPoint()
        @Override
        public void checkPoint() 
        {
            scope.checkPoint();
        }//public void checkPoint() 


        /// Rollback to the previos checkpoint in the actual wrapped scope.
        /// @see CaseScope#rollback()
        @Override
        public void rollback()
        {
            scope.rollback();
        }//public void rollback()


        /// Commit the data to the persistent storage the actual wrapped scope.
        /// @see CaseScope#commitData()
        @Override
        public void commitData() 
        {
            scope.commitData();
        }//public void commitData() 

	
	
        /**
         * Not implemented methods
         */
        @Override
        public ScopeItemDefinition getItemDefinition(String name) throws AttributeNotFoundException
        {
            // Both item-definition lookups always throw here; CAPIWorkItem forwards them to its
            // scope instead.
            throw new NotImplementedException();
        }//public ScopeItemDefinition getItemDefinition(String name) 

        @Override
        public ScopeItemDefinition getItemDefinitionNull(String Name)
        {
            throw new NotImplementedException();
        }


        @Override
        public boolean containsAttribute(String name) 
        {
            log.logParameters("containsAttribute",  name);
            // The name is passed to the scope without the context prefix.
            boolean contains = scope.containsAttribute(name);
            log.logReturnValue("containsAttribute",  contains);
            return contains;
        }//public boolean containsAttribute(String name) 

        @Override
        public ScopeAttribute getScopeAttribute(String name)
        {
            log.logParameters("getScopeAttribute",  name);
            // The name is passed to the scope as is, without the context prefix.
            ScopeAttribute scopeAttribute = scope.getScopeAttribute(name);
            log.logReturnValue("getScopeAttribute",  scopeAttribute);
            return scopeAttribute;
        }
    
}//public class CAPIScopeContext
