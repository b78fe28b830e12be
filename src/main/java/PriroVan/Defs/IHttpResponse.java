/*
 * Declares a response contract with accessors for expiry, cookies, charset, content encoding and
 * content type. It also covers redirection with an optional flag, writers for strings, chars and
 * objects, and clearing of body and headers.
 */
package PriroVan.Defs;

import system.Text.Encoding;
import system.Web.HttpCookieCollection;

public interface IHttpResponse
{
  // Assembly name
  public static final String AN_iNET = "prirovan.defs";

  int get_Expires_IHttpResponse();
  void set_Expires_IHttpResponse(int value);

  HttpCookieCollection get_Cookies_IHttpResponse();

  String get_Charset_IHttpResponse();
  void set_Charset_IHttpResponse(String value);
  Encoding get_ContentEncoding_IHttpResponse();
  void set_ContentEncoding_IHttpResponse(Encoding value);

  String get_ContentType_IHttpResponse();
  void set_ContentType_IHttpResponse(String value);

  void End_IHttpResponse();

  void Redirect_IHttpResponse(String url);
  void Redirect_IHttpResponse(String url, boolean endResponse);

  void Write_IHttpResponse(String value);
  void Write_IHttpResponse(char cValue);
  void Write_IHttpResponse(Object oValue);
  void Clear_IHttpResponse();
  void ClearHeaders_IHttpResponse();
  /**
   * Takes raw bytes, unlike the Write overloads, which take text or objects.
   */
  void BinaryWrite_IHttpResponse_U0(byte[] value);
  void AddHeader_IHttpResponse(String headerName, String headerValue);

}
