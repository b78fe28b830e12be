/*
 * Contract for a business rule condition that exposes the operator it applies, its condition type,
 * its argument list, its vocabulary data keyed by string and a text form of its content.
 * ConditionSerializerFactory reads the condition type to choose a serializer.
 */
package PriroVan.Defs.BusinessPolicies.Interfaces;

import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.EConditionType;
import PriroVan.Defs.BusinessPolicies.OperatorVO;
import PriroVan.Defs.BusinessPolicies.VocabularyData;

import java.util.ArrayList;
import java.util.HashMap;

public interface IConditionVO
{
	
	OperatorVO getOperatorVO();

    public void setOperatorVO(OperatorVO oOperatorVO);
	
	
	 EConditionType getEConditionType();

	 ArrayList<ArgumentVO> getArguments();
    
	 HashMap<String, VocabularyData> getVocabularyData();
    
    /**  
     * Returns a string representing the condition content
     */
	 public String getStringValue();
}
