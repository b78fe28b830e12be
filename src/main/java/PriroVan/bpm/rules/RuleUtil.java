/*
 * Helpers for rule code: recognising and unpacking inline <Rule:name/> expressions, and building a
 * DataTable from a list of entities for a grid. The table gets one column per attribute of the
 * entity that the grid xpath reaches from the case's application entity, plus optional
 * nested-attribute columns and an id column. It then gets one row per record, with entity-valued
 * properties reduced to their ids and nulls stored as DBNull.
 */
package PriroVan.bpm.rules;

import PriroVan.EntityManager.CAttribute;
import PriroVan.EntityManager.CEntity;
import PriroVan.EntityManager.Entities.BaseEntity;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.PAL.Util.BACEntityManagerUtil;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.CWorkItem;

import java.util.Iterator;
import java.util.List;

import system.Collections.ICollection;
import system.Collections.IEnumerator;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;

/**
 * Util functions for rules.
 */
public class RuleUtil {

    private static final Logger log = LoggerFactory.getLogger(RuleUtil.class);

    /**
     * Transform expression <Rule:rulename/> to rulename
     *
     * @param expressision <Rule:rulename/>
     * @return rulename.
     */
    public static String getRuleNameFromExpression(String expressision) {
        log.logParameters("getRuleNameFromExpression", expressision);
        // Skips the six characters of the "<Rule:" prefix and drops the last character, then
        // removes slashes: "<Rule:Total/>" gives "Total/" and then "Total".
        String ruleName = expressision.substring(6, expressision.length() - 1);
        ruleName = ruleName.replace("/", "");
        log.logReturnValue("getRuleNameFromExpression", ruleName);
        return ruleName;
    }

    /**
     * Check if the expression is a rule expression.
     *
     * @param expression expression to check.
     * @return true if is rule expression.
     */
    public static boolean isRuleExpression(String expression) {
        log.logParameters("isRuleExpression", expression);
        boolean ruleExpression = false;
        // The prefix check is case-insensitive and the closing check is not; null is never a rule
        // expression.
        if ((expression != null) && expression.toUpperCase().startsWith("<RULE:") && expression.endsWith(">")) {
            ruleExpression = true;
        }
        log.logReturnValue("isRuleExpression", ruleExpression);
        return ruleExpression;
    }

    /**
     * Gets a data table from gridXPath, xpathContext and gridRecords.
     * @param wi Case instance.
     * @param gridXPath destination grid xpath.
     * @param xpathContext context xpath for gridXpath 
     * @param gridRecords parent entities to add as rows.
     * @param nestedAttributes attributes required to accept nested attributes, example supplier.name.
     * @return DataTable with one row per grid record.
     */
    public static DataTable getDataTable(CWorkItem wi, String gridXPath, String xpathContext, List<BaseEntity> gridRecords, String[] nestedAttributes) {
        log.logParameters("getDataTable", wi, gridXPath, xpathContext, gridRecords, nestedAttributes);
        DataTable dtData = null;

        try {
            
            CEntity applicationEntity = wi.get_Process().get_ApplicationEntity();
            // Resolves the grid's entity definition by walking the grid xpath, converted to
            // metadata form, from the application entity of the case's process.
            CEntity rightEntity = BACEntityManagerUtil.GetEMEntityXPath(applicationEntity, BACEntityManagerUtil.convertXPathToMetadata(gridXPath));

            dtData = new DataTable();
            ICollection attributesCollection = rightEntity.get_Attributes().get_Values();
            IEnumerator attributesEnumerator = attributesCollection.GetEnumerator_IEnumerable();
            CAttribute attribute;

            while (attributesEnumerator.MoveNext_IEnumerator()) {
                attribute = (CAttribute) attributesEnumerator.get_Current_IEnumerator();
                // Each attribute of the grid entity becomes a typed column named after the
                // attribute.
                dtData.get_Columns().Add(attribute.get_Name(), attribute.get_PlatformType());
            }
                     
            CAttribute att;
            // Nested attributes are optional; with null, the table has only the attribute columns
            // and id.
            if(nestedAttributes!=null){
                String nestedXPath;
                for(String nestedAttribute:nestedAttributes){
                    // Nested column types come from the full path context.grid.nested, with "__"
                    // in the context and nested name read as dots: for context "Case__Order", grid
                    // "Items" and nested "supplier.name" the path is
                    // "Case.Order.Items.supplier.name" and the column is "supplier__name".
                    nestedXPath = xpathContext.replaceAll("__",".");
                    if(nestedXPath.length()>0){
                        nestedXPath+=".";
                    }

                    nestedXPath+=gridXPath + "." + nestedAttribute.replaceAll("__",".");
                    att = BACEntityManagerUtil.GetEMAttXPath(applicationEntity,
                                BACEntityManagerUtil.convertXPathToMetadata(nestedXPath));
                    dtData.get_Columns().Add(nestedAttribute.replaceAll("\\.","__"),att.get_PlatformType());                    
                  }                
            }

            // Add id tableData
            dtData.get_Columns().Add("id");

            String xpath = xpathContext.replaceAll("__",".");
            if (xpath.length()>0 && !xpath.endsWith(".")) {
                 xpath += ".";
            }

            xpath += gridXPath;
            

            // With null records the table keeps its columns and has no rows.
            if (gridRecords != null) {
                DataRow drChild;
                Object oData;
                Iterator iterChild = gridRecords.iterator();

                while (iterChild.hasNext()) {
                    drChild = dtData.NewRow();
                    oData = iterChild.next();
                    // The attribute enumerator is used up by the column pass and by each earlier
                    // row, so a new one is taken for every record.
                    attributesCollection = rightEntity.get_Attributes().get_Values();
                    attributesEnumerator = attributesCollection.GetEnumerator_IEnumerable();

                    while (attributesEnumerator.MoveNext_IEnumerator()) {
                        CAttribute oAtt = (CAttribute) attributesEnumerator.get_Current_IEnumerator();
                        Object propValue = BAPropertyUtils.getProperty(oData, oAtt.get_Name());                                                
                        
                        // Entity-valued properties are stored as their id, keeping cells as plain
                        // values; other values are converted to platform types and null becomes
                        // DBNull.
                        if (propValue instanceof BaseEntity) {
                            Object id = ((BaseEntity) propValue).getId();
                            drChild.set_Item(oAtt.get_Name(), id);
                        } else {
                            propValue = BAPropertyUtils.java2net(propValue);
                            drChild.set_Item(oAtt.get_Name(), propValue != null ? propValue : DBNull.Value);
                        }
                    }

                    if(nestedAttributes!=null){
                        for(String nestedAttribute:nestedAttributes){
                            // Nested values are read by path relative to the record itself and
                            // stored under the same "__" column name created above.
                            Object propValue = BAPropertyUtils.getPropertyXPath(oData, nestedAttribute);
                            String columnName = nestedAttribute.replaceAll("\\.","__");                    
                            if (propValue instanceof BaseEntity) {

                                Object id = ((BaseEntity) propValue).getId();
                                drChild.set_Item(columnName, id);
                            } else {
                                propValue = BAPropertyUtils.java2net(propValue);
                                drChild.set_Item(columnName, propValue != null ? propValue : DBNull.Value);
                            }
                        }
                    }
                    
                    // The record's own id fills the extra id column added after the attribute
                    // columns.
                    drChild.set_Item("id", BAPropertyUtils.getProperty(oData, "id"));
                    dtData.get_Rows().Add(drChild);
                }
            }

        } catch (BABeanUtilsException ex) {
            // Property access failures from the bean utilities are rethrown unchecked.
            throw new PriroVanRuntimeException(ex);
        }

        log.logReturnValue("getDataTable", dtData);
        return dtData;
    }
}
