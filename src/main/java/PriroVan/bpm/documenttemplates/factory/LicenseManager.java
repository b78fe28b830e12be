/*
 * Empty class that declares no fields or methods.
 */
package PriroVan.bpm.documenttemplates.factory;

public class LicenseManager {

}
