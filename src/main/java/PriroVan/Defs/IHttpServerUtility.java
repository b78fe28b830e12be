/*
 * Declares server helpers: running another path, HTML encoding and decoding, URL encoding, path
 * mapping, and an int script timeout with getter and setter.
 */
package PriroVan.Defs;

public interface IHttpServerUtility
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";


  void Execute_IHttpServerUtility(String path);

  String HtmlEncode_IHttpServerUtility(String value);
  String HtmlDecode_IHttpServerUtility(String value);

  String UrlEncode_IHttpServerUtility(String value);
  String MapPath_IHttpServerUtility(String value);

  int get_ScriptTimeout_IHttpServerUtility();
   void set_ScriptTimeout_IHttpServerUtility(int value);
}
