/*
 * Helpers that the render servlets share. They fetch the page-cache map kept in the HTTP session
 * and work out a control's DataType from its properties. They also parse multipart request bodies
 * and look up fields in them, and build the JSON error payloads sent to the client. Parsing
 * consumes the request body, so getRequestBodyItems is called once. Its list is then passed to
 * getPageCacheIdFromRequestBody, findImageFromRequestBody and getRequestBodyItem.
 */
package PriroVan.bpm.render.jquery.util;

import PriroVan.Authentication.CCredential;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.defs.DataType;
import PriroVan.bpm.json.JSONObject;
import PriroVan.bpm.render.jquery.model.controls.BasicControl;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.controls.ControlProperty;
import PriroVan.bpm.render.jquery.model.controls.MetadataPropertyType;
import PriroVan.bpm.render.jquery.model.controls.XPathPropertyValue;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.render.jquery.view.PageCache;
import PriroVan.bpm.render.jquery.view.PageCacheMap;
import PriroVan.bpm.render.jquery.view.ViewFormatUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class ViewUtil {

  private static final Logger log = LoggerFactory.getLogger(BasicControl.class);

  /**
   * Creates the map and stores it in the session on first use, so later requests in the same
   * session get the same instance. request.getSession() also creates a session if none exists.
   */
  public static PageCacheMap getPageCacheMap(HttpServletRequest request) {
    PageCacheMap pageCacheMap = null;

    if( request.getSession().getAttribute(JQueryItemDefinition.PAGECACHE_PAGECACHEMAPKEY.getId()) != null ) {
      pageCacheMap = (PageCacheMap) request.getSession().getAttribute(JQueryItemDefinition.PAGECACHE_PAGECACHEMAPKEY.getId());
    }
    if( pageCacheMap == null ) {
      pageCacheMap = new PageCacheMap();
      request.getSession().setAttribute(JQueryItemDefinition.PAGECACHE_PAGECACHEMAPKEY.getId(), pageCacheMap);
    }
    return pageCacheMap;
  }

  /**
   * Utility function that get the cache
   * 
   * @param request
   * @param pageCacheId
   * @return
   */
  public static PageCache getPreviousPageCache(HttpServletRequest request, Integer pageCacheId) {
    log.logParameters("getPreviousPageCache", new Object[] { request });
    PageCacheMap pageCacheMap = getPageCacheMap(request);
    PageCache pageCache = null;
    // A null id returns null without a lookup, although the session map is still created.
    if( pageCacheId != null ) {
      pageCache = pageCacheMap.getPageCache(pageCacheId);
    }
    log.logReturnValue("getPreviousPageCache", pageCache);
    return pageCache;
  }

  /**
   * The DATATYPE property may be a Long or an Integer. It is narrowed to a byte and converted by
   * DataType.convertValue. Any other type, or a missing property, leaves VARCHAR.
   */
  public static DataType getControlDataType(BasicControl control) {
    log.logParameters("getControlDataType", control);
    DataType dataType = DataType.VARCHAR;
    Object dataTypeObject = control.getPropertyValue(ControlDefinitions.DATATYPE_PROPERTYNAME.getId());
    Byte dataTypeByte = null;
    if( dataTypeObject instanceof Long ) {
      Long dataTypeProperty = (Long) dataTypeObject;
      dataTypeByte = dataTypeProperty.byteValue();
    }
    if( dataTypeObject instanceof Integer ) {
      Integer dataTypeProperty = (Integer) dataTypeObject;
      dataTypeByte = dataTypeProperty.byteValue();
    }
    if( dataTypeByte != null ) {
      dataType = DataType.convertValue(dataTypeByte);
    }
    log.logReturnValue("GetControlDataType", dataType);
    return dataType;
  }

  /**
   * Get the DataType from the control property or the control type.
   * 
   * @param control
   * @param controlXPath
   * @return
   */
  public static DataType getDataType(BasicControl control, String controlXPath) {
    // Get Xpath property from control
    List<ControlProperty> xpathProperties = control.getControlProperty(MetadataPropertyType.XPATH);
    // Adds the property named "xpath" so it is searched along with the XPATH-type properties.
    xpathProperties.add(control.getControlProperty("xpath"));
    DataType dataType = DataType.VARCHAR;
    boolean dataTypeFound = false;
    // Skips values that are not XPathPropertyValue. The first property whose XPath string equals
    // controlXPath supplies the type.
    for( ControlProperty prop : xpathProperties ) {
      Object value = prop.getValue();
      if( !(value instanceof XPathPropertyValue) ) {
        continue;
      }

      XPathPropertyValue propXPath = (XPathPropertyValue) value;
      String propXpathString = propXPath.getXPath();
      if( propXPath != null && propXpathString.equals(controlXPath) ) {
        dataType = propXPath.getDataType();
        dataTypeFound = true;
        break;
      }
    }
    // With no matching XPath, falls back to the DATATYPE property on the control itself.
    if( !dataTypeFound ) {
      dataType = getControlDataType(control);
    }
    return dataType;
  }

  /**
   * Returns an Object representing the formatted value from Json
   * 
   * @param dataType
   * @param stringValue
   * @param credential
   * @return
   */
  public static Object formatFromJson(DataType dataType, String stringValue, CCredential credential) {
    log.logParameters("formatFromJSon", dataType, stringValue);
    // The conversion is done by ViewFormatUtil, which is built with the user's credential.
    ViewFormatUtil viewFormatUtil = new ViewFormatUtil(credential);
    Object value = viewFormatUtil.formatFromHTML(dataType, stringValue);
    log.logReturnValue("", value);
    return value;
  }

  public static List<FileItem> getRequestBodyItems(HttpServletRequest request) {
    List<FileItem> requestBodyItemList = null;
    try {
      // 5 * 1000 * 1024 = 5,120,000 bytes. Items up to this size stay in memory, and larger ones
      // are written to temporary files.
      int maxMemSize = 5 * 1000 * 1024;

      // Create a factory for disk-based file items
      DiskFileItemFactory factory = new DiskFileItemFactory();

      // Set factory constraints
      factory.setSizeThreshold(maxMemSize);

      // Create a new file upload handler
      ServletFileUpload servletFileUpload = new ServletFileUpload(factory);
      requestBodyItemList = servletFileUpload.parseRequest(request);
    } catch( Exception e ) {
      // Any parse failure, including a request that is not multipart, is only logged, and callers
      // then receive null rather than an empty list.
      log.info("Not Found elements in the request body");
    }

    return requestBodyItemList;
  }

  @SuppressWarnings("rawtypes")
  public static Integer getPageCacheIdFromRequestBody(List<FileItem> requestBodyItemList) {
    Integer pageCacheId = null;
    try {
      if( !requestBodyItemList.isEmpty() ) {
        Iterator i = requestBodyItemList.iterator();
        FileItem fileItem;
        while( i.hasNext() ) {
          fileItem = (FileItem) i.next();
          if( fileItem.getFieldName().equals(RenderParameter.h_pageCacheId.name()) ) {
            pageCacheId = Integer.valueOf(fileItem.getString());
            break;
          }
        }
      }
    } catch( Exception ex ) {
      throw new IllegalArgumentException("Invalid Request", ex);
    }

    return pageCacheId;
  }

  @SuppressWarnings("rawtypes")
  public static FileItem findImageFromRequestBody(List<FileItem> requestBodyItemList) {
    try {
      if( !requestBodyItemList.isEmpty() ) {
        Iterator i = requestBodyItemList.iterator();
        FileItem fileItem;
        while( i.hasNext() ) {
          fileItem = (FileItem) i.next();
          if( !fileItem.isFormField() ) {
            return fileItem;
          }
        }
      }
    } catch( Exception ex ) {
      throw new IllegalArgumentException("Invalid Request", ex);
    }
    throw new IllegalArgumentException("Empty Request");
  }

  /**
   * Returns the first item whose field name matches. A null list is logged as not found and gives
   * null.
   */
  public static FileItem getRequestBodyItem(List<FileItem> requestBodyItemList, String fieldName) {
    try {
      if( !requestBodyItemList.isEmpty() ) {
        Iterator i = requestBodyItemList.iterator();
        FileItem fileItem;
        while( i.hasNext() ) {
          fileItem = (FileItem) i.next();
          if( fileItem.getFieldName().equals(fieldName) ) {
            return fileItem;
          }
        }
      }

    } catch( Exception e ) {
      log.info(fieldName + " Not Found in request body");
    }

    return null;
  }

  /**
   * Renders an error message for Exceptions.
   * The result is helpful for when sending responses to the client library.
   * 
   * @param ex
   * @return rendered Json
   */
  public static String renderException(Exception ex) {
    JSONObject jsonobj = new JSONObject();
    try {
      jsonobj.put("type", "error");
      jsonobj.put("message", ex.getMessage());
      jsonobj.put("errorType", ex.getClass().getName());
    } catch( Exception exception ) {
      throw new RuntimeException(exception);
    }
    return jsonobj.toString();
  }
  
  /**
   * Renders Validation Exception error message
   * @param ex
   * @return
   */
  public static String renderValidationException(Exception ex) {
    JSONObject jsonobj = new JSONObject();
    try {
      jsonobj.put("type", "error");
      jsonobj.put("message", ex.getMessage());
      jsonobj.put("errorType", ex.getClass().getName());
    } catch( Exception exception ) {
      throw new RuntimeException(exception);
    }
    return jsonobj.toString();
  }

  /**
   * Renders error message to reload render, errors like already taken actvity
   * 
   * @param ex
   * @param message
   * @return rendered Json
   */
  public static String rerouteRenderException(Exception ex, String message) {
    JSONObject jsonobj = new JSONObject();
    try {
      jsonobj.put("type", "reload");
      jsonobj.put("message", message.replaceAll("\r\n?|\n", " "));
      jsonobj.put("errorType", ex.getClass().getName());
    } catch( Exception exception ) {
      throw new RuntimeException(exception);
    }
    return jsonobj.toString();
  }
  
  /**
   * Keeps only the first value of each parameter, so a=1&a=2 maps a to "1".
   */
  public static Map getRequestParameterMap(HttpServletRequest request){
    Map requestMap = new HashMap<String, String>();
    Set<Map.Entry<String, String[]>> entries = request.getParameterMap().entrySet();
    for( Map.Entry<String, String[]> entry : entries ) {
      String key = entry.getKey();
      String value = entry.getValue()[0];
      requestMap.put(key, value);
    }
    return requestMap;
  }
}
