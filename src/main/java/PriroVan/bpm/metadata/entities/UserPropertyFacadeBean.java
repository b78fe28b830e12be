/*
 * Serves user property metadata from the PriroVan.RenderPU persistence unit. getUserProperties
 * loads every row through findProperties and keeps those that matchPanel assigns to the requested
 * panel. It turns each kept row into a UserPropertyTO, and the set sorts them by display order.
 * matchPanel relies on isRelatedWithOrganization, which uses checkAttributes to look one level
 * into a related entity's attributes for entity id 9.
 */
package PriroVan.bpm.metadata.entities;

import PriroVan.Defs.EUserPropertyType;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.metadata.entities.Attrib;
import PriroVan.bpm.render.metadata.entities.Entity;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class UserPropertyFacadeBean implements UserPropertyFacade {

    @PersistenceContext(unitName = "PriroVan.RenderPU")
    private EntityManager em;
    
    private Logger log = LoggerFactory.getLogger(UserPropertyFacadeBean.class);

    public List<UserProperty> findProperties() {
        log.logParameters("findAll");
        List<UserProperty> ret = em.createNamedQuery("UserProperty.findAll").getResultList();
        log.logReturnValue("findAll", ret);
        return ret;
    }

    /**
     * A required property matches BASIC and nothing else. Otherwise ORGANIZATION ignores
     * upIsBasic, so a basic property tied to entity 9 appears on both BASIC and ORGANIZATION. For
     * example, a non-required, basic System property linked to entity 9 matches BASIC and
     * ORGANIZATION, but not USERCONFIGURATION, which needs upIsBasic false.
     */
    private boolean matchPanel(EPanel panel, UserProperty property){
    	if (property.getUpRequired()) {
    		return panel == EPanel.BASIC;
    	}
		switch (panel) {
			case BASIC:
				return property.getUpIsBasic();
			case ORGANIZATION:
				return isRelatedWithOrganization(property);
			case USERCONFIGURATION:
				boolean userConfiguration = !property.getUpIsBasic() && property.getIdUserPropertyType() == EUserPropertyType.System.value__;
				if (!userConfiguration){
					return false;
				}
				return !isRelatedWithOrganization(property);
			case ADDITIONALINFORMATION:
				return !property.getUpIsBasic() && property.getIdUserPropertyType() == EUserPropertyType.User.value__;
			default:
				throw new IllegalArgumentException();	
			}
    }

    
	public Set<UserPropertyTO> getUserProperties(EPanel panel){
		// Ties return 1, so the set never treats two entries as duplicates and keeps every
		// property that shares a display order.
		TreeSet<UserPropertyTO> properties = new TreeSet<UserPropertyTO>(new Comparator<UserPropertyTO>() {
			public int compare(UserPropertyTO o1, UserPropertyTO o2) {
				int comp = o1.getOrder().compareTo(o2.getOrder());
				if (comp == 0)
					return 1;
				return comp;
			}
		});
		for (UserProperty prop: findProperties()){
			if (matchPanel(panel, prop)) {
				UserPropertyTO to = new UserPropertyTO();
				to.setIdUserProperty(prop.getIdUserProperty());
				to.setOrder(prop.getUpDisplayOrder());
				String attribName;
				// idAttrib wins when both links are set, and only it supplies a data type; a row
				// with neither link aborts the whole call with IllegalArgumentException.
				if (prop.getIdAttrib() != null){
					attribName = prop.getIdAttrib().getAttribName();
					to.setDataType(prop.getIdAttrib().getDataType());
					to.setIdEntityRelated(prop.getIdAttrib().getIdEntRelated());
				} else if(prop.getIdFact() != null){
					attribName = prop.getIdFact().getFactName();
					to.setIdEntityRelated(prop.getIdFact().getIdRightEntity());
				} else{
					throw new IllegalArgumentException();
				}
				attribName = BAPropertyUtils.getPropertyAttributeName(attribName);
				to.setAttributeName(attribName);
				to.setLabel(prop.getUserPropertyDisplayName());
				to.setEditable(prop.getUpEditable());
				to.setVisible(prop.getUpVisible());
				to.setRequired(prop.getUpRequired());
				to.setIdFact(prop.getIdFact());
				properties.add(to);
			}
		}
		return properties;
	}

	private boolean isRelatedWithOrganization(UserProperty property) {
		// Checks the fact's right entity itself, then one level into its attributes; the attribute
		// link is only followed into its related entity's attributes and is not compared directly.
		if (property.getIdFact() != null) {
			if (property.getIdFact().getIdRightEntity().getIdEnt() == 9){
				return true;
			}
			if (checkAttributes(property.getIdFact().getIdRightEntity())){
				return true;
			}
    	}
		if (property.getIdAttrib() != null && property.getIdAttrib().getIdEntRelated() != null) {
			if (checkAttributes(property.getIdAttrib().getIdEntRelated())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true at the first attribute whose related entity has id 9; attributes with no
	 * related entity are skipped.
	 */
	private boolean checkAttributes(Entity ent) {
		Collection<Attrib> attribCollection = ent.getAttribCollection();
		for(Attrib attr: attribCollection){
			if (attr.getIdEntRelated() != null){
				if (attr.getIdEntRelated().getIdEnt() == 9 ){
					return true;
				}
			}
		}
		return false;
	}
}
