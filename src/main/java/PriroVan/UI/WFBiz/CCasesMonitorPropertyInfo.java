package PriroVan.UI.WFBiz;

import system.Objectpeer;
import system.string;

/**
 * Holds the names and entity data that describe one filterable property of the cases monitor, and
 * builds the control names derived from the property name.
 */
public class CCasesMonitorPropertyInfo  extends Objectpeer {

	public CCasesMonitorPropertyInfo()
	{
		m_oEntityId = new EEntityId();
	}
	
	/**
	 * Returns "idParent" followed by the property name, e.g. "idParent" plus "Employee" gives
	 * "idParentEmployee".
	 */
	public String get_ParentProperty() {
		return string.Concat("idParent", m_sPropertyName);
	}

	/**
	 * Desc: Returns the hidden control name Form: h\_[PropertyName] Ej:
	 * h_FormStatus
	 */
	public String get_HiddenControlName() {
		return string.Concat("h_", m_sPropertyName);
	}

	/**
	 * Desc: Returns the combo control name Form: ddl[PropertyName] Ej:
	 * ddlFormStatus
	 */
	public String get_ComboControlName() {
		return string.Concat("ddl", m_sPropertyName);
	}

	/**
	 * Returns the data grid control name, "dg" plus the property name, e.g. "dgFormStatus".
	 */
	public String get_DataGridControlName() {
		return string.Concat("dg", m_sPropertyName);
	}

	/**
	 * Returns the tree drop control name, "tdd" plus the property name, e.g. "tddFormStatus".
	 */
	public String get_TreeDropControlName() {
		return string.Concat("tdd", m_sPropertyName);
	}

	/**
	 * Same as the five-argument constructor with the organization flag set to false.
	 */
	public CCasesMonitorPropertyInfo(String sPropertyName, EEntityId oEntityId, String sSurrogateKeyName,
		String sDisplayAttribName) {
		m_sPropertyName = sPropertyName;
		// Stores a member-wise clone so later changes to the caller's entity id object do not
		// change this instance; a null oEntityId throws here.
		m_oEntityId = (EEntityId) oEntityId.MemberwiseClone();
		m_sDisplayAttribName = sDisplayAttribName;
		m_sSurrogateKeyName = sSurrogateKeyName;
		m_bOrganizationRelated = false;
	}

	/**
	 * Creates a new instance of the class, with all its params.
	 * 
	 * @param sPropertyName
	 *            - Property name (ej: Employee)
	 * @param oEntityId
	 *            - Identity of the property's entity (ej: Persona's EntityId)
	 * @param sSurrogateKeyName
	 *            - Attribute of the surrogate key (ej: DepartmentId)
	 * @param sDisplayAttribName
	 *            - Attribute that shall be displayed in the combo (ej: Name)
	 * @param bOrganizationRelated
	 *            - Whether the property is related to the organization
	 */
	public CCasesMonitorPropertyInfo(String sPropertyName, EEntityId oEntityId, String sSurrogateKeyName,
		String sDisplayAttribName, boolean bOrganizationRelated) {
		m_sPropertyName = sPropertyName;
		m_oEntityId = (EEntityId) oEntityId.MemberwiseClone();
		m_sDisplayAttribName = sDisplayAttribName;
		m_sSurrogateKeyName = sSurrogateKeyName;
		m_bOrganizationRelated = bOrganizationRelated;
	}

	public String m_sPropertyName;

	public EEntityId m_oEntityId;

	public String m_sSurrogateKeyName;

	public String m_sDisplayAttribName;

	public boolean m_bOrganizationRelated;

	public static final String AN_iNET = "prirovan.ui";
}
