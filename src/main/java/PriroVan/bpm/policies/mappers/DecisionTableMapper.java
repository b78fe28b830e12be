/*
 * Converts decision tables between the catalog form (DecisionTable with Item, Column, Row and Cell
 * objects) and the DecisionTableVO view form, in both directions. Nested parts are delegated to
 * sub-mappers for definitions, functions, arguments, operators, policy versions and vocabulary
 * contexts, and these share the resolvers handed to the constructor. Going to the VO, the catalog
 * resolver also reloads the policy version, the contexts, the documentation id and the parent
 * precondition, and the XML code is produced last from the filled VO. Going back, the chained
 * cells of each VO row are unrolled into flat rows, and each cell is paired with the column at its
 * position.
 */
package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.CellVO;
import PriroVan.Defs.BusinessPolicies.ColumnVO;
import PriroVan.Defs.BusinessPolicies.DecisionTableVO;
import PriroVan.Defs.BusinessPolicies.DefinitionVO;
import PriroVan.Defs.BusinessPolicies.FunctionVO;
import PriroVan.Defs.BusinessPolicies.PolicyVersionVO;
import PriroVan.Defs.BusinessPolicies.VocabularyContext;
import PriroVan.Defs.BusinessPolicies.serializers.DecisionTableSerializer;
import PriroVan.Defs.BusinessPolicies.serializers.ISerializerFactory;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.bpm.catalog.objects.policies.Cell;
import PriroVan.bpm.catalog.objects.policies.Column;
import PriroVan.bpm.catalog.objects.policies.Context;
import PriroVan.bpm.catalog.objects.policies.DecisionTable;
import PriroVan.bpm.catalog.objects.policies.Item;
import PriroVan.bpm.catalog.objects.policies.PolicyVersion;
import PriroVan.bpm.catalog.objects.policies.Row;
import PriroVan.bpm.policies.PolicyException;
import PriroVan.bpm.policies.mappers.resolvers.ICatalogResolver;
import PriroVan.bpm.policies.mappers.resolvers.IERResolver;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DecisionTableMapper implements IDecisionTableMapper
{
    private ICatalogResolver catalogResolver;
    private IERResolver erResolver;

    private FunctionMapper functionMapper;
    private ArgumentsMapper argumentsMapper;
    private DefinitionMapper definitionMapper;
    private OperatorMapper operatorMapper;
    private PolicyVersionMapper policyVersionMapper;
    private VocabularyContextMapper contextMapper;
    private ISerializerFactory serializerFactory;

    /**
     * Every sub-mapper is created here with the same ER and catalog resolvers, so nested
     * conversions read from the same sources; the operator mapper is the only one that takes no
     * resolver.
     */
    @Inject
    public DecisionTableMapper(IERResolver erResolverArg, ICatalogResolver catalogResolver, ISerializerFactory serializerFactory)
    {
        this.catalogResolver = catalogResolver;
        this.erResolver = erResolverArg;
        functionMapper = new FunctionMapper(erResolverArg, catalogResolver);
        argumentsMapper = new ArgumentsMapper(erResolverArg, catalogResolver);
        definitionMapper = new DefinitionMapper(erResolverArg, catalogResolver);
        operatorMapper = new OperatorMapper();
        policyVersionMapper = new PolicyVersionMapper(catalogResolver);
        contextMapper = new VocabularyContextMapper(erResolverArg, catalogResolver);
        this.serializerFactory = serializerFactory;
    }

    @Override
	public DecisionTableVO getDecisionTableVO(DecisionTable decisionTableBE) throws PolicyException
    {
        DecisionTableVO decisionTable = new DecisionTableVO();
        decisionTable.setName(decisionTableBE.getName());
        decisionTable.setDescription(decisionTableBE.getItem().getDescription());
        decisionTable.setDisplayName(decisionTableBE.getItem().getDisplayName());
        decisionTable.setEnabledFromDate(decisionTableBE.getItem().getEnabledFromDate());
        decisionTable.setEnabledToDate(decisionTableBE.getItem().getEnabledToDate());
        decisionTable.setEnabled(decisionTableBE.getItem().getEnabled());
        decisionTable.setPriority(decisionTableBE.getItem().getPriority());
        decisionTable.setColumns(getColumns(decisionTableBE.getColumns()));
        decisionTable.setCells(getCellsVO(decisionTableBE.getRows()));
        decisionTable.setUuid(decisionTableBE.getId());

        // The policy version is not read from the table itself; it is reloaded from the catalog by
        // the GUID stored on the item and then mapped.
        PolicyVersion businessEntity = this.catalogResolver.loadPolicyVersion(decisionTableBE.getItem().getGuidPolicyVersion());
        PolicyVersionVO policyVersion = this.policyVersionMapper.getPolicyVersionVO(businessEntity);
        decisionTable.setPolicyVersion(policyVersion);
        decisionTable.setUuidParent(decisionTableBE.getParentId());
        decisionTable.setWidth(decisionTableBE.getWidth());
        decisionTable.setHeight(decisionTableBE.getHeight());

        decisionTable.setUuidPolicyDocumentation(this.catalogResolver.getPolicyDocumentationIdByParent(decisionTableBE.getId()));
        decisionTable.setInOverride(this.catalogResolver.hasOverride(decisionTableBE));

          // Set Contexts
          ArrayList contexts = new ArrayList();
          // Only the id of each attached context is used; the full context is reloaded from the
          // catalog before it is mapped.
          for (Context context : decisionTableBE.getContexts()) {
        	  Context contextBusinessEntity = catalogResolver.loadVocabularyContext(context.getId());
              VocabularyContext vocabularyContext = contextMapper.getContextVO(contextBusinessEntity);
              contexts.add(vocabularyContext);
          }
          decisionTable.setVocabularyContexts(contexts);
          decisionTable.setUuidParentPrecondition(this.catalogResolver.loadParentPrecondition(decisionTableBE.getParentId()));
          // These two steps come after every setter, so the content and the XML code are built
          // from the fully populated VO.
          decisionTable.buildDecisionTableContent();
          decisionTable.setXmlCode(new DecisionTableSerializer(serializerFactory, decisionTable).getXmlCode());
          return decisionTable;
    }

    /**
     * Reverse mapping: collections and dates pass through net2java before use, and the policy
     * version is kept only as its uuid, so the VO must carry a non-null policy version.
     */
    @Override
	public DecisionTable getDecisionTableBE(DecisionTableVO decisionTableVO)
    {
        DecisionTable decisionTableBE = new DecisionTable();
        decisionTableBE.setName(decisionTableVO.getName());
        decisionTableBE.setParentId(decisionTableVO.getUuidParent());
        decisionTableBE.setId(decisionTableVO.getUuid());

        for (VocabularyContext context : decisionTableVO.getVocabularyContexts()) {
            decisionTableBE.getContexts().add(contextMapper.getContextBE(context));
        }
        decisionTableBE.setColumns(getColumnsBE((ArrayList<ColumnVO>)BAPropertyUtils.net2java(decisionTableVO.getColumns())));
        // The column list is passed along with the cells because each cell's argument is converted
        // against the column at the same position.
        decisionTableBE.setRows(getRowsBE((ArrayList<CellVO>) BAPropertyUtils.net2java(decisionTableVO.getCells()), (ArrayList)BAPropertyUtils.net2java(decisionTableVO.getColumns())));
        decisionTableBE.setItem(new Item());
        decisionTableBE.getItem().setDescription(decisionTableVO.getDescription());
        decisionTableBE.getItem().setDisplayName(decisionTableVO.getDisplayName());
        decisionTableBE.getItem().setEnabledFromDate((Date)BAPropertyUtils.net2java(decisionTableVO.getEnabledFromDate()));
        decisionTableBE.getItem().setEnabledToDate((Date)BAPropertyUtils.net2java(decisionTableVO.getEnabledToDate()));
        decisionTableBE.getItem().setEnabled(decisionTableVO.isEnabled());
        decisionTableBE.getItem().setPriority(decisionTableVO.getPriority());
        decisionTableBE.getItem().setGuidPolicyVersion(decisionTableVO.getPolicyVersion().getUuid());
        decisionTableBE.setWidth(decisionTableVO.getWidth());
        decisionTableBE.setHeight(decisionTableVO.getHeight());
        return decisionTableBE;
    }

    /**
     * Column order starts at 1 because it is incremented before use; with three columns the VOs
     * get orders 1, 2 and 3. A column with a definition becomes a definition column, and the
     * function is read only when there is no definition.
     */
    private ArrayList getColumns(List<Column> collection) throws PolicyException
    {
        ArrayList columnsVO = new ArrayList();
        int order = 0;
        
        for (Column column : collection)
        {
            order++;
            DefinitionVO definitionVO = new DefinitionVO();
            FunctionVO functionVO = new FunctionVO();
            ColumnVO columnVO = null;

            if (column.getDefinition() != null)
            {
                definitionVO = this.definitionMapper.loadDefinitionVO(column.getDefinition());
                columnVO = new ColumnVO(order, column.getWidth(), definitionVO);
            }
            else
            {
                functionVO = this.functionMapper.loadFunctionVO(column.getFunction());
                columnVO = new ColumnVO(order, column.getWidth(), functionVO);
            }
            columnsVO.add(columnVO);
        }
        return columnsVO;
    }

    /**
     * Each row becomes one head CellVO, and the row's later cells hang from it in a chain. For a
     * row with cells A, B and C the list gets CellVO(A), whose next cells hold CellVO(B), whose
     * next cells hold CellVO(C). Every row must have at least one cell, because the head is read
     * at index 0.
     */
    private ArrayList getCellsVO(List<Row> Rows) throws PolicyException
    {
        ArrayList cellsVO = new ArrayList();

        for (Row row : Rows) {
            CellVO currentCell = new CellVO();
            cellsVO.add(currentCell);

            currentCell.setArgument(argumentsMapper.loadArgumentVO(row.getCells().get(0).getArgument()));
            currentCell.setFunction(functionMapper.loadFunctionVO(row.getCells().get(0).getFunction()));
            currentCell.setoOperator(operatorMapper.loadOperatorVO(row.getCells().get(0).getOperator()));

            // Each following cell of the row is chained to the previous one
            for (int i = 1; i < row.getCells().size(); i++) {
                CellVO cellVO = new CellVO();
                cellVO.setArgument(argumentsMapper.loadArgumentVO(row.getCells().get(i).getArgument()));
                cellVO.setFunction(functionMapper.loadFunctionVO(row.getCells().get(i).getFunction()));
                cellVO.setoOperator(operatorMapper.loadOperatorVO(row.getCells().get(i).getOperator()));
                currentCell.getNextCells().add(cellVO);
                currentCell = cellVO;
            }
        }
        return cellsVO;
    }

    /**
     * The index starts at 1, as the order does in getColumns. Definition and function are both
     * mapped for every column, and a null definition VO gives a null definition.
     */
    private List<Column> getColumnsBE(ArrayList<ColumnVO> columnsVO)
    {
        List<Column> columnsBE = new ArrayList<Column>();

        int index = 0;
        for (ColumnVO columnVO : columnsVO) {
            index++;
            Column columnBE = new Column();
            columnBE.setDefinition(this.definitionMapper.getDefinitionBE(columnVO.getDefinition()));
            columnBE.setFunction(this.functionMapper.getFunctionBE(columnVO.getFunction()));
            columnBE.setIndex(index);
            columnBE.setWidth(columnVO.getWidth());
            columnsBE.add(columnBE);
        }
        return columnsBE;
    }

    /**
     * This inverts getCellsVO. Only the first entry of each next-cells list is followed, and the
     * counter pairs the nth cell in the chain with the nth column. For a chain A→B→C, A maps with
     * column 0, B with column 1 and C with column 2, so no chain may be longer than the column
     * list.
     */
    private List<Row> getRowsBE(ArrayList<CellVO> cellsVO, ArrayList columnsVO)
    {
        List<Row> rows = new ArrayList<Row>();

        for (CellVO cell : cellsVO) {
            Row row = new Row();
            row.setCells(new ArrayList<Cell>());
            Cell cellBE = new Cell();
            row.getCells().add(this.MapperCellBE(cell, (ColumnVO)columnsVO.get(0)));

            int column = 1;
            CellVO currentCell = cell;

            // Walk the chain of next cells, pairing each with its column
            while (currentCell.getNextCells() != null && currentCell.getNextCells().size() > 0) {
                CellVO cellVO = (CellVO) currentCell.getNextCells().get(0);
                cellBE = this.MapperCellBE(cellVO, (ColumnVO)columnsVO.get(column));
                row.getCells().add(cellBE);
                column++;
                currentCell = cellVO;
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * The column goes only to the argument mapper, so that the argument is interpreted for the
     * column it sits in; function and operator are mapped on their own.
     */
    private Cell MapperCellBE(CellVO cellVO, ColumnVO columnVO)
    {
        Cell cellBE = new Cell();
        cellBE.setArgument(this.argumentsMapper.getArgumentBE(cellVO.getArgument(), columnVO));
        cellBE.setFunction(this.functionMapper.getFunctionBE(cellVO.getFunction()));
        cellBE.setOperator(this.operatorMapper.getOperator(cellVO.getoOperator()));
        return cellBE;
    }
}
