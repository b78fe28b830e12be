package PriroVan.Defs.BusinessPolicies;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

/**
 * A policy item laid out as a grid of columns and cells, with the rules derived from it.
 */
public class DecisionTableVO extends PolicyItemVO implements Serializable {

	private ArrayList<CellVO> cells;

	private ArrayList<ColumnVO> columns;

	private UUID uuidParent;

	private UUID uuidPolicyDocumentation;

	private int height;

	private ArrayList<RuleCodeVO> rulesCode;

	private int width;

	public DecisionTableVO() {
		super();
		// This starts with an empty map, so buildDecisionTableContent only adds entries and never
		// needs to create the map.
		this.usedVocabulary = new HashMap<String, VocabularyData>();
	}

	/**
	 * @return the cells
	 */
	public ArrayList<CellVO> getCells() {
		return cells;
	}

	/**
	 * @param cells
	 *            the cells to set
	 */
	public void setCells(ArrayList<CellVO> cells) {
		this.cells = cells;
	}

	/**
	 * @return the columns
	 */
	public ArrayList<ColumnVO> getColumns() {
		return columns;
	}

	/**
	 * @param columns
	 *            the columns to set
	 */
	public void setColumns(ArrayList<ColumnVO> columns) {
		this.columns = columns;
	}

	/**
	 * @return the height property from the decisiontable definition in the Xml.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the rules
	 */
	public ArrayList<RuleCodeVO> getRulesCode() {
		return rulesCode;
	}

	/**
	 * @param rulesCode the rulesCode to set
	 */
	public void setRulesCode(ArrayList<RuleCodeVO> rulesCode) {
		this.rulesCode = rulesCode;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Call this only after the columns are set. With null columns it throws a
	 * NullPointerException.
	 */
	public void buildDecisionTableContent() {
		loadVocabulary();
	}

	private void loadVocabulary() {
		Iterator iterator = null;
		// Only definition columns carry vocabulary. Function columns add nothing.
		for (ColumnVO columnVO : this.columns) {
			if(columnVO.getDefinition() != null)
			{
				HashMap<String, VocabularyData> definitionVocabularyData = columnVO
						.getDefinition().getVocabularyData();
				iterator = definitionVocabularyData.entrySet().iterator();
				while (iterator.hasNext()) {
					Object entryObject = iterator.next();
					Map.Entry entry = (Map.Entry) entryObject;
					VocabularyData data = (VocabularyData) entry.getValue();
					// On a duplicate key the first column keeps its entry. For example, columns A
					// and B both holding key k leave A's data in the map.
					if (!usedVocabulary.containsKey(data.getKey())) {
						usedVocabulary.put(data.getKey(), data);
					}
				}
			}
		}
	}

	public static DecisionTableVO CreateDecisionTablePartially(int id,
			int policyItemId, String name, String displayName,
			String description, int priority, boolean enabled,
			Date enabledFromDate, Date enabledToDate,
			int idPolicyDocumentation, int idParentPrecondition,
			ArrayList alVocabularyContexts, ArrayList rulesCode,
			PolicyVersionVO policyVersion) {
		return null;
	}

	/**
	 * @return the uuidParent
	 */
	public UUID getUuidParent() {
		return uuidParent;
	}

	/**
	 * @param uuidParent the uuidParent to set
	 */
	public void setUuidParent(UUID uuidParent) {
		this.uuidParent = uuidParent;
	}

	/**
	 * @return the uuidPolicyDocumentation
	 */
	public UUID getUuidPolicyDocumentation() {
		return uuidPolicyDocumentation;
	}

	/**
	 * @param uuidPolicyDocumentation the uuidPolicyDocumentation to set
	 */
	public void setUuidPolicyDocumentation(UUID uuidPolicyDocumentation) {
		this.uuidPolicyDocumentation = uuidPolicyDocumentation;
	}
}
