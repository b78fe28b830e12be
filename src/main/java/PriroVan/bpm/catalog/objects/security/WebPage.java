/*
 * Represents a secured web page as a metadata object whose name is the text of its page enum
 * value.
 */
package PriroVan.bpm.catalog.objects.security;

import PriroVan.Defs.EAuthorizationPages;
import PriroVan.bpm.catalog.MetadataObject;
import PriroVan.bpm.defs.ObjectType;
import PriroVan.bpm.policies.mappers.UtilMapper;

import java.util.UUID;

public class WebPage extends MetadataObject {

	//region Properties
	private EAuthorizationPages webPageType;
	//endregion 

	//region Constructors
	public WebPage() {
		// Leaves webPageType null.
		super(UtilMapper.getEmptyUUID(), "");
	}

	public WebPage(UUID uuid, EAuthorizationPages pages) {
		// The name comes from pages.toString(), so a null pages throws NullPointerException before
		// the page type is stored.
		super(uuid, pages.toString());
		webPageType = pages;
	}
	//endregion

	//region Getters & Setters
	@Override
	public ObjectType getType() {
		return ObjectType.WebPage;
	}

	public EAuthorizationPages getWebPageType() {
		return webPageType;
	}

	public void setWebPageType(EAuthorizationPages webPageType) {
		this.webPageType = webPageType;
	}
	//endregion
}
