/*
 * Contract for the page catalogue: the whole map from page type to page and a lookup by type, on
 * top of ICrudServices<WebPage>.
 */
package PriroVan.bpm.security.services;

import PriroVan.Defs.EAuthorizationPages;
import PriroVan.bpm.catalog.objects.security.WebPage;
import PriroVan.bpm.metadata.services.ICrudServices;

import java.util.HashMap;

public interface IAuthorizationPagesServices extends ICrudServices<WebPage> {
    HashMap<EAuthorizationPages, WebPage> getPages();
    WebPage getByWebPageDefinition(EAuthorizationPages definition);
}
