/*
 * Contract for moving i18n blocks out of a JSON document into localizable properties tagged with a
 * GUID, and for writing them back as JSON text.
 */
package PriroVan.bpm.catalog.serialization.json;

import PriroVan.bpm.catalog.LocalizableProperty;

import java.util.List;
import java.util.UUID;

import net.minidev.json.JSONObject;

public interface ILocalizationManager {

    public List<LocalizableProperty> getLocalizationContent(UUID guid, JSONObject jsonInput, JSONObject jsonResult);

    public String setLocalizationContent(JSONObject jsonLoaded, List<LocalizableProperty> localizableProperties);
}
