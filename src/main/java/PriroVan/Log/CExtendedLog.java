package PriroVan.Log;

import PriroVan.Log.DA.CLoggerDAFactory;
import PriroVan.Log.DA.ILoggerDA;

import system.Collections.IEnumerator;
import system.Convert;
import system.Data.DataRow;
import system.Data.DataTable;
import system.IDisposable;
import system.Int32;
import system.Objectpeer;
import system.Xml.XmlDocument;

/// <summary>
/// Clase destinada a obtener la estructura del Log por caso en XML desde la BD
/// </summary>
public class CExtendedLog extends Objectpeer
{
	/// <summary>
	/// Nombre del log en el caso de que se loguee algun error en esta clase
	/// </summary>
	public static final String AN_iNET = "prirovan.log";

	/// <summary> Obtiene el xml del Log con el formato extendido para el caso especificado
	/// </summary>
	/// <param name="iCaseId"> Identificador del caso para el cual se desea obtener el log
	/// </param>
	public XmlDocument getExtendedLog(int iCaseId)
	{
		// Se declaran las variables a usar

		// Para generar el Xml con el StringBuilder
		system.Text.StringBuilder sXml = null;

		// Objeto de acceso a la BD para obtener el Log en formato extendido
		ILoggerDA da = null;

		// Variables usadas para recorrer los datos del Log extendido
		DataTable dt = null;
		DataRow dr = null;

		//Documento Xml a construir
		XmlDocument doc = null;

		IEnumerator rows = null;
		IDisposable disposable = null;

		// Se instancian los objetos que lo requieren
		sXml = new system.Text.StringBuilder();

		// Se comienza con el log extendido del caso
		da = CLoggerDAFactory.getLoggerDA();
		// Every row must contain the elEntryDate and elEntry columns.
		dt = da.getExtendedLog_ILoggerDA(iCaseId);

		// Se establece el tag de base del log y se busca cada evento en el log
		sXml.Append("<CaseLog>");
		rows = dt.get_Rows().GetEnumerator();
		try
		{
			while (rows.MoveNext_IEnumerator())
			{
				dr = (DataRow)rows.get_Current_IEnumerator();
				// The id attribute carries the case id, not a per-event id, so every event in one
				// document shares the same value.
				sXml.AppendFormat("<ProcessEvent id=\"{0}\" entryDate=\"{1}\">", new Int32(iCaseId), Objectpeer.ToString(dr.get_Item("elEntryDate")));
				// elEntry is inserted unescaped as XML content, so its text has to be well-formed
				// markup on its own.
				sXml.Append(dr.get_Item("elEntry"));
				sXml.AppendFormat("</ProcessEvent>", new Int32(iCaseId));
			}
		}
		finally
		{
			// The enumerator is disposed only if it implements IDisposable, even when the loop
			// throws.
			disposable = rows instanceof IDisposable ? (IDisposable)rows : null;
			if (disposable != null)
			{
				disposable.Dispose_IDisposable();
			}
		}
		sXml.Append("</CaseLog>");

		//Se cambian los caracteres 14 por saltos de linea
		sXml.Replace(Convert.ToChar(14), '\n');

		//Siguiente linea para recuperar los caracteres que dañan XML: solo se escapan los '&' que
		//no empiezan ya una entidad
		String sXmlText = sXml.ToString().replaceAll("&(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#[xX][0-9A-Fa-f]+);)", "&amp;");

		// Se establece el XmlDocument con el valor que contiene el StringBuilder
		doc = new XmlDocument();
		// LoadXml throws if the built text is not well-formed; no rows yield just an empty CaseLog
		// element.
		doc.LoadXml(sXmlText);

		return doc;
	}
}
