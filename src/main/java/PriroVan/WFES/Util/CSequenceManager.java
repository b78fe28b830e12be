package PriroVan.WFES.Util;

import PriroVan.Cache.CCacheManager;
import PriroVan.PAL.BeanUtils.BAPropertyUtils;
import PriroVan.Util.BizSequenceValueFacade;
import PriroVan.Util.UtilServiceLocator;

import Vision.DA.CConfiguration;
import Vision.DA.CDataServiceFactory;
import Vision.DA.IDataProvider;
import Vision.Util.String.CResources;

import system.ApplicationException;
import system.Data.DataRow;
import system.Data.DataTable;
import system.Int32;
import system.Objectpeer;
import system.string;

/**
 * Static helpers that read sequence definitions from the BIZSEQUENCE table and hand out next
 * values through the sequence value facade.
 */
public class CSequenceManager extends Objectpeer
{
   public static final String AN_iNET = "prirovan.wfes.util";
   public static Object lockThis = new Object();

   /**
    * Builds a new provider from the current configuration on every call. Nothing here reuses or
    * closes it.
    */
   public static IDataProvider GetDataProvider()
   {
      return CDataServiceFactory.getDatabaseFactory().createDataProvider(CConfiguration.get_ProviderType(), CConfiguration.get_ConnString());
   }

   /** 
    * @return System.Data.DataTable
    */
   public static DataTable GetSequencesDataTable()
   {
      DataTable dtSequences = null;
      IDataProvider oDataProvider = null;

      //Intenta Obtenerlo del GlobalCache
      dtSequences = (DataTable)CCacheManager.get_GlobalCache().GetData_CGlobalCacheManager("SEQU", "SEQU");
      if (dtSequences == null)
      {
         oDataProvider = GetDataProvider();

         //Obtiene la tabla con las secuencias
         dtSequences = oDataProvider.RunQuery_IDataProvider("SELECT * FROM BIZSEQUENCE", "BIZSEQUENCE").get_Tables().get_Item("BIZSEQUENCE");

         //Guarda la tabla en el GLOBAL CACHE
         CCacheManager.get_GlobalCache().Add("SEQU", "SEQU", dtSequences);
      }

      return dtSequences;
   }

   //Retorna informacion con los datos de una secuencia
   /** 
    * @return DataRow
    */
   public static DataRow GetSequenceInfo(int idSequence)
   {
      DataRow dtrInfo = null;
      DataTable dtSequences = null;
      DataRow[] drSequenceRows = null;

      dtrInfo = null;

      //Obtiene la lista de secuencias
      dtSequences = GetSequencesDataTable();

      // The filter is built from the int id, so no quoting is needed here. If several rows match,
      // only the first one is used.
      drSequenceRows = dtSequences.Select(string.Concat("idSequence=", Int32.ToString(idSequence)));
      if (drSequenceRows.length > 0)
      {
         dtrInfo = drSequenceRows[0];
      }

      // Returns null when no sequence matches, and the caller decides how to report it.
      return dtrInfo; //No muestra error, mejor lo muestra el llamador
   }

   /** 
    * @param sSequenceName
    * @return DataRow
    */
   public static DataRow GetSequenceInfo(String sSequenceName)
   {
      DataRow dtrInfo = null;
      DataTable dtSequences = null;
      DataRow[] drSequenceRows = null;

      dtrInfo = null;

      //Obtiene la lista de secuencias
      dtSequences = GetSequencesDataTable();

      //Busca una secuencia por el nombre (las comillas simples se escapan para el filtro)
      drSequenceRows = dtSequences.Select(string.Format("sequenceName='{0}'", sSequenceName == null ? null : sSequenceName.replace("'", "''")));
      if (drSequenceRows.length > 0)
      {
         dtrInfo = drSequenceRows[0];
      }

      return dtrInfo; //No muestra error, mejor lo muestra el llamador
   }

   /** 
    * @param dtrSequenceInfo
    * @return int
    */
   public static int GetNextValue(DataRow dtrSequenceInfo)
   {
      try
      {
          BizSequenceValueFacade sequenceValueFacade = UtilServiceLocator.getInstance().getSequenceValueFacade();

         int idSequence = ((Number) BAPropertyUtils.net2java(dtrSequenceInfo.get_Item("idSequence"))).intValue();
         int increment = ((Number) BAPropertyUtils.net2java(dtrSequenceInfo.get_Item("sequenceIncrement"))).intValue();
         int seed = ((Number) BAPropertyUtils.net2java(dtrSequenceInfo.get_Item("sequenceSeed"))).intValue();

         //Obtiene el siguiente valor
         return sequenceValueFacade.getNextValue(idSequence, increment, seed);
      }
      catch (Exception ex)
      {
         throw new RuntimeException("There was an error finding out the next sequence number.", ex);
      }

   }

   //Obtiene el siguiente valor de la secuencia
   /** 
    * @param sSequenceName
    * @return int
    */
   public static int GetNextValue(String sSequenceName)
   {
      DataRow dtrSequenceInfo = null;

      //Obtiene la informacion de la secuncia
      dtrSequenceInfo = GetSequenceInfo(sSequenceName);

      if (dtrSequenceInfo == null)
      {
         //No se encontro la secuencia
         throw new ApplicationException(string.Format(CResources.GetResourceString("CSequenceManager_SequenceNotFoundError", "Sequence {0} not found"), sSequenceName)); //No se encontro la secuencia
      }

      //Obtiene el valor y lo incrementa
      return GetNextValue(dtrSequenceInfo);
   }

   /** 
    * @param idSequence
    * @return int
    */
   public static int GetNextValue(int idSequence)
   {
      DataRow dtrSequenceInfo = null;

      //Obtiene la informacion de la secuncia
      dtrSequenceInfo = GetSequenceInfo(idSequence);

      if (dtrSequenceInfo == null)
      {
         //No se encontro la secuencia
         throw new ApplicationException(string.Format(CResources.GetResourceString("CSequenceManager_SequenceNotFoundError", "Sequence {0} not found"), new Int32(idSequence))); //No se encontro la secuencia
      }

      //Obtiene el valor y lo incrementa
      return GetNextValue(dtrSequenceInfo);
   }


}
