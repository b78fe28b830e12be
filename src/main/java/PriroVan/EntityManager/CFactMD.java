package PriroVan.EntityManager;

import PriroVan.Defs.CEntityManagerException;
import PriroVan.Defs.CUtil;
import PriroVan.Defs.EntityKeyType;
import PriroVan.Defs.FactRelationType;
import PriroVan.EntityManager.DA.CFactDA;

import Vision.Defs.EDataType;
import Vision.Util.String.CResources;

import prirovan.utils.SysInfo;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Diagnostics.Debug;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.RuntimeTypeHandle;
import system.Type;
import system.string;

public class CFactMD extends Objectpeer implements IDisposable
{
	//Miembros/Atributos
	public static final String AN_iNET = "prirovan.entitymanager"; 
	public int m_idFact; //Id del objeto
	public String m_sName; //Nombre del objeto
	public String m_sDisplayName; //Nombre de visualización del objeto
	public FactRelationType m_eRelationType = new FactRelationType(); //Tipo de relación
	public String m_sSource; //Origen, nombre de la tabla en relación m-m o el nombre del atributo en una relación m-1
	public int m_idLeftEntity; //Objeto en el lado izquierdo de la relación
	public int m_idRightEntity; //Objeto en el lado derecho de la relación
	public CEntityMD m_oLeftEntity; //Objeto en el lado izquierdo de la relación
	public CEntityMD m_oRightEntity; //Objeto en el lado derecho de la relación
	public boolean m_IsMMFactLogEnabled; // Indicates if the log of changes is enabled for this type-entity fact.
	public int m_IdParentRelation; // Reference to the parent-fact of type m-m relation. 
	public boolean m_IsBidirectional; //Indica si la relación es bidireccional
	public CFactMD m_ParentFact=null; //Contiene el registro relacionado para las relaciones bidireccionales.
	public boolean m_bChanged; //Indica si han habido modificaciones al objeto
	public boolean m_bDisposed; //Indica si el objeto ya ha sido liberado
	public boolean m_bIsNew; //Indica si es un objeto nuevo
	public CFactDA m_oFactDA; //Objeto para el acceso a datos
	
	//Propiedades para la actualización:
	
	public FactRelationType m_eOldRelationType = new FactRelationType(); //Tipo de relación
	public boolean m_eOldBidirectional = false; //Relación bidireccional?
	public int m_iOldRightEntity; //Objeto en el lado derecho de la relación
	public String m_sOldSource; //Origen, nombre de la tabla en relación m-m o el nombre del atributo en una relación m-1
	
	@Override
	public void Dispose_IDisposable()
	{
		Dispose();
	}
	
	public CFactMD()
	{
		//Inicializar variables y propiedades
    	InitializeMembers();
    	
    	m_bIsNew = true;
    	
    }
	
	public CFactMD(DataRow drFactData)
	{
		//Inicializar variables y propiedades
		InitializeMembers();
		
		//Añadir desde propiedades de DataRow
		SetFieldsFromDataRow(drFactData);
		
		m_bIsNew = false;
	}
	
	public void Dispose()
	{
		// Dispose can be called more than once; only the first call releases the data-access
		// object.
		if(m_bDisposed)return;
		
		m_oFactDA.Dispose();
		
		m_bDisposed = true;
		
	}
	
	//Propiedades normales
	
	public int get_Id()
	{
		//Devolver resultado
		int result = 0;
		
		result = m_idFact;
		
		//Devolver resultado
		return result;
		
	}
	
	public String get_Name()
	{
		//Devolver resultado
		String result = "";
		
		result = m_sName;
		
		//Devolver resultado
		return result;
		
	}
	
	public void set_Name(String value)
	{
		m_sName = value;
		m_bChanged = true;
		
	}
	
	public String get_DisplayName()
	{
		//Devolver resultado
		String result = "";
		
		result = m_sDisplayName;
		
		//Devolver resultado
		return result;
		
	}
	
	public void set_DisplayName(String value)
	{
		m_sDisplayName = value;
		m_bChanged = true;
		
	}
	
	public FactRelationType get_RelationType()
	{
		//Devolver resultado
		FactRelationType result = new FactRelationType();
		
		result = (FactRelationType)m_eRelationType.MemberwiseClone();
		
		//Devolver resultado
		return result;
		
	}
	
	public void set_RelationType(FactRelationType value)
	{
		//Comprobar si hay cambio
		if(Objectpeer.op_Equals(m_eRelationType,value))return;
		
		// Stores a copy so that later changes to the caller's value do not change this fact.
		m_eRelationType = (FactRelationType) value.MemberwiseClone();
		
		//Para relaciones m-m (2) o 1-1 (3) no hay fuente
		if((m_eRelationType.value__ == FactRelationType.Multiple_Multiple.value__) || (m_eRelationType.value__ == FactRelationType.Single_Single.value__))
			m_sSource = "";
		
		m_bChanged = true;
		
	}
	
	public String get_Source()
	{
		//Devolver resultado
		String result = "";
		
		result = m_sSource;
		
		//Devolver resultado
		return result;
		
	}
	
	public void set_Source(String value)
	{
		//Comprobar si hay cambio
		if((!CUtil.isNull(m_sSource) && (m_sSource.length() != 0)) || ((!CUtil.isNull(value) && (value.length() != 0))))
		{
			
			if(!string.op_Inequality_Boolean(m_sSource,value))return;
			
			//Dependiendo del tipo de relación validar origen
			if(m_eRelationType.value__ == FactRelationType.Single_Multiple.value__) //1-m
			{
				//En este tipo se debe correlacionar a un atributo de la entidad destino
				m_sSource = value;
				m_bChanged = true;
			}
			else if(m_eRelationType.value__ == FactRelationType.Multiple_Multiple.value__) //m-m
			{
				//En este tipo de relación no se debe definir nombre de origen.
				
				if(string.op_Inequality_Boolean(value,""))
					throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactSourceMM","CFactMD - Invalid fact source, multiple-multiple facts don't have source defined."));
				
				// allow set a valid source from a parent Many-to-Many fact relation.
				if (m_bIsNew)
					m_sSource = value;
			}
			else if(m_eRelationType.value__ == FactRelationType.Single_Single.value__) //1-1
			{
				//En este tipo de relación no se puede definir nombre de origen.
				
				if(string.op_Inequality_Boolean(value,""))
					throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactSourceSS","CFactMD - Invalid fact source, single-single facts don't have source defined."));
				
				if (m_bIsNew)
					m_sSource = value;
			}
			else
			{
                Debug.Assert(false);
			}
		}
	}
	
	public int get_IdLeftEntity()
	{
		//Devolver resultado
		int result = 0;
		
		result = m_idLeftEntity;
		
		//Devolver resultado
		return result;
		
	}

	
	public int get_IdRightEntity()
	{
		//Devolver resultado
		int result = 0;
		
		result = m_idRightEntity;
		
		//Devolver resultado
		return result;
		
	}
	
	public void set_IdRightEntity(int value)
	{
		m_idRightEntity = value;
		// Clears the cached entity so get_RightEntity loads the new one.
		m_oRightEntity = null; //Hay que volver a recuperarla
		m_bChanged = true;
		
	}
	
	public boolean get_Changed()
	{
		//Devolver resultado
		boolean result = false;
		
		result = m_bChanged;
		
		//Devolver resultado
		return result;
		
	}

	public boolean get_IsNew()
	{
		//Devolver resultado
		boolean result = false;
		
		result = m_bIsNew;
		
		//Devolver resultado
		return result;
		
	}
	
	
	public CEntityMD get_LeftEntity()
	{
		//Devolver resultado
		CEntityMD result = null;
		
		// The entity metadata is loaded on first use and then cached.
		if(m_oLeftEntity == null)
			m_oLeftEntity = CEntityManagerMD.GetEntityMD(m_idLeftEntity);
		
		result = m_oLeftEntity;
		
		//Devolver resultado
		return result;
		
	}

	public CEntityMD get_RightEntity()
	{
		//Devolver resultado
		CEntityMD result = null;
		
		if(m_oRightEntity == null)
			m_oRightEntity = CEntityManagerMD.GetEntityMD(m_idRightEntity);
		
		result = m_oRightEntity;
		
		//Devolver resultado
		return result;
		
	}
	
	/// <summary>
	/// Gets the flag used to indicate if changes on this type-entity fact must generate
	/// an entry in log facts tables.
	/// </summary>
	/// <value>Indicates whether the type-entity fact is logged.</value>
	public boolean get_IsMMFactLogEnabled()
	{
		//Devolver resultado
		boolean result = false;
		
		// The logging flag applies only to m-m relations (2). Every other type reports false,
		// whatever value is stored.
		if(get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
			result = m_IsMMFactLogEnabled;
		else
			result = false;
		
		//Devolver resultado
		return result;
		
	}
		
	/// <summary>
	/// Sets the flag used to indicate if changes on this type-entity fact must generate
	/// an entry in log facts tables.
	/// </summary>
	/// <value>Indicates whether the type-entity fact is logged.</value>
	public void set_IsMMFactLogEnabled(boolean value)
	{
		//Establecer valor
		if(get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
			m_IsMMFactLogEnabled = value;
		else
			m_IsMMFactLogEnabled = false;
		
		// The fact is marked changed even when the type is not m-m and the value was forced to
		// false.
		m_bChanged = true;
		
	}
	
	/// <summary>
	/// Gets the parent many-to-many relation used to know if this fact is dependent of another fact.
	/// </summary>
	/// <value>The relation id.</value>
	public int get_IdMxMBidirectionalParentRelation()
	{
		//Devolver resultado
		int result = 0;
		
		if(get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
			result = m_IdParentRelation;
		else
			result = 0;
		
		//Devolver resultado
		return result;
		
	}
		
	/// <summary>
	/// Sets the parent many-to-many relation used to know if this fact is dependent of another fact.
	/// </summary>
	/// <value>The relation id.</value>
	public void set_IdMxMBidirectionalParentRelation(int value)
	{
		//Establecer valor
		if(get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
			m_IdParentRelation = value;
		else
			m_IdParentRelation = 0;
		
		m_bChanged = true;
		
	}
	
	/// <summary>
	/// Indicates if the many-to-many fact relation is bidirectional.
	/// </summary>
	/// <value>Whether the relation is bidirectional.</value>
	public boolean get_IsMxMBidirectional()
	{
		//Devolver resultado
		boolean result = false;
		
		if(get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
			result = m_IsBidirectional;
		else
			result = false;
		
		//Devolver resultado
		return result;
		
	}
		
	/// <summary>
	/// Indicates if the many-to-many fact relation is bidirectional.
	/// </summary>
	/// <value>Whether the relation is bidirectional.</value>
	public void set_IsMxMBidirectional(boolean value)
	{
		//Establecer valor
		if(get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
			m_IsBidirectional = value;
		else
			m_IsBidirectional = false;
		
		m_bChanged = true;
		
	}
	
	/// <summary>
	/// Get the parent fact where this fact belongs to in a many-to-many bidirectional relation.
	/// </summary>
	/// <value>The fact.</value>
	public CFactMD get_ParentFact()
	{
		//Devolver resultado
		CFactMD result = null;
		
		if(get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
			result = m_ParentFact;
		else
			result = null;
		
		//Devolver resultado
		return result;
		
	}
		
	/// <summary>
	/// Sets the parent fact where this fact belongs to in a many-to-many bidirectional relation.
	/// </summary>
	/// <value>The fact.</value>
	public void set_ParentFact(CFactMD value)
	{
		//Establecer valor
		if(get_RelationType().value__ == FactRelationType.Multiple_Multiple.value__)
		{
			m_ParentFact = value;
			// A null parent sets the parent relation id to -1, which counts as having no parent,
			// because updateRelatedFact treats only values above zero as dependents.
			if(m_ParentFact == null)
				set_IdMxMBidirectionalParentRelation(-1);
			else
				set_IdMxMBidirectionalParentRelation(m_ParentFact.get_Id());
		}
		else
			m_ParentFact = null;
		
		m_bChanged = true;
		
	}
	
	/// <summary>
	/// Internal use only. Gets the id of the Left entity without loading entity metadata.
	/// </summary>
	/// <value>The left Entity.</value>
	public int get_InternalIdLeftEntity()
	{
		//Devolver resultado
		int result = 0;
		
		result = m_idLeftEntity;
		
		//Devolver resultado
		return result;
		
	}

	/// <summary>
	/// Internal use only. Sets the id of the Left entity without loading entity metadata.
	/// </summary>
	/// <value>The left Entity.</value>
	public void set_InternalIdLeftEntity(int value)
	{
		// Does not mark the fact as changed, so this change alone is not saved by Update.
		m_idLeftEntity = value;
	}

	
	public boolean Update()
	{
		//Retornar resultado
		boolean result = false;
		
		//Determinar si hubieron cambios mantenidos
		result = (!m_bChanged)?false:InternalUpdate();
		
		//Retornar resultado
		return result;
		
	}
	
	public boolean IsUsed()
	{
		//Verificar si existen datos que usen este facto
		
		//Retornar resultado
		boolean result = false;
		
		result = m_oFactDA.SearchFact(m_idFact);
		
		//Retornar resultado
		return result;
		
	}
	
	public String GetFactInternalTableName(String sLeftEntitySource,String sRightEntitySource,String sCurrentSource)
	{
		//Definir nombre para la tabla interna de la relación m-m
		
		String sTableName = "";
		String sPrefix = "";
		
		//Retornar resultado
		
		//Variables temporales
		int iNum = 0;
		
		// Builds the internal table name as "left_right". When that is longer than 26 characters,
		// each part is cut to at most 12 characters. For example, a 20-character and a
		// 15-character source become 12 + "_" + 12 = 25 characters.
		sTableName = string.Format("{0}_{1}", sLeftEntitySource, sRightEntitySource);
		
		if(sTableName.length() > 26)
		{
			sTableName = sLeftEntitySource.substring(0,Math.min(12,sLeftEntitySource.length())) +"_"+sRightEntitySource.substring(0,Math.min(12,sRightEntitySource.length()));
		}
		
		// A new name is checked for clashes only when there is no current table or the current
		// table has a different name. If the generated name equals the current source, it is kept
		// as it is.
		if((sCurrentSource.length() == 0) || string.op_Inequality_Boolean(sTableName,sCurrentSource))
		{
			//Añadir sufijo numérico para asegurar nombre no existe aún
			iNum = 1;
			sPrefix = sTableName;
			
			while (m_oFactDA.ExistsTable(sTableName))
			{
				// Appends 1, 2, 3 and so on until ExistsTable returns false. When the suffix would
				// push the name past 26 characters, the prefix is shortened to make room. For
				// example, with a 25-character prefix and suffix 10, the prefix keeps 24
				// characters, giving 24 + 2 = 26.
				sTableName = sPrefix + Int32.ToString(iNum);
				if(sTableName.length() > 26)
				{
					sTableName = sPrefix.substring(0,Math.min(sPrefix.length(),26 - Int32.ToString(iNum).length())) + Int32.ToString(iNum);
				}
				iNum++;
			}
		}
		
		//Devolver Resultado
		return sTableName;
		
	}
	
	public void InitializeMembers()
	{
		//Inicializar variables y propiedades
		
    	String nvarTemp = "";
    	int n = -1;
    	
    	//Miembros
    	
    	m_sSource = nvarTemp;
    	m_sDisplayName = nvarTemp;
    	m_sName = nvarTemp;
    	
    	// New facts default to Single_Multiple. An entity id of -1 means no entity has been set
    	// yet.
    	m_eRelationType = (FactRelationType) FactRelationType.Single_Multiple.MemberwiseClone();
    	
    	m_idRightEntity = n;
    	m_idLeftEntity = n;
    	
    	m_bChanged = false; 
    	
    	//Objeto para el acceso a datos
    	
    	m_oFactDA = new CFactDA();
    	
    	m_IsMMFactLogEnabled = false;
    	m_IdParentRelation = 0;
    	
	}
	
	public void SetFieldsFromDataRow(DataRow drFactMD)
	{
		//Añadir desde propiedades de DataRow
		
		m_idFact = Convert.ToInt32(drFactMD.get_Item("idFact"));
		m_sName = (String) drFactMD.get_Item("factName");
		m_sDisplayName = (String) drFactMD.get_Item("factDisplayName");
		
		
		// Converts the stored relation type id to the enum, and handles a null value through
		// CUtil.nullToEnum.
		m_eRelationType = (FactRelationType) ((FactRelationType)SysInfo.unbox("PriroVan.Defs.FactRelationType",CUtil.nullToEnum(Type.GetTypeFromHandle(new RuntimeTypeHandle("PriroVan.Defs.FactRelationType")),drFactMD.get_Item("idFactRelationType")))).MemberwiseClone();
		
		//Debe tener valor así venga vacío
		m_sSource = CUtil.nullToStr(drFactMD.get_Item("factSrc"));
		
		m_idLeftEntity = Convert.ToInt32(drFactMD.get_Item("idLeftEntity"));
		m_idRightEntity = Convert.ToInt32(drFactMD.get_Item("idRightEntity"));
		m_IsMMFactLogEnabled = CUtil.nullToBool(drFactMD.get_Item("factLogged"));
		m_IsBidirectional = CUtil.nullToBool(drFactMD.get_Item("bidirectional"));
		
		m_IdParentRelation = CUtil.nullToInt(drFactMD.get_Item("idParentRelation"));
		
		//Asignar valores para actualización:
		m_eOldRelationType = (FactRelationType) m_eRelationType.MemberwiseClone();
		m_iOldRightEntity = m_idRightEntity;
		m_sOldSource = m_sSource;
		m_eOldBidirectional = m_IsBidirectional;
		
	}
	/// <summary>
	/// Gets the related fact to the current fact. 
	/// This is restricted to many-to-many relations, and
	/// it is restricted to used in many-to-many bidirectional
	/// relations.
	/// </summary>
	/// <param name="rightEntity">New right entity.</param>
	/// <param name="create">If set to <c>true</c> then creates if does not exists.</param>
	/// <returns>The related fact.</returns>
	public CFactMD getRelatedFact(CEntityMD rightEntity,boolean create)
	{
		CFactMD relatedFact = null; // Related Fact.
		CFactMD fact = null;
		IEnumerator enumerator = null;
		IDisposable disposable = null;
		
		// Fix a bidirectional many-to-many fact.
		relatedFact = null;
		// A partner fact is any fact of rightEntity whose parent relation id equals this fact's
		// id. Only the first match is returned.
		enumerator = rightEntity.get_Facts().get_Values().GetEnumerator_IEnumerable();
		try 
		{ 
			while (enumerator.MoveNext_IEnumerator())
			{ 
				 fact = (CFactMD)enumerator.get_Current_IEnumerator();
				if(fact.get_IdMxMBidirectionalParentRelation() == get_Id())
				{
					 relatedFact = fact;
					break;
				}
			}
		}
		finally
		{ 
			 // The enumerator is released in finally, so it is freed even when the loop breaks
			 // early.
			 disposable = (enumerator instanceof IDisposable) ? (IDisposable)enumerator : null; 
			if (disposable != null)
			{ 
				 disposable.Dispose_IDisposable();
			}
		}
		
		// Create the related fact if does not exists.
		if (relatedFact == null && create)
			relatedFact = get_RightEntity().AddFact(get_Name(),get_DisplayName(),get_RelationType(),(String) null,get_InternalIdLeftEntity(),get_IsMMFactLogEnabled(),get_IsMxMBidirectional(),this);
		
		//Devolver resultado
		return relatedFact;
		
	}
	/// <summary>
	/// Internals the update.
	/// </summary>
	/// <returns>True if succeed, false otherwise.</returns>
	public boolean InternalUpdate()
	{
		//Validaciones
						
		Object oldRightEntityObj = null;
		Object leftAttribObj = null;
		Object rightAttribObj = null;
		Object attribObj = null;
		Object sourceValue = null;
		int newFactId = 0;
		Object sourceValueUpdate = null;
		CFactMD oFact = null;
		CFactMD candidateFact = null;
		CEntityMD oldRightEntity = null; // Contains the old right entity metadata (for updates).
		boolean bUsed = false;
		boolean wasNew = false;
		
		//Retornar resultado
		boolean result = false;
		
		CAttributeMD leftAttr = null;
		CAttributeMD rightAttr = null;
		CAttributeMD sourceAttrib = null;
		CAttributeMD leftAttrib = null;
		CAttributeMD rightAttrib = null;
		CAttributeMD newSourceAttrib = null;
		CAttributeMD oldRightAttrib = null;
		CAttributeMD newRightAttrib = null;
		
		FactRelationType currentRelationType = new FactRelationType();
		FactRelationType oldRelationTypeCopy = new FactRelationType();
		FactRelationType newRelationTypeCopy = new FactRelationType();
		FactRelationType relationTypeCopy = new FactRelationType();
		IEnumerator leftFactsEnumerator = null;
		IEnumerator rightFactsEnumerator = null;
		IDisposable leftFactsDisposable = null;
		IDisposable rightFactsDisposable = null;
		
		// Works on a copy of the relation type, so changes made to the field during the update do
		// not affect the switch.
		currentRelationType = (FactRelationType) m_eRelationType.MemberwiseClone();
		
		//Validaciones según el tipo de relación en las entidades
		switch((int) currentRelationType.value__)
		{
			case 1: //1-m:
					//Validar que el atributo de origen exista en la entidad destino
					if(!get_RightEntity().get_Attributes().Contains(m_sSource))
					{
						get_RightEntity().RefreshAttributes();
						//Nuevamente validar
						if(!get_RightEntity().get_Attributes().Contains(m_sSource))
							throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactSource","CFactMD - Invalid fact source, please check source is an attribute of fact's right entity."));
					}
					
					//Validar que el tipo del atributo coincida con el tipo de la llave de la entidad origen
            
					if(!Objectpeer.op_Equals(get_RightEntity().get_Attributes().get_Item_CAttributesMDHashTable(m_sSource).get_Type(),CEMUtil.GetDataTypeFromKeyType(get_LeftEntity().get_SurrogateKeyType())))
						throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactSourceType","CFactMD - Invalid fact source, related attribute's type does not match entity key type."));
					
					break;
					
			case 2: //m-m:
			
				if(m_bIsNew && !CUtil.isEmpty(m_sSource))
					throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactSourceMM","CFactMD - Invalid fact source, multiple-multiple facts don't have source defined."));
			
				//Validar que la llave de las entidades destino y origen sean enteras
			
				if(get_LeftEntity().get_SurrogateKeyType().value__ == EntityKeyType.String.value__)
					throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactKeyTypeLeft","CFactMD - Invalid fact, related key for left entity must have data type Int."));
				
				if(get_RightEntity().get_SurrogateKeyType().value__ == EntityKeyType.String.value__)
					throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactKeyTypeRight","CFactMD - Invalid fact, related key for right entity must have data type Int."));
				
				break;
				
            
			case 3: //1-1
			
				//Validar mismos atributos en cada entidad:
				if(m_bIsNew && !CUtil.isEmpty(m_sSource))
					throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactSourceSS","CFactMD - Invalid fact source, single-single facts don't have source defined."));
			
				leftFactsEnumerator = get_LeftEntity().get_Facts().get_Values().GetEnumerator_IEnumerable();
				try 
				{ 
					while (leftFactsEnumerator.MoveNext_IEnumerator())
					{ 
						 oFact = (CFactMD)leftFactsEnumerator.get_Current_IEnumerator();
						// Only one 1-1 fact is allowed between the same left and right entities.
						// The fact being saved is skipped by comparing ids.
						if(oFact.get_Id() != m_idFact && Objectpeer.op_Equals(oFact.get_RelationType(),m_eRelationType) && oFact.get_IdRightEntity()==m_idRightEntity)
						{ 
							throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactSourceAlreadySS","CFactMD - Invalid fact, there's already a single-single fact with the specified entity."));
						}
					}
				}
				finally
				{ 
					 leftFactsDisposable = (leftFactsEnumerator instanceof IDisposable) ? (IDisposable)leftFactsEnumerator : null; 
					if (leftFactsDisposable != null)
					{ 
						 leftFactsDisposable.Dispose_IDisposable();
					}
				}
			
				//Validar que los atributos relacionados ya existentes sean del tipo Int y que las llaves sean enteras:
				if(get_LeftEntity().get_Attributes().Contains(get_RightEntity().get_SurrogateKey()))
					if(get_LeftEntity().get_Attributes().get_Item_CAttributesMDHashTable(get_RightEntity().get_SurrogateKey()).get_Type().value__ != EDataType.Int.value__)
						throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactInt","CFactMD - Invalid fact, related attribute for left entity must have data type Int."));
				
				if(get_RightEntity().get_Attributes().Contains(get_LeftEntity().get_SurrogateKey()))
					if(get_RightEntity().get_Attributes().get_Item_CAttributesMDHashTable(get_LeftEntity().get_SurrogateKey()).get_Type().value__ != EDataType.Int.value__)
						throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactIntRight","CFactMD - Invalid fact, related attribute for right entity must have data type Int."));
				
				if(get_LeftEntity().get_SurrogateKeyType().value__ == EntityKeyType.String.value__)
					throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactKeyTypeLeft","CFactMD - Invalid fact, related key for left entity must have data type Int."));
			
				if(get_RightEntity().get_SurrogateKeyType().value__ == EntityKeyType.String.value__)
					throw new CEntityManagerException(CResources.GetResourceString("CEntityMD_InvalidFactKeyTypeRight","CFactMD - Invalid fact, related key for right entity must have data type Int."));
			
				break;  
		}
		
		// Select correct right entity for validations.
		if(m_iOldRightEntity <= 0)
		{
			oldRightEntityObj = (get_RightEntity());
			
		}
		else
		{
			oldRightEntityObj = CEntityManagerMD.GetEntityMD(m_iOldRightEntity);
			
		}
		oldRightEntity = (CEntityMD)oldRightEntityObj;
		
		//...Primero borrar referencia a recursos antiguos:
		
		if(!Objectpeer.op_Equals(m_eOldRelationType,m_eRelationType))
		{
			//Borrar antiguo relación
			oldRelationTypeCopy = (FactRelationType) m_eOldRelationType.MemberwiseClone();
			switch((int) oldRelationTypeCopy.value__)
			{
				case 1: //1-m
					//Quitar referencia en la entidad origen - Dejar en blanco
					if(oldRightEntity.get_Attributes().Contains(m_sOldSource))
					{
						//Borrar índice del antiguo atributo/columna en la tabla
						
						 m_oFactDA.DeleteFactIndex(oldRightEntity.get_QuotedSource(),oldRightEntity.get_Attributes().get_Item_CAttributesMDHashTable(m_sOldSource).get_QuotedSource());
					}
					
					break;
					
				case 2: //m-m
					bUsed = false;
					// Verify if the relation is dependent of an bidirectional relation.
					if(m_IdParentRelation<=0)
					{
						//Verificar si otra relación (En la entidad destino) hace uso de la tabla antigua
						rightFactsEnumerator = get_RightEntity().get_Facts().get_Values().GetEnumerator_IEnumerable();
						try 
						{ 
							while (rightFactsEnumerator.MoveNext_IEnumerator()) 
							{
								 candidateFact = (CFactMD)rightFactsEnumerator.get_Current_IEnumerator();
									
								// The old table is kept if another fact on the right entity still
								// uses it as its source. The dependent partner of this fact is
								// ignored in that check.
								if(string.op_Equality_Boolean(candidateFact.get_Source(),m_sOldSource) && candidateFact.m_IdParentRelation != get_Id())
								{ 
									bUsed = true;
									break;
								}
							}
						} 
						finally 
						{ 
							rightFactsDisposable = (rightFactsEnumerator instanceof IDisposable) ? (IDisposable)rightFactsEnumerator : null; 
							if (rightFactsDisposable != null) 
							{ 
								 rightFactsDisposable.Dispose_IDisposable();
							}
						}
						if(!bUsed)
						{
							//La borra de la base de datos
							if(m_sOldSource.length() > 0)
								 m_oFactDA.DeleteFactInternalTable(m_sOldSource);
						}
					}
					break;
					
				case 3: //1-1
						//Quitar atributos/columnas para deshacer la definición de relación afectada por la actualización
						
						//La antigua entidad tiene referencia a la entidad actual
						leftAttr = get_LeftEntity().get_Attributes().get_Item_CAttributesMDHashTable(oldRightEntity.get_SurrogateKey());
						// -1 clears the related-entity reference on the attribute. The column
						// itself stays, and the attribute is deleted only when the new type is 0.
						leftAttr.set_IdRelatedEntity(-1); //Libera referencia
						 leftAttr.Update();
						
						//La actual entidad tiene referencia a la antigua entidad
						rightAttr = oldRightEntity.get_Attributes().get_Item_CAttributesMDHashTable(get_LeftEntity().get_SurrogateKey());
						rightAttr.set_IdRelatedEntity(-1); //Libera referencia
						 rightAttr.Update();
						
						//Borrar los índices de la relación en ambas tablas
						 m_oFactDA.DeleteFactIndex(get_LeftEntity().get_QuotedSource(),oldRightEntity.get_SurrogateKey());
						 m_oFactDA.DeleteFactIndex(oldRightEntity.get_QuotedSource(),get_LeftEntity().get_SurrogateKey());
						break;
			}
			
			//...Luego definir las nuevas propiedades de la relación
			newRelationTypeCopy = (FactRelationType) m_eRelationType.MemberwiseClone();
			switch((int) newRelationTypeCopy.value__)
			{
				
				// Type 0 means the fact is no longer a relation. The method returns early here, so
				// the metadata row is not saved and the old values are not moved forward.
				case 0: //Cambió a un tipo que no relaciona.
						// it is possible the user change the current
						// single-single relation to one type that is not a fact.
						if((m_eOldRelationType.value__ == FactRelationType.Single_Single.value__))
						{
							// deletes right entity added SS surrogate key.
							if (get_LeftEntity().get_Attributes().Contains(get_RightEntity().get_SurrogateKey()))
								get_LeftEntity().DeleteAttribute(get_RightEntity().get_SurrogateKey());
						
							// deletes left entity added SS surrogate key.
							if (get_RightEntity().get_Attributes().Contains(get_LeftEntity().get_SurrogateKey()))
								get_RightEntity().DeleteAttribute(get_LeftEntity().get_SurrogateKey());
						}
						
						// update the related fact (if exists).
						updateRelatedFact(oldRightEntity);
						
						//No realiza más validaciones, proceso finalizado y exitoso
						result = true;
					return result;
				
				case 1: //1-m
					
					//Verificar si existe el nombre establecido para hacer referencia en destino
					if(get_RightEntity().get_Attributes().Contains(m_sSource))
					{
						sourceAttrib = get_RightEntity().get_Attributes().get_Item_CAttributesMDHashTable(m_sSource);
						sourceAttrib.set_IdRelatedEntity(m_idLeftEntity);
						 sourceAttrib.Update();
						
						//Agregar índice del nuevo atributo/columna en la tabla
						
						 m_oFactDA.CreateFactIndex(get_RightEntity().get_QuotedSource(),get_RightEntity().get_Attributes().get_Item_CAttributesMDHashTable(m_sSource).get_QuotedSource(),false);
					}
					
					break;
					
				case 2: //m-m
					// A dependent fact reuses its parent's link table instead of creating a new
					// one.
					if (get_ParentFact() == null)
					{
						//Generar nombre para la tabla interna usando nombre entidad origen y destino
						m_sSource = GetFactInternalTableName(get_LeftEntity().get_Source(),get_RightEntity().get_Source(),"");
						
						//Crear tabla en la base de datos
						 m_oFactDA.CreateFactInternalTable(m_sSource,get_LeftEntity().get_SurrogateKey(),get_RightEntity().get_SurrogateKey());
					}
					else
					{
						m_sSource = get_ParentFact().get_Source();
					}
					break;  
					
				case 3: //1-1
						//Agregar atributos/columnas para mantener la definición de relación
						
						//La actual entidad debe tener referencia a la otra entidad
						
						//Verificar si atributo/columna existe en la entidad
						if(!get_LeftEntity().get_Attributes().Contains(get_RightEntity().get_SurrogateKey()))
						{
							 leftAttribObj = get_LeftEntity().AddAttribute(get_RightEntity().get_SurrogateKey(),get_RightEntity().get_SurrogateKey(),EDataType.Int,get_RightEntity().get_SurrogateKey());
						}
						else
						{
							 leftAttribObj = get_LeftEntity().get_Attributes().get_Item_CAttributesMDHashTable(get_RightEntity().get_SurrogateKey());
						}
						leftAttrib = (CAttributeMD)leftAttribObj;
						leftAttrib.set_IdRelatedEntity(m_idRightEntity); //Referenciar a la otra entidad
						 leftAttrib.Update();
						
						//La otra entidad también debe tener referencia a la actual
						if(!get_RightEntity().get_Attributes().Contains(get_LeftEntity().get_SurrogateKey()))
						{
							 rightAttribObj = get_RightEntity().AddAttribute(get_LeftEntity().get_SurrogateKey(),get_LeftEntity().get_SurrogateKey(),EDataType.Int,get_LeftEntity().get_SurrogateKey());
						}
						else
						{
							 rightAttribObj = get_RightEntity().get_Attributes().get_Item_CAttributesMDHashTable(get_LeftEntity().get_SurrogateKey());
						}
						rightAttrib = (CAttributeMD)rightAttribObj;
						rightAttrib.set_IdRelatedEntity(m_idLeftEntity); //Referenciar a la otra entidad
						 rightAttrib.Update();
						
						//Crear índices para las relaciones
						
						 m_oFactDA.CreateFactIndex(get_LeftEntity().get_QuotedSource(),get_RightEntity().get_SurrogateKey(),false);
						 m_oFactDA.CreateFactIndex(get_RightEntity().get_QuotedSource(),get_LeftEntity().get_SurrogateKey(),false);
						
						break;
			}
			
		}
		else
		{
			//Si viene el mismo tipo de relación, probablemente se cambió el lado derecho o el atributo origen
			
			relationTypeCopy = (FactRelationType) m_eRelationType.MemberwiseClone();
			switch((int) relationTypeCopy.value__)
			{
				case 1: //1-m
					
					// Here the relation type is unchanged. Only a change of source or of right
					// entity needs new references and indexes.
					if((string.op_Inequality_Boolean(m_sOldSource,m_sSource)) || (m_iOldRightEntity != m_idRightEntity))
					{
						//Relacionar el atributo de origen con la entidad izquierda
						newSourceAttrib = get_RightEntity().get_Attributes().get_Item_CAttributesMDHashTable(m_sSource);
						newSourceAttrib.set_IdRelatedEntity(m_idLeftEntity);
						 newSourceAttrib.Update();
						
						if(oldRightEntity.get_Attributes().Contains(m_sOldSource))
						{
							//Borrar índice del antiguo atributo/columna en la tabla
							
							 m_oFactDA.DeleteFactIndex(oldRightEntity.get_QuotedSource(),oldRightEntity.get_Attributes().get_Item_CAttributesMDHashTable(m_sOldSource).get_QuotedSource());
						}
						
						 m_oFactDA.CreateFactIndex(get_RightEntity().get_QuotedSource(),get_RightEntity().get_Attributes().get_Item_CAttributesMDHashTable(m_sSource).get_QuotedSource(),false);
						
					}
					
					break;
					
				case 2: //m-m
					
					//Regenerar el nombre de la tabla interna si hubo cambios en las entidades
					if(m_iOldRightEntity != m_idRightEntity)
					{
						//Generar nombre para la tabla interna usando nombre entidad origen y destino
						m_sSource = GetFactInternalTableName(get_LeftEntity().get_Source(),get_RightEntity().get_Source(),m_sOldSource);
						
						//Actualizar tabla en la base de datos
						 m_oFactDA.UpdateFactInternalTable(m_sOldSource,m_sSource,oldRightEntity.get_SurrogateKey(),get_RightEntity().get_SurrogateKey());
						
						//Vaciar la tabla de relaciones
						m_oFactDA.TruncateFactInternalTable(m_sSource);
					}
					break;
					
				case 3: //1-1
					//Cambió la entidad relacionada
					
					if(m_iOldRightEntity != m_idRightEntity)
					{
						//Borrar referencia hecha en la antigua entidad
						oldRightAttrib = oldRightEntity.get_Attributes().get_Item_CAttributesMDHashTable(get_LeftEntity().get_SurrogateKey());
						oldRightAttrib.set_IdRelatedEntity(-1); //Libera referencia
						 oldRightAttrib.Update();
						
						//La nueva entidad debe tener referencia a la entidad actual
						
						//Verificar si atributo/columna existe en la entidad
						if(!get_RightEntity().get_Attributes().Contains(get_LeftEntity().get_SurrogateKey()))
						{
							 attribObj = get_RightEntity().AddAttribute(get_LeftEntity().get_SurrogateKey(),get_LeftEntity().get_SurrogateKey(),EDataType.Int,get_LeftEntity().get_SurrogateKey());
						}
						else
						{
							 attribObj = get_RightEntity().get_Attributes().get_Item_CAttributesMDHashTable(get_LeftEntity().get_SurrogateKey());
						}
						newRightAttrib = (CAttributeMD)attribObj;
						newRightAttrib.set_IdRelatedEntity(m_idLeftEntity); //Referenciar a la entidad actual
						 newRightAttrib.Update();
						
						//Borrar índice del antiguo atributo/columna en la tabla y crear el actualizado
						
						 m_oFactDA.DeleteFactIndex(oldRightEntity.get_QuotedSource(),get_LeftEntity().get_SurrogateKey());
						
						 m_oFactDA.CreateFactIndex(get_RightEntity().get_QuotedSource(),get_LeftEntity().get_SurrogateKey(),false);
						
					}
					
					break;
			}
		}
		
		//... Finalmente actualizar entrada en tabla de metadatos de la base de datos
		wasNew = m_bIsNew;
		// A fact is inserted only when its id is still zero or negative; otherwise the existing
		// metadata row is updated. An empty source is stored as null in both paths, so m-m facts
		// without a table and 1-1 facts have no source value.
		if(m_idFact <= 0)
		{
			if (CUtil.isEmpty(m_sSource))
				sourceValue = null;
			else
				sourceValue = m_sSource;
				
			// The parent relation id is written only when the fact is inserted. The update call
			// below does not pass it, so a fact keeps its parent link once it has been saved.
			newFactId = m_oFactDA.AddFactMetadata(m_sName,m_sDisplayName,m_eRelationType,(String)sourceValue,m_idLeftEntity,m_idRightEntity,get_IsMMFactLogEnabled(),get_IsMxMBidirectional(),get_IdMxMBidirectionalParentRelation());
			m_idFact = newFactId;
			
			m_bIsNew = false;
		}
		else
		{
			if (CUtil.isEmpty(m_sSource))
				sourceValueUpdate = null;
			else
				sourceValueUpdate = m_sSource;
			
			 m_oFactDA.UpdateFactMetadata(m_idFact,m_sName,m_sDisplayName,m_eRelationType,(String)sourceValueUpdate,m_idLeftEntity,m_idRightEntity,get_IsMMFactLogEnabled(),get_IsMxMBidirectional());
		}
		
		//.. Actualiza los cambios en el registro relacionado.
		updateRelatedFact(oldRightEntity);
		
		//Si todo fue correcto, asignar nuevos valores a propiedades de actualización
		m_eOldRelationType = (FactRelationType) m_eRelationType.MemberwiseClone();
		// These old values become the baseline only after every step above has finished. If any
		// step throws, they keep their previous values and the next Update repeats the same
		// comparison.
		m_iOldRightEntity = m_idRightEntity;
		m_sOldSource = m_sSource;
		m_eOldBidirectional = m_IsBidirectional;
		
		//Activar flag de no-actualización:
		m_bChanged = false;
		
		//Realizó último proceso sin problemas, se asigna éxito
		
        result = true;
		
		//Devolver resultado
		return result;
	}

	/// <summary>
	/// Creates, updates or deletes the related fact of a bidirectional many-to-many relation.
	/// </summary>
	/// <param name="oldRightEntity">Right entity before the update.</param>
	public void updateRelatedFact(CEntityMD oldRightEntity)
	{
		CFactMD relatedFact = null; // Related Fact.
		
		// Fix a bidirectional many-to-many fact.
		relatedFact = null;
		
		// Only valid for master facts.
		if (get_IdMxMBidirectionalParentRelation() > 0)
			return;
		
		// Checks if the bidirectional state changed.
		if (m_eOldBidirectional != get_IsMxMBidirectional())
		{
			// Bidirectional relation was enabled.
			if (get_IsMxMBidirectional())
			{
				relatedFact = getRelatedFact(get_RightEntity(),true);
				
				// Updates the related fact info, and update in database.
				updateRelatedFactInfo(relatedFact);
				relatedFact.Update();
			}
			else
			{
				// The partner lives on the right entity as it was before the update, so the search
				// uses oldRightEntity and not the current one.
				relatedFact = getRelatedFact(oldRightEntity,false);
				if (relatedFact != null)
				{
					//Delete the unidirectional fact (always is in the old right entity).
					oldRightEntity.DeleteFact(relatedFact.get_Id());
					// Clears the cached right entity after one of its facts is deleted, so the
					// next get_RightEntity call reloads it.
					m_oRightEntity=null;
				}
			}
			
			// No more updates were made.
			return;
		}
		
		// No updates for a non-bidirectional relation.
		if (!get_IsMxMBidirectional())
			return;
		
		// An update for the entity changed has been made.
		if (m_iOldRightEntity != m_idRightEntity)
		{
			// When the right entity changed, the partner on the old entity is deleted first. The
			// call below then finds or creates a partner on the new right entity.
			relatedFact = getRelatedFact(oldRightEntity,false);
			if (relatedFact != null)
			{
				//Delete the unidirectional fact in the old entity.
				oldRightEntity.DeleteFact(relatedFact.get_Id());
				m_oRightEntity=null;
			}
		}
		
		// Loads (new or existing) related fact.
		relatedFact = getRelatedFact(get_RightEntity(),true);
		
		// something wrong.
		if (relatedFact == null)
			return;
		
		// Updates the related fact info, and update in database.
		updateRelatedFactInfo(relatedFact);
		relatedFact.Update();
	}
	
	public void updateRelatedFactInfo(CFactMD relatedFact)
	{
		// checks for null related facts.
		if (relatedFact == null)
			return;
		
		// Fix value updates.
		if (string.op_Inequality_Boolean(relatedFact.get_DisplayName(),get_DisplayName()))
			relatedFact.set_DisplayName(get_DisplayName());
		
		if (string.op_Inequality_Boolean(relatedFact.get_Name(),get_Name()))
			relatedFact.set_Name(get_Name());
		
		// set_Source stores a value on a saved m-m or 1-1 fact only while that fact is new, and
		// throws if the value is non-empty. Syncing the source therefore has effects that a plain
		// assignment would not.
		if (string.op_Inequality_Boolean(relatedFact.get_Source(),get_Source()))
			relatedFact.set_Source(get_Source());
		
		if (relatedFact.get_IsMMFactLogEnabled() != get_IsMMFactLogEnabled())
			relatedFact.set_IsMMFactLogEnabled(get_IsMMFactLogEnabled());
		
	}
	
}
