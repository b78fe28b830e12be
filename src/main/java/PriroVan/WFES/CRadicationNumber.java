/*
 * Loads a numbering setup for one application and then builds numbers for its cases from it. The
 * int constructor sets defaults and then calls LoadData. LoadData uses this application's row with
 * radNumberLevel 1, otherwise the row with radNumberLevel 0, otherwise built-in defaults. It
 * stores the assign point, configuration, prefix, suffix, sequence id and rule id in public
 * fields. GetNextRadicationNumber reads those fields and returns one of three things: the case id,
 * the prefix plus the next sequence value plus the suffix, or a rule result. The no-argument
 * constructor skips all of this, so the fields keep Java defaults until LoadData is called.
 */
package PriroVan.WFES;

import PriroVan.Authentication.CCredential;
import PriroVan.Defs.ERadicationNumberConfiguration;
import PriroVan.Defs.ERadiciationNumberAssignAt;
import PriroVan.Rules.CRuleEngine;
import PriroVan.WFES.Util.CSequenceManager;

import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;

import system.Convert;
import system.DBNull;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;
import system.string;

public class CRadicationNumber extends system.Objectpeer
{
	/// <summary>
	/// Prirovan WFES library
	/// </summary>
	public static final String AN_iNET = "prirovan.wfes";
	
	/// <summary>
	/// Application Id
	/// </summary>
	public int m_idApplication;

	/// <summary>
	/// Assignation.
	/// </summary>
	public ERadiciationNumberAssignAt m_eAssignAt =	new ERadiciationNumberAssignAt();
	
	/// <summary>
	/// Returns the assign at
	/// </summary>
	public ERadiciationNumberAssignAt get_AssignAt()
	{
		ERadiciationNumberAssignAt label_result = null;
		label_result = new ERadiciationNumberAssignAt();
		// The caller gets a memberwise copy, so reassigning fields on the returned value leaves
		// m_eAssignAt untouched.
		label_result = ((ERadiciationNumberAssignAt)m_eAssignAt.MemberwiseClone());
		return label_result;
	}

	/// <summary>
	/// Datarow Radication.
	/// </summary>
	public system.Data.DataRow m_drRadicationNumber;
	
	/// <summary>
	/// Radication Number Configuration.
	/// </summary>
	public ERadicationNumberConfiguration m_eConfiguration =	new ERadicationNumberConfiguration();
	
	/// <summary>
	/// Prefix.
	/// </summary>
	public String m_sPrefix;
	
	/// <summary>
	/// Suffix.
	/// </summary>
	public String m_sSuffix;
	
	/// <summary>
	/// Sequence Id.
	/// </summary>
	public int m_idSequence;
	
	/// <summary>
	/// Rule id.
	/// </summary>
	public int m_idRule;

	/**
	 * LoadData is not called here, so the prefix and suffix stay null and both ids stay 0.
	 */
	public CRadicationNumber()
	{
	}

	/// <summary>
	/// Loads the radication number configuration of the application.
	/// </summary>
	public CRadicationNumber(int idApplication)
	{
		m_idApplication = idApplication;
		m_sPrefix = "";
		m_sSuffix = "";
		// -1 marks "no sequence" and "no rule"; LoadData keeps these values when the idSequence or
		// idRule column is DBNull.
		m_idSequence = - 1;
		m_idRule = - 1;
		// LoadData runs last so that the stored row overwrites the defaults set just above.
		LoadData();
	}

	/// <summary>
	/// Builds the next radication number for the given process.
	/// </summary>
	public String GetNextRadicationNumber(CProcess oProcess, CCredential oCredential)
	{
		int idCase = 0;
		String sRadNumber = "";
		ERadicationNumberConfiguration eConfiguration = new ERadicationNumberConfiguration();

		idCase = oProcess.get_Id();
		sRadNumber = "";
		eConfiguration = ((ERadicationNumberConfiguration)m_eConfiguration.MemberwiseClone());
		// The switch works on a copy of the configuration's numeric value.
		switch ((int) eConfiguration.value__)
		{
			// case id
			case 0:
				// Case id 1234 gives "1234".
				sRadNumber = Int32.ToString(idCase);
				break;
			// prefix + sequence value + suffix
			case 1:
				// Each call advances the sequence; with prefix "RAD-", next value 57 and suffix
				// "/A" the result is "RAD-57/A".
				sRadNumber = string.Concat(m_sPrefix, new Int32(CSequenceManager.GetNextValue(m_idSequence)), m_sSuffix);
				break;
			// rule
			case 2:
				//Check whether process definition supports scopes or not.  
				//If process definition doesnt support scopes then use old rule engine. 
				if (oProcess.get_ProcessDefinition().get_SupportsScopes())
				{
					// Scoped definitions evaluate the rule against the case scope.
					sRadNumber = Objectpeer.ToString(CRuleEngine.evalRule(m_idRule, oProcess.get_caseScope(), "", oCredential, (Object) null));
				}
				else
				{
					// Definitions without scopes pass the application entity's id and surrogate
					// key value to the rule engine instead.
					sRadNumber = Objectpeer.ToString(CRuleEngine.evalRule(m_idRule, oProcess.get_ApplicationEntity().get_Id(), oProcess.get_ApplicationEntity().get_SurrogateKeyValue(), oCredential));
				}				
				break;
		}
		// Any configuration value other than 0, 1 or 2 matches no case and returns the empty
		// string.
		return sRadNumber;
	}

	/// <summary>
	/// Reads the application configuration, falling back to the global one.
	/// </summary>
	public void LoadData()
	{
		String sPrefix;
		String sSuffix;

		IDataProvider oDataProvider = null;
		DataTable dtRadicationNumber = null;

		oDataProvider = CDataServiceFactory.getDatabaseFactory().createDataProvider();
		// The application-level row is looked up first, with the application id formatted into the
		// query text.
		dtRadicationNumber = oDataProvider.RunQuery_IDataProvider(string.Format("SELECT * FROM RADICATIONNUMBER WHERE idApplication = {0} AND radNumberLevel = 1",
			new Int32(m_idApplication)), "RADICATIONNUMBER").get_Tables().get_Item("RADICATIONNUMBER");
		if (dtRadicationNumber.get_Rows().get_Count() == 0)
		{
			// With no application-level row, the global row is used; this query does not filter by
			// application.
			dtRadicationNumber = oDataProvider.RunQuery_IDataProvider(string.Format("SELECT * FROM RADICATIONNUMBER WHERE radNumberLevel = 0",
				new Int32(m_idApplication)), "RADICATIONNUMBER").get_Tables().get_Item("RADICATIONNUMBER");
		}
		// With no row at either level, assignment falls back to CASECREATION and the configuration
		// to DEFAULT, and the prefix, suffix and ids keep their current values.
		if (dtRadicationNumber.get_Rows().get_Count() == 0)
		{
			m_eAssignAt = ((ERadiciationNumberAssignAt)ERadiciationNumberAssignAt.CASECREATION.MemberwiseClone());
			m_eConfiguration = ((ERadicationNumberConfiguration)ERadicationNumberConfiguration.DEFAULT.MemberwiseClone());
			return;
		}
		// If several rows match, only the first is used.
		m_drRadicationNumber = dtRadicationNumber.get_Rows().get_Item(0);
		// Both codes are read as Int16 and wrapped in their enum types.
		m_eAssignAt = ((ERadiciationNumberAssignAt)new ERadiciationNumberAssignAt(Convert.ToInt16(m_drRadicationNumber.get_Item("radNumberLocation"))).MemberwiseClone());
		m_eConfiguration = ((ERadicationNumberConfiguration)new ERadicationNumberConfiguration(Convert.ToInt16(m_drRadicationNumber.get_Item("radNumberConfiguration"))).MemberwiseClone());
		// A DBNull prefix becomes ""; otherwise the prefix is trimmed, and the suffix is handled
		// the same way.
		if (!Objectpeer.op_Equals(m_drRadicationNumber.get_Item("radNumberPrefix"), DBNull.Value))
		{
			sPrefix = Objectpeer.ToString(m_drRadicationNumber.get_Item("radNumberPrefix")).trim();
		}
		else
		{
			sPrefix = "";
		}
		m_sPrefix = sPrefix;
		if (!Objectpeer.op_Equals(m_drRadicationNumber.get_Item("radNumberSuffix"), DBNull.Value))
		{
			sSuffix = Objectpeer.ToString(m_drRadicationNumber.get_Item("radNumberSuffix")).trim();
		}
		else
		{
			sSuffix = "";
		}
		m_sSuffix = sSuffix;
		// A DBNull idSequence leaves m_idSequence as it was, which is -1 after the int
		// constructor.
		if (!Objectpeer.op_Equals(m_drRadicationNumber.get_Item("idSequence"), DBNull.Value))
		{
			m_idSequence = Convert.ToInt32(m_drRadicationNumber.get_Item("idSequence"));
		}
		// A DBNull idRule ends the method early, so m_idRule keeps its earlier value.
		if (Objectpeer.op_Equals(m_drRadicationNumber.get_Item("idRule"), DBNull.Value))
		{
			return;
		}
		m_idRule = Convert.ToInt32(m_drRadicationNumber.get_Item("idRule"));
	}
}
