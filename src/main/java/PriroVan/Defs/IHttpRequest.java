package PriroVan.Defs;

import system.Collections.Specialized.NameValueCollection;
import system.Uri;
import system.Web.HttpCookieCollection;

/**
 * Abstraction over an HTTP request.
 */
public interface IHttpRequest
{
  // Assembly name
  static final String AN_iNET = "prirovan.defs";

  /**
   * Value looked up by key across the request collections.
   */
  Object get_Item_IHttpRequest(String key);

  /**
   * Application path.
   */
  String get_ApplicationPath_IHttpRequest();

  /**
   * Query-string parameters.
   */
  NameValueCollection get_QueryString_IHttpRequest();

  /**
   * Posted form fields.
   */
  NameValueCollection get_Form_IHttpRequest();

  /**
   * Server variables.
   */
  NameValueCollection get_ServerVariables_IHttpRequest();

  /**
   * Request cookies.
   */
  HttpCookieCollection get_Cookies_IHttpRequest();

  /**
   * Referrer URI. It may be absent.
   */
  Uri get_UrlReferrer_IHttpRequest();

  /**
   * Validates the request input.
   */
  void ValidateInput_IHttpRequest();

  /**
   * Request path.
   */
  String get_Path_IHttpRequest();

  /**
   * Properties result will be stored as
   * Index 0 will be the Languaje
   * Index 1 will be the Região (Country),
   * Ex.
   * 0 = "en-us"
   * 1 = "en-ca"
   *
   */
  String[] get_UserLanguages_IHttpRequest();

  /**
   * IP address of the client.
   */
  String get_UserHostAddress_IHttpRequest();
}
