package PriroVan.Defs;

import PriroVan.Defs.DTO.CSettingsValueDTO;

import javax.servlet.http.HttpServletRequest;

import system.Web.HttpContext;
import system.Web.HttpServerUtility;

/**
 * Prirovan Business Logic
 *
 * To manage the basics system configuration
 */
public interface IBLConfiguration
{
  // Assembly name
  static final String AN_iNET = "prirovan.defs";

  /**
  * Obtains the parameter value for the parameter specified
  *
  * @param param Parameter to obtain the value
  * @return Parameter value
  */
  String GetParamValue_IBLConfiguration(String param);

  /**
   * Get the params for the application
   *
   * @return CSettingsValueDTO[]
   */
  CSettingsValueDTO[] GetParams_IBLConfiguration();

  /**
   * Get the value of the key specified for the prirovan.info file
   *
   * @param vKey -- Key value to get the value
   * @return String -- Value found
   */
  String getPrirovanInfoValue(String vKey);

   /**
   * Get the EnvironmentType required
   *
   * @return EnvironmentType
   */
  EnvironmentType getCurrentEnvironment();

  /**
   * Get the info about the existance of any applied package
   */
  boolean existsAnyAppliedPackage();

  /**
   * Get if the parameter for use System user as default
   * remote user is active for the configuration
   *
   * @return boolean
   */
  boolean UseDefaultRemoteUserParam();

  /**
   * Get if can use any remote user internal param
   */
  boolean CanUseRemoteUserInternalParam();

  /***
   * Load the setting for an application from web environment
   */
  void LoadSettingsForAppWeb(String appName, HttpServerUtility server, HttpContext context);

  /**
   * Servlet-based overload of LoadSettingsForAppWeb. It takes the request object in place of the
   * server utility and context objects.
   */
  void LoadSettingsForAppWeb(String appName, HttpServletRequest request);

  /***
   * Load the setting for an application from scheduler environment
   */
  void LoadSettingsForScheduler(String appName);

}
