/*
 * Subclasses the base web service unchanged except for the AN_iNET constant.
 */
package RenneRa.TP.Web.Services;

public class CWebService extends PriroVan.Web.Services.CWebService {
    public static final String AN_iNET = "rennera";
}
