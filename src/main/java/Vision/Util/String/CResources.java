/*
 * Looks up localized strings by id in resource managers and turns a missing id or a failed lookup
 * into a fallback value. The three GetResourceStringFromAssembly overloads each build a new
 * ResourceManager over a given assembly, using either an explicit base name or one made from the
 * assembly's short name plus ".Resources.TxtRsrc". GetResourceString tries the shared manager from
 * CResourceManager.get_RM() first and only then the calling assembly's resources. Depending on the
 * overload, the fallback is an empty string, a "Message not defined in resources:" notice, or a
 * default the caller supplies; apart from the constant, no state is kept between calls.
 */
package Vision.Util.String;

import PriroVan.ServerFacade.Implementation.UI.WFBase.CResourceManager;

import system.Objectpeer;
import system.Reflection.Assembly;
import system.Resources.ResourceManager;
import system.exception;
import system.string;

//---------------------------------------------------------------------------------------------
/**
 * String resources class.
 * This class holds the actions for string resources.
 * */
public abstract class CResources extends Objectpeer
{
	//---------------------------------------------------------------------------------------------
	/**
	 * Namespace
	 * */
	//---------------------------------------------------------------------------------------------
	public static final String AN_iNET = "vision.util.string";
    /**
    * Get string resources from an assembly.
    * @param sResourceId Resource identification.
    * @param sResourceName Resource name.
    * @param assembly Assembly.
    * @param bShowDefaultMsg True to show default resource message.
    * @return Resource string.
    * */
    public static String GetResourceStringFromAssembly(String sResourceId, String sResourceName, Assembly assembly, boolean bShowDefaultMsg)
    {
        // sResourceName is used exactly as given as the base name, so it must match the full name
        // of the embedded resource; unlike the other overloads, nothing is derived from the
        // assembly's name.
        String sValue = null;
	    String sDefault = null;
	    String sMessage = "";
        ResourceManager rmLocRM=null;
      
        rmLocRM=null;
        
        try
        {      
	        rmLocRM = new ResourceManager(sResourceName,assembly);

            sMessage = rmLocRM.GetString(sResourceId);

            // A null lookup means the id is absent, and bShowDefaultMsg then picks between an
            // empty string and a visible notice; for example, id "ErrSave" with true returns
            // "Message not defined in resources: ErrSave".
            if (sMessage==null)
            {
                if (!bShowDefaultMsg)
                {
                    sValue="";                    
                }
                else
                {
                    sValue = string.Concat("Message not defined in resources: ", sResourceId);
                }
                return sValue;
            }
            else
            {
                return rmLocRM.GetString(sResourceId);
            }
	        
        }
        catch (Exception e)
        {
            // A failure while creating the manager or reading the string, such as a missing
            // resource set, goes to exception.GetException and is then answered with the same
            // fallback as a missing id.
            exception.GetException(e);
            
	        if (!bShowDefaultMsg)
	        {
	            sDefault="";
	        }
	        else
	        {
	            sDefault = string.Concat("Message not defined in resources: ", sResourceId);
	        }

            return sDefault;
        }
        finally
        {
            if (rmLocRM!=null)
            {
                rmLocRM=null;                
            }
        }
    }	    
        
    /**
    * Get string resources from an assembly
    * @param sResourceId Resource identification.
    * @param assembly Assembly.
    * @param bShowDefaultMsg True to show default resource message.
    * @return Resource string.
    * */
	public static String GetResourceStringFromAssembly(String sResourceId, Assembly assembly, boolean bShowDefaultMsg)
	{
	    String sValue = null;
	    String sDefault = null;
	    String sMessage = "";
	    String sResourceName = "";
	    String[] sArr = null;
	    ResourceManager rmLocRM = null;        
	    char[] chSeparators = null;        
	    
	    rmLocRM=null;	    
	    
	    try
	    {
	        chSeparators = new char[2];
	        chSeparators[0] = ',';
	        chSeparators[1] = ' ';
	        // The trimmed full name is split on commas and spaces, so sArr[0] is the short name;
	        // for "Foo.Ui, Culture=neutral" the base name becomes "Foo.Ui.Resources.TxtRsrc".
	        sArr = string.Split(string.Trim(assembly.get_FullName()), chSeparators);

            //Default resources name 
            sResourceName = string.Concat(sArr[0], ".Resources.TxtRsrc");
	        
	        rmLocRM = new ResourceManager(sResourceName,assembly);

	        sMessage = rmLocRM.GetString(sResourceId);
	        
	        // Same rule as the explicit-name overload: an empty string when bShowDefaultMsg is
	        // false, otherwise the notice text followed by the id.
	        if (sMessage==null)
	        {
	            if (!bShowDefaultMsg)
	            {
	                sValue="";	                
	            }
	            else
	            {
	                sValue = string.Concat("Message not defined in resources: ", sResourceId);
	            }
	            
	            return sValue;
	        }
	        else
	        {
                return rmLocRM.GetString(sResourceId);
	        }
	    }
	    catch (Exception e)
	    {
            // Errors, including a derived name that matches no resource set, get the same fallback
            // choice.
            exception.GetException(e);
	        
	        if (!bShowDefaultMsg)
	        {
	            sDefault="";	            
	        }
	        else
	        {
	            sDefault = string.Concat("Message not defined in resources: ", sResourceId);	            
	        }

            return sDefault;
	    }
	    finally
	    {
	        if (rmLocRM!=null)
	        {
	            rmLocRM=null;	            
	        }	                
	    }	    
	}
	    
    /**
    * Get string resources from an assembly.
    * @param sResourceId Resource identification.
    * @param assembly Assembly.
    * @param sDefaultMsg Default resource message.
    * @return Resource string.
    * */
    public static String GetResourceStringFromAssembly(String sResourceId, Assembly assembly, String sDefaultMsg)
    {	        
        // Differs from the boolean overload only in the fallback: sDefaultMsg is returned
        // unchanged both for a missing id and for a failure, so a null default gives a null
        // result.
        String sMessage = "";
        String sResourceName = "";
        String[] sArr = null;
        ResourceManager rmLocRM = null;        
        char[] chSeparators = null;        

        rmLocRM=null;	    

        try
        {
            chSeparators = new char[2];
            chSeparators[0] = ',';
            chSeparators[1] = ' ';
            sArr = string.Split(string.Trim(assembly.get_FullName()), chSeparators);
            
            //Default resources name 
            sResourceName = string.Concat(sArr[0], ".Resources.TxtRsrc");
            
            rmLocRM = new ResourceManager(sResourceName,assembly);
            
            sMessage = rmLocRM.GetString(sResourceId);
            
            if (sMessage==null)
            {
                return sDefaultMsg;
            }
            else
            {
                return rmLocRM.GetString(sResourceId);
            }
        }
        catch (Exception e)
        {
            exception.GetException(e);
            
            return sDefaultMsg;
        }
        finally
        {
     	    if (rmLocRM!=null)
		    {
                rmLocRM=null;                
		    }
        }	  
    }	
	
    /**
    * Get string resources.
    * @param sResourceId Resource identification.
    * @param sDefaultMsg Default message.
    * @return Resource string.
    * */
	public static String GetResourceString(String sResourceId, String sDefaultMsg)
	{
	    // The shared UI manager is asked first and outside the try block, so a failure here
	    // reaches the caller instead of producing sDefaultMsg; a non-null hit wins over the
	    // assembly's own resources.
	    String fromUIResource = CResourceManager.get_RM().GetString(sResourceId);
	    if (fromUIResource!=null)
	        return fromUIResource;
	    else
	    {
	        String sMessage = "";
	        String sResourceName = "";
	        String[] sArr = null;
	        Assembly assembly = null;
	        ResourceManager rmLocRM = null;        
	        char[] chSeparators = null;
	        
	        rmLocRM=null;	    
	        
	        try
	        {   
	            
	            //Get calling assembly
	            assembly = Assembly.GetCallingAssembly();
	            
	            // The assembly comes from Assembly.GetCallingAssembly just above, so this fallback
	            // reads the Resources.TxtRsrc of whichever assembly called this method.
	            chSeparators = new char[2];
	            chSeparators[0] = ',';
	            chSeparators[1] = ' ';
	            sArr = string.Split(string.Trim(assembly.get_FullName()), chSeparators);
	            
	            //Default resources name 
	            sResourceName = string.Concat(sArr[0], ".Resources.TxtRsrc");
	            
	            rmLocRM = new ResourceManager(sResourceName,assembly);
	            
	            sMessage = rmLocRM.GetString(sResourceId);
	            
	            if (sMessage==null)
	            {
                    return sDefaultMsg;
	            }
	            else
	            {
                    // Unlike the assembly overloads, the value from the first lookup is returned
                    // directly, without a second GetString call.
                    return sMessage;
	            }
	        }
	        catch (Exception e)
	        {
                exception.GetException(e);
                
	            // Any exception in the fallback path, including a missing resource set, yields
	            // sDefaultMsg.
	            return sDefaultMsg;
	        }
	        finally
	        {
	            if (rmLocRM!=null)
	                rmLocRM=null;	            
	        }	    
	    }	    
	}   
	
	//---------------------------------------------------------------------------------------------
	//End of Class
}
