package PriroVan.Log.DA;

import PriroVan.Defs.EDAType;

import Vision.Settings.CSettingsFactory;

import system.Objectpeer;
import system.string;

/** 
 Clase para la creación de las clases para la capa de acceso a datos
 
*/
public class CLoggerDAFactory extends Objectpeer {
	public static final String AN_iNET = "prirovan.log";
	
	/**
	Obtiene una capa de acceso a datos según la configuración del sistema
	
	@return Capa de acceso a datos que se configuró para el uso del sistema 	
	*/
	public static ILoggerDA getLoggerDA() {
		int daTypeValue = 0;
		
		// "UseSPs" = "0" selects plain data access, anything else stored procedures
		if (CSettingsFactory.getSettings().get_Item_CAppSettings("UseSPs") != null &&
		    string.op_Equality_Boolean(CSettingsFactory.getSettings().get_Item_CAppSettings("UseSPs"), "0")) {
		    // Value 1 reaches the default branch of getLoggerDA(EDAType), which gives plain
		    // CLoggerDA.
		    daTypeValue = 1;
		} else {
			// Also used when "UseSPs" is missing, so stored procedures are the default.
			daTypeValue = 2;
		}
	
		return CLoggerDAFactory.getLoggerDA(new EDAType(daTypeValue));
	}

	/**
	Obtiene una capa de acceso a datos
	
	@param daType Tipo de capa de acceso a datos a obtener
	@return Capa de acceso a datos con el tipo específico
	*/
	public static ILoggerDA getLoggerDA(EDAType daType) {
		ILoggerDA loggerDA = null;
		
		
		EDAType copy = new EDAType();
		// The switch reads a copy, so the caller's daType is never changed here.
		copy = (EDAType) daType.MemberwiseClone();
	
		switch ((int) copy.value__) {
			// Only value 2 selects the stored procedure class; any other value, including unknown
			// ones, falls back to CLoggerDA.
			case 2:
				// Create the service(Store procedures) data access object
				loggerDA = new CLoggerDASP();
		  		break;
			default:
				// Create the data access object
				loggerDA = new CLoggerDA();
				break;
		}
	
		return loggerDA;
	}
}
