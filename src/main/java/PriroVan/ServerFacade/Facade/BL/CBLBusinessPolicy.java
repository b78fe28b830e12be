package PriroVan.ServerFacade.Facade.BL;

import PriroVan.Defs.BusinessPolicies.DA.BPValueObjectDA;
import PriroVan.Defs.BusinessPolicies.FunctionVO;

import java.util.ArrayList;

/**
 * Business policies at the server facade: the business-layer operations, plus the library
 * functions (rules of the function library), which the function manager loads through this class.
 */
public class CBLBusinessPolicy extends PriroVan.BL.CBLBusinessPolicy {
    public static final String AN_iNET = "prirovan.serverfacade";

    /**
     * The function manager loads the library functions through this override, which reads them
     * with BPValueObjectDA.
     */
    @Override
    public ArrayList<FunctionVO> getLibraryFunctions() {
        return BPValueObjectDA.getLibraryFunctions();
    }
}
