/*
 * Serves the dimension tree used to define analysis dimensions and the create, read, update and
 * delete operations on per-user dimensions. findProcessNode builds the root node for a workflow
 * class, and findDimensionNodes expands a node into children by appending segments to the parent's
 * dot-separated source and display paths, so callers start from the root's paths and feed each
 * child's paths back in. findDimensions merges automatic dimensions with one user's dimensions.
 * The CRUD methods convert between DimensionTO and UserDimension through DimensionTOAssembler and
 * persist through UserDimensionFacade. Facades are fetched from service locators on every call, so
 * the bean holds no state except its static logger.
 */
package PriroVan.analysis.model;

import PriroVan.PAL.Util.BAKeyGenerator;
import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;
import PriroVan.Util.BAGeneratorTableFacade;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.WFES.DA.WorkFlowServiceLocator;
import PriroVan.WFES.DA.entities.Wfclass;
import PriroVan.WFES.DA.entities.WfclassFacade;
import PriroVan.analysis.AnalysisServiceLocator;
import PriroVan.analysis.entities.Dimension;
import PriroVan.analysis.entities.DimensionFacade;
import PriroVan.analysis.entities.UserDimension;
import PriroVan.analysis.entities.UserDimensionFacade;
import PriroVan.analysis.model.vo.DimensionNode;
import PriroVan.analysis.model.vo.DimensionTO;
import PriroVan.analysis.model.vo.DimensionTOAssembler;
import PriroVan.bpm.configuration.ConfigurationManager;
import PriroVan.bpm.configuration.ConfigurationServiceLocator;
import PriroVan.bpm.configuration.DBConfigurable;
import PriroVan.bpm.defs.EntType;
import PriroVan.bpm.entitymanager.deploy.ServerType;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.AttribFacade;
import PriroVan.bpm.render.metadata.entities.Entity;
import PriroVan.bpm.render.metadata.entities.EntityFacade;
import PriroVan.bpm.render.metadata.entities.MetadataEntitiesServiceLocator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.EJBs;
import javax.ejb.Stateless;

/**
 * Facade to request business information not directly linked with Dimension
 * entity management.
 * 
 * 
 */
@Stateless(name = "DimensionAdminFacadeBean")
@EJBs(
{
		// Each entry binds a facade interface to a name in this bean's environment naming context.
		@EJB(name = "ejb/AttribFacade", beanInterface = AttribFacade.class),
		@EJB(name = "ejb/WfclassFacade", beanInterface = WfclassFacade.class),
		@EJB(name = "ejb/EntityFacade", beanInterface = EntityFacade.class),
		@EJB(name = "ejb/DimensionFacade", beanInterface = DimensionFacade.class),
		@EJB(name = "ejb/UserDimensionFacade", beanInterface = UserDimensionFacade.class),
		@EJB(name = "ejb/ConfigurationManager", beanInterface = ConfigurationManager.class),
		@EJB(name = "ejb/BAGeneratorTableFacade", beanInterface = BAGeneratorTableFacade.class)
})
public class DimensionAdminFacadeBean implements DimensionAdminFacade
{

	/** Log class */
	private static final Logger log = LoggerFactory
			.getLogger(DimensionAdminFacadeBean.class);

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.DimensionAdminFacade#findProcessNode(int)
	 */
	@Override
	public DimensionNode findProcessNode(int idWfClass)
	{
		log.logParameters("findProcessNode", idWfClass);

		// Creates the new object.
		DimensionNode node = new DimensionNode();

		// Gets the corresponding workflow.
		WfclassFacade facade = WorkFlowServiceLocator.getInstance()
				.getWfclassFacade();
		// A workflow class must exist for idWfClass, because the result is dereferenced without a
		// null check.
		Wfclass wfclass = facade.find(idWfClass);

		// Stays -1 when the workflow class has no process entity; the node then carries idEntity
		// -1 and no source path or related name.
		int idProcessEntity = -1;
		if (wfclass.getWfClassEntity() != null)
		{
			idProcessEntity = wfclass.getWfClassEntity().getIdEnt();

			// The application name selects the metadata entity whose attributes are scanned, and
			// it also becomes the first segment of the source path.
			String appName = wfclass.getIdCategory().getIdApplication()
					.getAppName();

			EntityFacade entityfacade = MetadataEntitiesServiceLocator.getInstance().getEntityFacade();
			Entity pvEntity = entityfacade.findByEntName(appName);
			Collection<Attrib> pvAttributes = pvEntity.getAttribCollection();

			Entity entRelated = null;
			String srcPath;

			// Finds the first attribute of the application entity that relates to the process
			// entity; the break stops at that match. If no attribute matches, the source path and
			// related name stay unset.
			for (Attrib a : pvAttributes)
			{
				entRelated = a.getIdEntRelated();
				if (entRelated != null)
				{
					if (entRelated.getIdEnt().equals(idProcessEntity))
					{
						node.setEntRelatedName(entRelated
								.getEntDisplayName());
						// For example, appName "Sales", attribute source "IDPROC", surrogate key
						// "ID" and entity source "PROC" give "PVSales.IDPROC.ID.PROC", the base
						// that findDimensionNodes extends.
						srcPath = String.format("PV%s.%s.%s.%s",
								appName, a.getAttribSrc(),
								entRelated.getEntSurrogateKey(),
								entRelated.getEntSrc());
						node.setSrcPath(srcPath);
						break;
					}

				}
			}

		}

		// The root is a master entity rather than an attribute, and its empty display path makes
		// its children's display paths start with the bare attribute name.
		node.setAttributeNode(false);
		node.setAttributeSrc(null);
		node.setEntType(EntType.MASTER);
		node.setIdEntity(idProcessEntity);
		node.setSrcDisplayPath("");

		return node;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.DimensionAdminFacade#findDimensionNodes(int,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public List<DimensionNode> findDimensionNodes(int idEnt, String srcPath,
			String srcDisplayPath)
	{
		log.logParameters("findDimensionNodes", idEnt, srcPath,srcDisplayPath);

		// Assigns dimension nodes.

		DimensionNode node = null;
		List<DimensionNode> nodes = new ArrayList<DimensionNode>();

		AttribFacade facade = MetadataEntitiesServiceLocator.getInstance().getAttribFacade();
		// Only attributes that the facade reports as available for dimensions on this entity
		// become candidate child nodes.
		List<Attrib> attributes = facade.findAvailableForDimensionByIdEnt(idEnt);

		Entity entRelated = null;
		String newPath= null;
		for (Attrib a : attributes)
		{

			node = new DimensionNode();

			entRelated = a.getIdEntRelated();
			if (entRelated != null)
			{	
				// Attributes that relate to an external entity produce no node, so the result can
				// be shorter than the attribute list.
				if(entRelated.isExternal()){
					continue;
				}
				// A relation adds three segments; parent "PVSales.IDPROC.ID.PROC" with attribute
				// "IDCUST" to an entity keyed "ID" with source "CUST" gives
				// "PVSales.IDPROC.ID.PROC.IDCUST.ID.CUST".
				newPath = String.format(".%s.%s.%s",a.getAttribSrc(),entRelated.getEntSurrogateKey(),entRelated.getEntSrc());
				node.setIdEntity(entRelated.getIdEnt());
				node.setEntRelatedName(entRelated
						.getEntDisplayName());
				node.setEntType(entRelated.getEntityType());
				node.setIdEntity(entRelated.getIdEnt());
			}
			else
			{
				// A plain attribute adds a single segment and is marked as a leaf attribute node;
				// its entity id and type are left unset.
				newPath = String.format(".%s",a.getAttribSrc());
				node.setAttributeNode(true);
			}

			// srcPath must not be null, since concat is called on it.
			node.setSrcPath(srcPath.concat(newPath));
			
			// A null or empty parent display path gives the bare name and avoids a leading dot, so
			// "Customer" under the root and "Customer.Region" one level deeper.
			if(srcDisplayPath != null &&!srcDisplayPath.isEmpty()  ){
				node.setSrcDisplayPath(srcDisplayPath.concat("."+a.getAttribDisplayName()));
			}
			else {
				node.setSrcDisplayPath(a.getAttribDisplayName());
			}
			
			node.setAttributeSrc(a.getAttribSrc());
			
			nodes.add(node);
		}

		// Returns nodes.
		return nodes;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.DimensionAdminFacade#findDimensions(int)
	 */
	@Override
	public List<DimensionTO> findDimensions(int idUser)
	{
		log.logParameters("findDimensions");

		List<DimensionTO> dimensionTOs = new ArrayList<DimensionTO>();
		DimensionTOAssembler assembler = new DimensionTOAssembler();

		// Gets automatic dimensions
		DimensionFacade df = AnalysisServiceLocator.getInstance()
				.getDimensionFacade();
		// Automatic dimensions come first in the returned list and the user's own dimensions
		// follow.
		List<Dimension> dimensions = df.findByOrigin(true);
		dimensionTOs.addAll(assembler.getDimensionTOList(dimensions, true, true));

		// Gets user dimensions
		UserDimensionFacade userDimfacade = AnalysisServiceLocator
				.getInstance().getUserDimensionFacade();
		List<UserDimension> userDimensions = userDimfacade
				.findByIdUser(idUser);

		dimensionTOs.addAll(assembler.getUserDimensionTOList(userDimensions,
				true, true));

		return dimensionTOs;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.DimensionAdminFacade#create(PriroVan.analysis.model
	 * .vo.DimensionTO)
	 */
	@Override
	public DimensionTO create(DimensionTO userDimensionTO)
			throws DimensionAdminException
	{
		// Validates the definition.

		UserDimensionFacade userDimfacade = AnalysisServiceLocator
				.getInstance().getUserDimensionFacade();
		// Dimension names must be unique per user, and this check runs before any key is generated
		// or anything is inserted.
		boolean exists = userDimfacade.existsForUser(
				userDimensionTO.getIdUser(), userDimensionTO.getDimName());
		if (exists)
		{
			throw new DimensionAdminException(CResourceManager.get_RM()
					.GetString("GRAdminDim_ExistsDimensionName"));
		}

		// Creates the user dimension
		int idUserDimension  = -1;
		ConfigurationManager configurationManager = ConfigurationServiceLocator.getInstance().getConfigurationManager();
		DBConfigurable dataBaseProperties = configurationManager.getDataBaseProperties();
		// Only on Oracle is the id drawn from the key generator and written into the TO; for other
		// server types the TO's id is left as given.
		if(dataBaseProperties.getServerType().equals(ServerType.ORACLE)){
			idUserDimension =  BAKeyGenerator.getKey("GRUSERDIMENSION");
			//Update the Data Transfer Object (DTO) with the generated key.
			userDimensionTO.setId(idUserDimension);
		}
		// Converts the To object to entity.
		DimensionTOAssembler assembler = new DimensionTOAssembler();
		// Conversion runs after setId so that a generated id reaches the entity.
		UserDimension userDimension = assembler.getUserDimension(userDimensionTO);

		userDimfacade.create(userDimension);
		

		// Converts the user dimension to TO object.
		userDimensionTO = assembler.getUserDimensionTO(userDimension, true, false);

		return userDimensionTO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.DimensionAdminFacade#edit(PriroVan.analysis.model.
	 * vo.DimensionTO)
	 */
	@Override
	public DimensionTO edit(DimensionTO userDimensionTO)
			throws DimensionAdminException
	{

		// Try to find the old user dimension
		UserDimensionFacade userDimfacade = AnalysisServiceLocator
				.getInstance().getUserDimensionFacade();
		// Only serves as an existence check; the update itself is built from the TO.
		UserDimension oldUserDimension = userDimfacade.find(userDimensionTO
				.getId());

		if (oldUserDimension == null)
		{
			throw new DimensionAdminException(CResourceManager.get_RM()
					.GetString("GRAdminDim_DimensionNotExists"));
		}

		// Excludes this dimension's own id, so keeping its current name is allowed, while taking
		// the name of another dimension of the same user is rejected.
		boolean exists = userDimfacade.existsOtherForUser(
				userDimensionTO.getId(), userDimensionTO.getIdUser(),
				userDimensionTO.getDimName());
		if (exists)
		{
			throw new DimensionAdminException(CResourceManager.get_RM()
					.GetString("GRAdminDim_ExistsDimensionName"));
		}

		// Converts the To object to entity.
		DimensionTOAssembler assembler = new DimensionTOAssembler();
		// A fresh entity built from the TO is passed to edit, so fields absent from the TO are not
		// taken from the stored row.
		UserDimension userDimension = assembler
				.getUserDimension(userDimensionTO);

		userDimfacade.edit(userDimension);

		// Converts the user dimension to TO object.
		userDimensionTO = assembler.getUserDimensionTO(userDimension, true,
				false);

		return userDimensionTO;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.DimensionAdminFacade#remove(java.lang.Integer)
	 */
	@Override
	public void remove(Integer idUserDimension)
	{
		// Finds the user dimension.
		UserDimensionFacade userDimfacade = AnalysisServiceLocator
				.getInstance().getUserDimensionFacade();
		// No existence check is made here before destroy, unlike edit.
		UserDimension userDimension = userDimfacade.find(idUserDimension);

		// Removes the user dimension.
		userDimfacade.destroy(userDimension);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * PriroVan.analysis.model.DimensionAdminFacade#find(java.lang.Integer)
	 */
	@Override
	public DimensionTO find(Integer idUserDimension)
	{
		UserDimensionFacade userDimfacade = AnalysisServiceLocator
				.getInstance().getUserDimensionFacade();
		UserDimension userDimension = userDimfacade.find(idUserDimension);

		DimensionTOAssembler assembler = new DimensionTOAssembler();
		// Uses the single-argument assembler overload, unlike create and edit, which pass flags.
		DimensionTO userDimensionTO = assembler
				.getUserDimensionTO(userDimension);

		return userDimensionTO;
	}
}
