package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.ArgumentVO;
import PriroVan.Defs.BusinessPolicies.FunctionManager;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.ENumberError;
import PriroVan.bpm.catalog.objects.policies.Function;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.rules.entities.BizRuleFacade;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Mapper to convert {@link Function} objects into {@link FunctionVO} objects.
 */
public class FunctionMapper {

    /**
     * Argument mapper.
     */
    private ArgumentsMapper argumentsMapper;

    /**
     * Constructor function.
     *
     * @param catalogResolver
     *            Argument method for resolution of entities.
     * @param erResolver
     *            External ER resolver.
     */
    public FunctionMapper(final IERResolver erResolver, final ICatalogResolver catalogResolver) {
        // This argument mapper belongs to this FunctionMapper alone and is separate from the one
        // held by ExecutionStatementMapper.
        argumentsMapper = new ArgumentsMapper(erResolver, catalogResolver);
    }

    /**
     * Constructs a functionBE from a functionVO.
     *
     * @param functionVO
     *            The FunctionVO.
     * @return The designed functionBE.
     */
    public Function getFunctionBE(final FunctionVO functionVO) {
        Function function;

        // A null function maps to null, so a statement or argument with no function round-trips
        // without failing.
        if (functionVO == null)
            return null;

        function = new Function();
        // Library rules are looked up by guid in the catalog, while built-in functions use the
        // fixed table in getInternalFuncionId.
        if (!functionVO.isIsLibraryRule()) {
            function.setIdFunction(getInternalFuncionId(functionVO.getId()));
        } else {
            function.setIdFunction(getGuidFunction(functionVO.getId()));
        }

        function.setName(functionVO.getName());
        function.setDataType(functionVO.getDataType());
        function.setNumberOfArguments(functionVO.getNumberOfParameters());
        function.setArguments(argumentsMapper.getArgumentsBE(functionVO.getArguments()));

        return function;
    }

    /**
     * Constructs and loads a functionVO from a functionBE.
     *
     * @param functionBE
     *            The FunctionBE.
     * @return The designed functionVO.
     * @throws PolicyException
     */
    FunctionVO loadFunctionVO(final Function functionBE) throws PolicyException {
        // Retrieve the id number of the function.
        UUID guidFunction;
        int idFunction;
        FunctionVO functionVO;
        ArgumentVO argumentVO;
        ArrayList arguments;

        if (functionBE == null) {
            return null;
        }

        guidFunction = functionBE.getIdFunction();

        // The upper-cased text must match the upper-case constants in getIdFunctionInternal
        // exactly.
        idFunction = getIdFunctionInternal(guidFunction.toString().toUpperCase());

        // The VO comes from FunctionManager, and its argument list is replaced below.
        functionVO = FunctionManager.getInstance().getFunction(idFunction);

        if (functionVO == null)
            throw new PolicyException("Error Code: (" + ENumberError.e125.getErrorCode()
                                    + "), Business Library Rule (" + idFunction + ") does not exist");
        arguments = new ArrayList();

        // The declared parameters decide the count. For example, with 3 declared and 2 stored, the
        // third argument gets the declared type and entity but no value; extra stored arguments
        // are dropped.
        for (int i = 0; i < functionVO.getArguments().size(); i++) {
            if (i < functionBE.getArguments().size()) {
                argumentVO = argumentsMapper.loadArgumentVO(functionBE.getArguments().get(i));
            } else {
                argumentVO = new ArgumentVO();
                argumentVO.setDataType(functionVO.getArguments().get(i).getDataType());
                argumentVO.setIdRelatedEntity(functionVO.getArguments().get(i).getIdRelatedEntity());
            }
            // Display names always come from the declaration and never from the stored argument.
            argumentVO.setDisplayName(functionVO.getArguments().get(i).getDisplayName());
            arguments.add(argumentVO);
        }
        functionVO.setArguments(arguments);

        return functionVO;
    }

    /**
     * Search for the id of the function given the guid in the catalog.
     *
     * @param uuid
     *            The guid of the function.
     * @return The id of the function.
     */
    private int getIdFunction(final String uuid) {
        BizRuleFacade bizRuleFacade;
        Integer bizRuleFound;
        bizRuleFacade = MetadataEntitiesServiceLocator.getInstance().getBizRuleFacade();

        bizRuleFound = bizRuleFacade.findByUUID(uuid);

        // Unboxing gives a NullPointerException if the catalog has no rule for the guid.
        return bizRuleFound;
    }

    /**
     * Search for the guid of the function given the id in the catalog.
     *
     * @param idFunction
     *            The id of the function.
     * @return The guid of the function.
     */
    private UUID getGuidFunction(final int idFunction) {
        BizRuleFacade bizRuleFacade;
        String bizRuleFound;
        bizRuleFacade = MetadataEntitiesServiceLocator.getInstance().getBizRuleFacade();

        bizRuleFound = bizRuleFacade.findByIdRule(idFunction);

        // UUID.fromString throws if the catalog returns null or a malformed string.
        return UUID.fromString(bizRuleFound);
    }

    /**
     * Resolves the id of a built-in function from its guid, falling back to
     * the catalog for any other function.
     *
     * @param guidFunction
     *            The guid function.
     * @return The id of the function.
     */
    private int getIdFunctionInternal(final String guidFunction) {
        // Ids 1 to 6 are the built-in functions, and this table must stay the exact inverse of
        // getInternalFuncionId.
        if (guidFunction.equals("5174ED87-93F5-4398-9A2B-B79A64765E86"))
            return 1;
        else if (guidFunction.equals("33519141-BD79-4ED7-A6B0-DBB4217B0940"))
            return 2;
        else if (guidFunction.equals("0E2CD48D-D018-42BB-9B01-827064F1A79A"))
            return 3;
        else if (guidFunction.equals("BF918CB7-48C2-4AE8-BA75-B70DF33E23E6"))
            return 4;
        else if (guidFunction.equals("87A7713C-1651-46F0-AF29-A7A7C2B00955"))
            return 5;
        else if (guidFunction.equals("7CFE8F2E-E3FC-45CD-B91E-24B88D306A7C"))
            return 6;
        else {
            return getIdFunction(guidFunction);
        }
    }

    /**
     * Maps the id of a built-in function to its guid; any other id gives the
     * empty guid.
     *
     * @param idFunction
     *            The id of the function.
     * @return The guid of the function.
     */
    private UUID getInternalFuncionId(final int idFunction) {
        switch (idFunction) {
            case 1:
                return UUID.fromString("5174ED87-93F5-4398-9A2B-B79A64765E86");
            case 2:
                return UUID.fromString("33519141-BD79-4ED7-A6B0-DBB4217B0940");
            case 3:
                return UUID.fromString("0E2CD48D-D018-42BB-9B01-827064F1A79A");
            case 4:
                return UUID.fromString("BF918CB7-48C2-4AE8-BA75-B70DF33E23E6");
            case 5:
                return UUID.fromString("87A7713C-1651-46F0-AF29-A7A7C2B00955");
            case 6:
                return UUID.fromString("7CFE8F2E-E3FC-45CD-B91E-24B88D306A7C");
            default:
                // An unknown non-library id maps to the empty guid, which loadFunctionVO later
                // sends to the catalog lookup.
                return UtilMapper.getEmptyUUID();
        }

    }
}
