/*
 * Appends render trace entries to per-request log files, only when the enableRuntimeStepsTracer
 * system property is "1" or "true". trace takes the request folder from an ID held in the
 * operational cache and picks the file from the category. It then calls writeTraceEntry, which
 * writes a line with the category and timestamp followed by the text. Write failures are logged
 * and never reach the caller.
 */
package PriroVan.bpm.util.trace;

import PriroVan.Cache.PriroVanCache;
import PriroVan.Defs.CachePrefix;
import PriroVan.PAL.Util.BAFileUtil;
import PriroVan.PAL.Util.EProjectFolder;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.util.DateUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class RuntimeStepsTracer {
	
	private static int level = 0;
	private static Logger log = LoggerFactory.getLogger(RuntimeStepsTracer.class);
	public static void writeTraceEntry(String namefolderTrace,String sFileName,String sText,RenderTracerCategory category) {

            
        FileWriter fs = null;
        try
        {
        	String path = BAFileUtil.getTempDirectoryRenderTrace(EProjectFolder.Trace, EProjectFolder.RenderTrace,namefolderTrace);
            String sFilePath = path + sFileName+".log";
            
            File file = new File(sFilePath);
            
            // Si no existe el archivo lo crea
            if (!file.exists())
            {
            	// Both branches open the file in append mode, so earlier entries are kept and a
            	// missing file is created.
            	fs = new FileWriter(file, true);              
            } else {
            	fs = new FileWriter(file, true);

            }
            // Si el texto que entra para escribir en el log no tiene datos, entonces no escribe         
         
            if (sText != null)
            {
             
            	// A null text writes nothing, although the file is still opened and created.
            	fs.append("[trace][Category: " + category + " ]" + "[Time:" + DateUtil.transformDateToString(Calendar.getInstance().getTime(), "yyyy-MM-dd hh:mm:ss.SSS" ) + "]" + "\n");
            	fs.append(sText + "\n");
            }
        }
        catch (Exception ex)
        {
        	// Errors are only logged, so a failed trace never interrupts the traced work.
        	log.error(ex);
        }
        
        finally
        {
            if (fs != null)
            {
                //Vaciar cualquier dato pendiente en el buffer
            	
                //Cerrar el archivo
                try {
					// Flushing and closing in finally releases the file even when appending failed
					// partway.
					fs.flush();
                	fs.close();
				} catch (IOException ex) {
					log.error(ex);
				}
            }           
        }
    }
		
	public static void trace(RenderTracerCategory category, Object traceContent){				
		
		String allowsteptraces = System.getProperty("enableRuntimeStepsTracer");		
		if(allowsteptraces != null && (allowsteptraces.equals("1") || allowsteptraces.equals("true"))){
			
			// When the cache holds no ID, string concatenation yields the folder "REQUEST_null".
			String reqHashCode = (String) PriroVanCache.getInstance().getOperationalCacheData(CachePrefix.RENDERTRACE, "idFolderRenderTrace");
			
			String requestfoldername = "REQUEST_"+reqHashCode;			
					
			String targetfile = "GLOBAL";
			// ERROR_STACKS entries go to ERRORS.log; every other category shares GLOBAL.log.
			if(category == RenderTracerCategory.ERROR_STACKS ){
				targetfile = "ERRORS";
			}
			
			// traceContent must be non-null whenever tracing is enabled, since toString is called
			// on it.
			writeTraceEntry(requestfoldername, targetfile, traceContent.toString(),category);
		}		
	
	}	
	
	
}
