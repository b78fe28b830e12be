/*
 * Stores and reloads scopes as compressed binary rows and builds scope definitions from workflow,
 * task and entity metadata. Saving goes from persistScope through getObjectAsBytes and the
 * per-type serialize methods, which write a few ids for each scope type. ZIP compression comes
 * last and the scope type and format version 2 are stored alongside. Loading unzips the row and
 * rebuilds the scope with the matching deserialize method, or with the older ndeserialize readers
 * for version-1 rows, which are then written back as version 2. The stored workflow definition is
 * then fetched again and merged into the scope. The byte layout read back must match the order in
 * which the serialize methods wrote it.
 */
package PriroVan.ContextManager;

import PriroVan.ContextManager.entities.BAScope;
import PriroVan.ContextManager.entities.BAScopeDef;
import PriroVan.ContextManager.entities.BAScopeDefFacade;
import PriroVan.ContextManager.entities.BAScopeFacade;
import PriroVan.ContextManager.entities.BAScopeItemDef;
import PriroVan.PAL.BeanUtils.BABeanUtilsException;
import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.PAL.Util.BASerializationException;
import PriroVan.PAL.Util.BAZipUtil;
import PriroVan.PAL.Util.ConvertUtil;
import PriroVan.Util.PriroVanRuntimeException;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Task;
import PriroVan.WFES.DA.entities.TaskFacade;
import PriroVan.WFES.DA.entities.Wfcase;
import PriroVan.WFES.DA.entities.WfcaseFacade;
import PriroVan.WFES.DA.entities.Wfcasecl;
import PriroVan.WFES.DA.entities.WfcaseclFacade;
import PriroVan.WFES.DA.entities.Workflow;
import PriroVan.WFES.DA.entities.WorkflowFacade;
import PriroVan.bpm.defs.RenderType;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.Fact;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;
import PriroVan.bpm.xpath.AttributeException;
import PriroVan.bpm.xpath.AttributeNotFoundException;

import Vision.Defs.EDataType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class is the data-access for the scope module. It provides the methods
 * needed to retrieve and persist scopes and their definitions, communicating
 * with the persistence layer.
 */
public class ScopeDA 
{
	/**
	 * Codes kept in the scope row's type column; persistInsertScope writes them, and
	 * recoverScopeContent and deserialize switch on them to pick a reader, so a stored code cannot
	 * be renumbered.
	 */
	private static final int TYPE_CASE = 0;
	private static final int TYPE_SCOPE = 1;
	private static final int TYPE_AUTO = 2;
	private static final int TYPE_ADMIN = 3;
	private void InitBlock() {
	}

	public ScopeDA() {
		InitBlock();
	}

	public Scope getScope(int idCase, int idWorkItem) {
		return null;
	}

	/**
	 * Loads the scope definition entity by id and converts its item definitions.
	 */
	private ArrayList getScopeItemDefinitions(int idScopeDef) {
		BAScopeDefFacade scopeDefFacade = ContextManagerServiceLocator.getInstance().getBAScopeDefFacade();
		BAScopeDef badef = scopeDefFacade.find(idScopeDef);
		return getScopeItemDefinitions(badef);
	}

	/**
	 * Each converted item is marked temporal, unlike the items from getPVItemDefinition, and
	 * carries entity id and name only when the stored item definition references an entity.
	 */
	private ArrayList getScopeItemDefinitions(BAScopeDef badef) {
		Collection<BAScopeItemDef> baitems = badef.getBAScopeItemDefCollection();
		ArrayList items = new ArrayList();
		for (BAScopeItemDef def : baitems) {
			ScopeItemDefinition newItem = new ScopeItemDefinition();
			newItem.setDataType((EDataType) ConvertUtil.parseEnum(def.getSidDataType(),
					EDataType.BigInt.GetType()));
			newItem.setId(def.getIdScopeItemDef());
			if (def.getIdEnt() != null) {
				newItem.setIdEntity(def.getIdEnt().getIdEnt());
				newItem.setEntityName(def.getIdEnt().getEntName());
			}
			newItem.setIdScopeDefinition(def.getIdScopeDef().getIdScopeDef());
			newItem.setItemType(def.getSidItemType());
			newItem.setName(def.getSidName());
			newItem.setTemporalValue(true);
			items.add(newItem);
		}
		return items;
	}

	/**
	 * This method retrieves the scope definition to be used as the Case Scope
	 * definition. This includes the scope items (global data) plus the PV items
	 * 
	 * @param idWorkflow
	 * @return
	 */
	public ScopeDefinition getCaseScopeDefinition(int idWorkflow) {
		// The definition's id (stored or freshly generated) is already set here, and
		// addPVItemsDefinition copies it onto every entity-derived item.
		ScopeDefinition def = getScopeDefinition(idWorkflow);
		addPVItemsDefinition(idWorkflow, def);
		return def;
	}

	/**
	 * The entity items arrive with id -1 and no owner, so each one is linked to the definition and
	 * given its id before being added.
	 */
	private void addPVItemsDefinition(int idWorkflow, ScopeDefinition definition) {
		ArrayList PVitems = getPVItemDefinition(idWorkflow);
		Iterator PViter = PVitems.iterator();
		while (PViter.hasNext()) {
			ScopeItemDefinition item = (ScopeItemDefinition) PViter.next();
			item.setScopeDefinition(definition);
			item.setIdScopeDefinition(definition.getId());
			definition.addItem(item);
		}
	}

	/**
	 * When the workflow has no scope definition, the result gets a new key from BAKeyGenerator and
	 * no items, yet the application name is still set, so callers always receive a usable
	 * definition.
	 */
	public ScopeDefinition getScopeDefinition(int idWorkflow) {
		WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();

		Workflow workflow = workFlowFacade.find(idWorkflow);
		BAScopeDef def = workflow.getScopeDef();
		ScopeDefinition ret = new ScopeDefinition();

		if (def == null) {
			ret.setId(BAKeyGenerator.getKey());
			ret.setIdWorkflow(idWorkflow);
		} else {
			ret.setId(def.getIdScopeDef());
			ret.setIdWorkflow(idWorkflow);

			// Items are reloaded by id through getScopeItemDefinitions(int), which does a separate
			// find on the scope definition facade instead of using the def already in hand.
			ArrayList items = getScopeItemDefinitions(ret.getId());

			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				ScopeItemDefinition item = (ScopeItemDefinition) iter.next();
				item.setScopeDefinition(ret);
				ret.addItem(item);
			}
		}
		ret.setApplication(getApplicationName(idWorkflow));
		return ret;
	}

	/**
	 * Return a ScopeDefinition instance associated to the given task. If there
	 * is not a ScopeDefinition associated to it, an empty ScopeDefinition will
	 * be returned
	 * 
	 * @param idWorkflow
	 * @param idTask
	 * @return
	 */
	public ScopeDefinition getAutomaticScopeDefinition(int idWorkflow,
			int idTask) {
		// The definition comes from the task rather than the workflow; unlike getScopeDefinition,
		// idWorkflow is not set on the result, and only the application name ties it to the
		// workflow.
		TaskFacade taskFacade = WorkFlowServiceLocator.getInstance().getTaskFacade();
		BAScopeDefFacade scopeDefFacade = ContextManagerServiceLocator.getInstance().getBAScopeDefFacade();
		Task task = taskFacade.find(idTask);
		BAScopeDef def = scopeDefFacade.find(task.getIdScopeDef());
		ScopeDefinition ret = new ScopeDefinition();

		if (def == null) {
			ret.setId(BAKeyGenerator.getKey());
		} else {
			ret.setId(def.getIdScopeDef());
			ArrayList items = getScopeItemDefinitions(ret.getId());

			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				ScopeItemDefinition item = (ScopeItemDefinition) iter.next();
				item.setScopeDefinition(ret);
				ret.addItem(item);
			}
		}
		ret.setApplication(getApplicationName(idWorkflow));
		return ret;
	}

	/**
	 * This method returns an array list of the persistent (non temporal) item
	 * definitions, built from the attributes and facts of the entity named as
	 * the workflow's application.
	 * 
	 * @param idWorkflow
	 * @return
	 */
	public ArrayList getPVItemDefinition(int idWorkflow) {
		// The entity is found by the application name, so the workflow's application must have an
		// entity of exactly that name.
		String pvEntName = getApplicationName(idWorkflow);

		EntityFacade entityFacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
		Entity pvEntity = entityFacade.findByEntName(pvEntName);
		Collection<Attrib> attribs = pvEntity.getAttribCollection();
		ArrayList ret = new ArrayList();

		// The following loop converts those attributes (and facts) as scope
		// items in order to get a plain scope as the user must see.
		for (Attrib attrib : attribs) {
			ScopeItemDefinition newItem = new ScopeItemDefinition();
			// Id -1 marks items built from entity metadata rather than from stored scope item
			// definitions.
			newItem.setId(-1);

			// if the Dominio (sid_ent_related) is null, we have attribute not
			// related with an entity. Then, this attribute is handled as a
			// Scope's Attribute
			// if has a not-null domain. Its values must be handled as an Entity
			// Instance.

			if (attrib.getIdEntRelated() == null) // Si no tiene id_ent_related
													// setea como no
													// entidad.
			{
				// Item type 2 is used for attributes with no related entity; only these get a data
				// type and display type from the attribute metadata.
				newItem.setItemType(2);
				newItem.setDataType((EDataType) ConvertUtil.parseEnum(
						attrib.getAttribType(), EDataType.BigInt.GetType()));
				newItem.setDisplayType(RenderType.parseRenderType(attrib.getAttribAttributeType().intValue()));
				newItem.setIdEntity(null);
			} else {
				// Is an entity-attribute. We set the related
				// entityId/entityName
				newItem.setIdEntity(attrib.getIdEntRelated().getIdEnt());
				newItem.setEntityName(attrib.getIdEntRelated().getEntName());
				// Item type 1 is used for attributes that point to another entity; their data and
				// display types are left unset.
				newItem.setItemType(1);

			}
			newItem.setTemporalValue(false);
			newItem.setName(attrib.getAttribName());

			ret.add(newItem);
		}

		// The same for facts.
		Collection<Fact> facts = pvEntity.getFactCollection();
		for (Fact fact : facts) {
			ScopeItemDefinition newItem = new ScopeItemDefinition();
			newItem.setId(-1);
			// Item type 3 is used for facts, each taking the fact's right-hand entity as its
			// entity.
			newItem.setItemType(3);

			newItem.setIdEntity(fact.getIdRightEntity().getIdEnt()); // The
																		// element
																		// aggregates
																		// this
																		// collection.

			newItem.setEntityName(fact.getIdRightEntity().getEntName());
			newItem.setTemporalValue(false);

			newItem.setName(fact.getFactName());
			ret.add(newItem);
		}

		return ret;
	}

	/**
	 * Gets the application name that workflow belongs
	 * 
	 * @param idWorkflow
	 * @return
	 */
	private String getApplicationName(int idWorkflow) {
		WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();

		Workflow workflow = workFlowFacade.find(idWorkflow);
		// Follows workflow, class, category and application to reach the name, so every link in
		// that chain must be present.
		return workflow.getIdWFClass().getIdCategory().getIdApplication().getAppName();
	}

	private String getApplicationName(Workflow workflow) {
		return workflow.getIdWFClass().getIdCategory().getIdApplication().getAppName();
	}

	
	/**
	 * Builds the same result as getScopeDefinition; the application is set from the loaded
	 * workflow inside the else branch and then set again by id for both branches.
	 */
	public ScopeDefinition getDefinition(int idWorkflow) {
		WorkflowFacade workFlowFacade = WorkFlowServiceLocator.getInstance().getWorkFlowFacade();
		Workflow workflow = workFlowFacade.find(idWorkflow);
		BAScopeDef def = workflow.getScopeDef();
		ScopeDefinition ret = new ScopeDefinition();
		if (def == null) {
			ret.setId(BAKeyGenerator.getKey());
			ret.setIdWorkflow(idWorkflow);
		} else {
			ret.setId(def.getIdScopeDef());
			ret.setIdWorkflow(idWorkflow);
			ret.setApplication(getApplicationName(workflow));
			ArrayList items = getScopeItemDefinitions(ret.getId());

			Iterator iter = items.iterator();
			while (iter.hasNext()) {
				ScopeItemDefinition item = (ScopeItemDefinition) iter.next();
				item.setScopeDefinition(ret);
				ret.addItem(item);
			}
		}
		ret.setApplication(getApplicationName(idWorkflow));
	
		return ret;
	}

	/**
	 * A CaseScope flagged inactive has its row deleted; every other scope, including active case
	 * scopes, goes to persistInsertScope, which creates a row rather than editing an existing one.
	 */
	public void persistScope(int idScope, GenericScope obj) throws BASerializationException {
		if (obj instanceof CaseScope && !((CaseScope)obj).isActive()) {
			persistDeleteScope(idScope, obj);
		} else {
			persistInsertScope(idScope, obj);
		}	
	}

	/**
	 * Used only when recoverScopeContent converts a version-1 row; it rewrites the content in the
	 * current format and raises the version to 2 on the existing row.
	 */
	private void persistUpdateScope(int idScope, GenericScope obj) throws BASerializationException {
	    byte[] data = getObjectAsBytes(obj);
		BAScopeFacade bAScopeFacade = ContextManagerServiceLocator.getInstance().getBAScopeFacade();
		BAScope spe = bAScopeFacade.find(idScope);
		spe.setSpeScopeVer(2);
		spe.setSpeContent(data);
		
		bAScopeFacade.edit(spe);
	}

	private void persistInsertScope(int idScope, GenericScope obj) throws BASerializationException
	{
	    byte[] data = getObjectAsBytes(obj);
		BAScopeFacade bAScopeFacade = ContextManagerServiceLocator.getInstance().getBAScopeFacade();
		
		BAScope spe = new BAScope();
		spe.setIdScope(idScope);
		spe.setSpeContent(data);
		
		// The first instanceof check that matches decides the type code and whether a case id is
		// stored, so the order of these checks fixes how a scope is classified; an AdminScope is
		// stored without a case id.
		if (obj instanceof AutomaticScope) {
			spe.setSpeScopeType((short)TYPE_AUTO);
			spe.setIdCase(((AutomaticScope)obj).getIdCase());	
		} else if (obj instanceof AdminScope) {
			spe.setSpeScopeType((short)TYPE_ADMIN);	
		} else if (obj instanceof Scope) {
			spe.setSpeScopeType((short)TYPE_SCOPE);
			spe.setIdCase(((Scope)obj).getIdCase());
		} else if (obj instanceof CaseScope) {
			spe.setSpeScopeType((short)TYPE_CASE);
			spe.setIdCase(((CaseScope)obj).getIdCase());
		}
		
		// Version 2 tells recoverScopeContent to read the content with deserialize rather than the
		// version-1 readers.
		spe.setSpeScopeVer(2);
		bAScopeFacade.create(spe);
	}

	private void persistDeleteScope(int idScope, GenericScope obj)
	{
		BAScopeFacade bAScopeFacade = ContextManagerServiceLocator.getInstance().getBAScopeFacade();
		BAScope spe = bAScopeFacade.find(idScope);
		// A missing row is ignored, so deleting an id that was never stored does nothing.
		if (spe != null) {
			bAScopeFacade.remove(spe);
		}
	}


	/**
	 * Every failure, including the not-found case and runtime exceptions thrown while rebuilding
	 * the scope, is wrapped in a ScopeDAException.
	 */
	public Object recoverScope(int idScope) throws ScopeDAException {
	    try {
	        BAScopeFacade bAScopeFacade = ContextManagerServiceLocator.getInstance().getBAScopeFacade();
			BAScope spe = bAScopeFacade.find(idScope);
			
			if (spe == null) {
			    throw new ScopeNotFoundException("Scope not found. IdScope = " + idScope);
			}
			
			return recoverScopeContent(spe);
	    } catch (Exception e) {
	        throw new ScopeDAException(e);
	    }
	}
	
	/**
	 * Recovers the CaseScope instance for the given case.
	 * @param idCase
	 * @return
	 * @throws ScopeDAException
	 */
	public CaseScope recoverCaseScope(int idCase) throws ScopeDAException
	{
	    try {
      	    BAScopeFacade bAScopeFacade = ContextManagerServiceLocator.getInstance().getBAScopeFacade();
      	    // Finds the row by case id and TYPE_CASE, so scope, automatic and admin rows of the
      	    // same case are never returned here.
      	    BAScope spe = bAScopeFacade.findByIdCaseScopeType(idCase, TYPE_CASE);
			
            if (spe == null) {
            	throw new ScopeNotFoundException("Scope not found. IdCase = " + idCase);
            }
            
            // Only serialization and I/O failures are wrapped here; the not-found exception and
            // runtime exceptions from deserialization leave the method unchanged.
            return (CaseScope)recoverScopeContent(spe);
        } catch (BASerializationException e) {
            throw new ScopeDAException(e);
        } catch (IOException e) {
            throw new ScopeDAException(e);
        } 
	}
	
	
	private Object recoverScopeContent(BAScope spe) throws BASerializationException, IOException
	{
		byte[] data = spe.getSpeContent();
		// Content is stored ZIP-compressed by getObjectAsBytes, so it must be unzipped before the
		// object stream header can be read.
		data = BAZipUtil.unzipBytes(data);
		
		ByteArrayInputStream	bais	= new ByteArrayInputStream(data);
		ObjectInputStream		ois		= new ObjectInputStream(bais);

		// Reads Type
		int scopeType = spe.getSpeScopeType();
		int idScope = spe.getIdScope();
		GenericScope obj = null;
		int scopeVersion = spe.getSpeScopeVer();
		
		// Version-1 rows are backed up as raw unzipped bytes first, so a failed conversion still
		// leaves a copy on disk.
		if (scopeVersion == 1) {
			// Old format: back it up, read it and store it again in the current format
			saveBackup(idScope, data);
			
			switch (scopeType) {
				case TYPE_CASE:	obj = CaseScope.ndeserialize(ois, idScope);	break;
				case TYPE_SCOPE:obj = Scope.ndeserialize(ois, idScope);	break;				
				case TYPE_AUTO:	obj = AutomaticScope.ndeserialize(ois, idScope);	break;
			}
			
			// Writing the converted object back means later loads of this row take the version-2
			// branch.
			persistUpdateScope(idScope, obj);
		} else {
			obj = deserialize(ois, idScope, scopeType);
		}
		
		// A ScopeDefinitionFacade fetches the current definition, so definition changes made after
		// the scope was saved are merged into the rebuilt scope.
		ScopeDefinition scopeDefinition = null;
		ScopeDefinitionFacade facade = new ScopeDefinitionFacade();
		int idWorkFlow = -1;
		
		switch (scopeType) {
			case TYPE_CASE:
			case TYPE_SCOPE:
				idWorkFlow = ((CaseScope)obj).getDefinition().getIdWorkflow();
				// Case and plain scopes are merged only when a workflow id above zero was
				// restored; automatic scopes also need a task id other than -1.
				if (idWorkFlow > 0) { 
					scopeDefinition = facade.getCaseScopeDefinition(idWorkFlow);
				}
				break;
			case TYPE_AUTO: 		
				idWorkFlow = ((AutomaticScope)obj).getDefinition().getIdWorkflow();
				int idTask = ((AutomaticScope)obj).getIdTask();
				if (idTask != -1 && idWorkFlow != 0) {
					scopeDefinition = facade.getAutomaticScopeDefinition(idWorkFlow, idTask);
				}
				break;
		}
		
		if (scopeDefinition != null) {
			((CaseScope)obj).mergeAttributes(scopeDefinition);
		}
		
		// Marks the object as loaded from storage before it is handed back.
		obj.setPersisted(true);
		
		return obj;
	}

	private void saveBackup(int idScope, byte[] data)
	{
		try {
			// Backups go to the JVM temp directory under SCOPEBACKUP; for idScope 42 the file is
			// SCOPEBACKUP/SCOPE_42.bak there, and a second backup of the same id overwrites it.
			String dir = System.getProperty("java.io.tmpdir");
			if (!dir.endsWith(File.separator)) {
				dir += File.separator;
			}
			
			dir += "SCOPEBACKUP" + File.separator;
			
			File fdir = new File(dir);
			if (!fdir.exists()) {
				fdir.mkdirs();
			}
			
			FileOutputStream fos = new FileOutputStream(dir + "SCOPE_" + idScope + ".bak");
			fos.write(data);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			// I/O failures are rethrown unchecked, which aborts the version-1 conversion before
			// anything is written back.
			throw new PriroVanRuntimeException(e);
		}
	}

	private void serialize(ObjectOutputStream oos, GenericScope spe) throws IOException
	{
		// AutomaticScope is tested before Scope and Scope before CaseScope, matching the order
		// used in persistInsertScope so the written layout agrees with the stored type code.
		if (spe instanceof AutomaticScope)		serializeAutomaticScopeData(oos, (AutomaticScope)spe);
		else if (spe instanceof Scope)			serializeScopeData(oos, (Scope)spe);
		else if (spe instanceof CaseScope)		serializeCaseScopeData(oos, (CaseScope)spe);
		else if (spe instanceof AdminScope)		serializeAdminScope(oos, (AdminScope)spe);
	}

	/**
	 * 
	 * @param oos
	 * @param spe the automatic scope instance to be serialized
	 * @throws IOException
	 */
	private void serializeAutomaticScopeData(ObjectOutputStream oos, AutomaticScope spe) throws IOException
	{
		// A workflow id of 0 is treated as unknown; it is looked up from the case and stored on
		// the scope so later saves skip the lookup.
		int idWorkflow;
		if (spe.getIdWorkflow() != 0) {
			idWorkflow = spe.getIdWorkflow();
		} else {
			idWorkflow = getIdWorkflow(spe.getIdCase());
			spe.setIdWorkflow(idWorkflow);	
		}

		//Save the workflow, idTask and the id of the parent scope instance (which can be another automatic scope or the Scope instance within a combined activity)
		oos.writeInt(idWorkflow);
		oos.writeInt(spe.getIdTask());	
		oos.writeInt(spe.getParentScope().getId());
	}

	private void serializeScopeData(ObjectOutputStream oos, Scope spe) throws IOException
	{
		int idWorkflow;
		if (spe.getIdWorkflow() != 0) {
			idWorkflow = spe.getIdWorkflow();
		} else {
			idWorkflow = getIdWorkflow(spe.getIdCase());
			spe.setIdWorkflow(idWorkflow);	
		}

		oos.writeInt(idWorkflow);
		// Only the parent id is stored, so the parent scope must still be retrievable by
		// ScopeManager when this scope is reloaded.
		oos.writeInt(spe.getParentScope().getId());
	}

	private void serializeCaseScopeData(ObjectOutputStream oos, CaseScope spe) throws IOException
	{
		// Case id is written before the workflow id, the reverse of the other layouts, and
		// deserializeCaseScope reads them in that same order.
		oos.writeInt(spe.getIdCase());
		
		int idWorkflow;
		if (spe.getIdWorkflow() != 0) {
			idWorkflow = spe.getIdWorkflow();
		} else {
			idWorkflow = getIdWorkflow(spe.getIdCase());
			spe.setIdWorkflow(idWorkflow);	
		}

		oos.writeInt(idWorkflow);
	}
	
	private void serializeAdminScope(ObjectOutputStream oos, AdminScope adminScope) throws IOException
	{
		// AdminScope writes its own content, and AdminScope.ndeserialize must read it back in the
		// same order.
		adminScope.serialize(oos);
	}

	private int getIdWorkflow(int idCase)
	{
		WfcaseFacade wfFacade = WorkFlowServiceLocator.getInstance().getWfcaseFacade();
		// The case is first looked up through the Wfcase facade; if absent, the Wfcasecl facade is
		// tried with the same id, and an IllegalArgumentException is thrown when neither has it.
		Wfcase wfcase = wfFacade.find(idCase);
		
		int idWorkflow = 0;
		if (wfcase == null) {
			WfcaseclFacade wfclFacade = WorkFlowServiceLocator.getInstance().getWfcaseclFacade();
			Wfcasecl wfcasecl = wfclFacade.find(idCase);
			if (wfcasecl == null) {
				throw new IllegalArgumentException("The case " + idCase + " was not found.");
			}
			
			idWorkflow =  wfcasecl.getIdWorkflow().getIdWorkflow();
		} else {
			idWorkflow = wfcase.getIdWorkflow().getIdWorkflow();
		}
		
		return idWorkflow;
	}

	private GenericScope deserialize(ObjectInputStream ois, int idScope, int scopeType)
	{
		GenericScope obj;
		
		// An unknown type code fails with IllegalArgumentException rather than returning null.
		switch (scopeType) {
			case TYPE_CASE:		obj = deserializeCaseScope(ois, idScope);
								break;
	
			case TYPE_SCOPE:	obj = deserializeScope(ois, idScope);
								break;
	
			case TYPE_AUTO:		obj = deserializeAutomaticScope(ois, idScope);
								break;
								
			case TYPE_ADMIN:	obj = deserializeAdminScope(ois, idScope);	
								break;					
	
			default:
				throw new IllegalArgumentException("Unknown scope type: " + scopeType);
		}
		
		return obj;
	}

	private CaseScope deserializeCaseScope(ObjectInputStream ois, int idScope)
	{
		try {
			int idCase = ois.readInt();
			int idWorkflow = ois.readInt();
			
			// ScopeManager builds the case scope from its ids, so only the ids travel through
			// storage.
			CaseScope obj = ScopeManager.getScopeManager().createCaseScope(idScope, idCase, idWorkflow);
			return obj;
		} catch (BABeanUtilsException e) {
			throw new PriroVanRuntimeException(e);
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		} catch (AttributeException e) {
			throw new PriroVanRuntimeException(e);
		}
	}


	private Scope deserializeScope(ObjectInputStream ois, int idScope)
	{
		try {
			int idWorkflow = ois.readInt();
			int idParentScope = ois.readInt();
			
			// The parent is fetched through ScopeManager by its stored id before the child is
			// created, so loading a scope can trigger loading its parent as well.
			GenericScope parentScope = ScopeManager.getScopeManager().getScope(idParentScope);		
			Scope obj = ScopeManager.getScopeManager().createScope(idScope, idWorkflow, parentScope);
			
			return obj;
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		} catch (ScopeDAException e) {
			throw new PriroVanRuntimeException(e);
		} catch (AttributeNotFoundException e) {
			throw new PriroVanRuntimeException(e);
		} catch (AttributeException e) {
			throw new PriroVanRuntimeException(e);
		} catch (BABeanUtilsException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	private Scope deserializeAutomaticScope(ObjectInputStream ois, int idScope)
	{
		try {
			int idWorkflow = ois.readInt();
			int idTask = ois.readInt();
			int idParentScope = ois.readInt();
			
			GenericScope parentScope = ScopeManager.getScopeManager().getScope(idParentScope);	
			// Reads the three ints in the order serializeAutomaticScopeData wrote them: workflow,
			// task, parent scope.
			Scope obj = ScopeManager.getScopeManager().createAutomaticScope(idScope, idWorkflow, idTask, parentScope);
			
			return obj;
		} catch (BABeanUtilsException e) {
			throw new PriroVanRuntimeException(e);
		} catch (ScopeDAException e) {
			throw new PriroVanRuntimeException(e);
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		} catch (AttributeException e) {
			throw new PriroVanRuntimeException(e);
		} catch (AttributeNotFoundException e) {
			throw new PriroVanRuntimeException(e);
		}
	}

	/**
	 * Gets an object as an byte array. Is used to store the object in the
	 * database, or somewhere else.
	 * 
	 * @param obj
	 * @return
	 * @throws BASerializationException 
	 */
	private byte[] getObjectAsBytes(Object obj) throws BASerializationException
	{
		try {
			ByteArrayOutputStream	baos	= new ByteArrayOutputStream();
			ObjectOutputStream		oos		= new ObjectOutputStream(baos);
	
			// The cast means a non-GenericScope argument fails with ClassCastException, which is
			// not converted to BASerializationException.
			serialize(oos, (GenericScope)obj);
	
			// The object stream buffers its output, so it is flushed before toByteArray; otherwise
			// the last written ints could be missing from the stored bytes.
			oos.flush();
			baos.flush();
	
			byte[] data = baos.toByteArray();
			// Compression happens after the raw bytes are complete; recoverScopeContent undoes it
			// with BAZipUtil.unzipBytes before reading.
			data = BAZipUtil.zipBytes(data);
	
			oos.close();
			baos.close();
	
			return data;
		} catch (IOException e) {
			// Only the message is kept, so the original IOException's stack trace is not attached.
			throw new BASerializationException(e.getMessage());
		}
	}

	private GenericScope deserializeAdminScope(ObjectInputStream ois, int idScope)
	{
		try {
			// Unlike the other readers, ndeserialize here takes the scope id before the stream.
			AdminScope scope = AdminScope.ndeserialize(idScope, ois);
			return scope;
		} catch (IOException e) {
			throw new PriroVanRuntimeException(e);
		}
	}
}
