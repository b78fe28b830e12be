/*
 * Loads the attribute translations of one entity, for one locale, from the database into the
 * bundle's properties.
 */
package PriroVan.bpm.render.localization.resourceManager;

import PriroVan.bpm.render.localization.DA.EntityResourceBundleTO;
import PriroVan.bpm.render.localization.DA.ResourceManagerDA;

import java.util.List;
import java.util.Locale;

public class EntityDBResourceBundle extends DBResourceBundle {
	private int idEntity;

	public int getIdEntity() {
		return idEntity;
	}

	public void setIdEntity(int idEntity) {
		this.idEntity = idEntity;
	}

	@Override
	public void loadBundle(Locale locale) {
		// Lee datos de la base de datos pra el idEntity y el locale
		ResourceManagerDA da = new ResourceManagerDA();

		List<EntityResourceBundleTO> lGEntityData = da.getLGEntityData(idEntity, locale);
		for (EntityResourceBundleTO to : lGEntityData) {
			String attribName = to.getAttribName();
			String surrogateKey = to.getSurrogateKey();
			String resourceValue = to.getResourceValue();

			// The key has the form ENT_<attribName>_<surrogateKey>; for example, attribute status
			// with surrogate 3 gives ENT_status_3. A repeated key overwrites the earlier value in
			// the table.
			String key = ResourceManagerUtil.getEntityResourceKey(attribName, surrogateKey);

			super.addProperty(key, resourceValue);
		}
	}

	/**
	 * The constructor only stores the id, so loadBundle must be called afterwards to fill the
	 * table, as the factory does.
	 */
	public EntityDBResourceBundle(int idEntity) {
		this.idEntity = idEntity;
	}
}
