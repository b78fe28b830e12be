package PriroVan.bpm.defs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EOverridablePolicyObjectTest {

    @Test
    public void aPolicyRuleNameGivesThePolicyRuleConstant() {
        assertEquals(EOverridablePolicyObject.POLICYRULE, EOverridablePolicyObject.NONE.getValueFromString("PolicyRule"));
    }
}
