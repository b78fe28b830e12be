/*
 * Loads metadata translations for a locale. Each value is stored under its MD key. When a render
 * field maps to a control property, the same value is also stored under a second key.
 */
package PriroVan.bpm.render.localization.resourceManager;

import PriroVan.bpm.render.localization.DA.MetadataResourceBundleTO;
import PriroVan.bpm.render.localization.DA.ResourceManagerDA;

import java.util.List;
import java.util.Locale;

public class MetadataDBResourceBundle extends DBResourceBundle {

	@Override
	public void loadBundle(Locale locale) {
		ResourceManagerDA da = new ResourceManagerDA();

		List<MetadataResourceBundleTO> lGMDData = da.getLGMDData(locale);
		for (MetadataResourceBundleTO to : lGMDData) {

			int idPriroVanTable = to.getIdPriroVanTable();
			String fieldName = to.getFieldName();
			String surrogateKey = to.getSurrogateKey();
			String resourceValue = to.getResourceValue();

			// Crea el key
			String key = ResourceManagerUtil.getMetadataResourceKey(idPriroVanTable, fieldName, surrogateKey);

			// The key has the form MD_<table id>_<field>_<surrogate>; for example, table 4, field
			// rdrHelpText and surrogate 12 give MD_4_rdrHelpText_12.
			super.addProperty(key, resourceValue);

			// Crea el key para la propiedad correspondiente en la definicion del render para el recurso multilenguaje
			String renderResourceKey = ResourceManagerUtil.getRenderResourceKey(to);
			// The second key is null when the row has no element guid or its field maps to no
			// property. Otherwise, guid ab12 with rdrHelpText gives AB12:PROPNAME:HELPTEXT, so the
			// value is stored twice.
			if (renderResourceKey != null) {
				super.addProperty(renderResourceKey, resourceValue);
			}
		}
	}

}
