/*
 * Changes how the inherited CListaDetalle list answers an Excel export.
 * ExecuteExportExcelConfiguration resets the HTTP response before the data is written: it discards
 * buffered output and headers, sets the Excel content type and UTF-8 encoding, and turns off view
 * state.
 */
package RenneRa.App.ListaDetalle;

import RenneRa.TP.UI.CListaDetalle;

import system.Text.Encoding;

public class ListaItems extends CListaDetalle
{
//------------------------------------------------------------------------

	

	public final static String AN_iNET = "rennera";

	//------------------------------------------------------------------------

	public ListaItems()
	{
	}

	//------------------------------------------------------------------------

	public void ExecuteExportExcelConfiguration()
	{
		// Reset the response so it is sent as an Excel download
		super.get_Response_CSite().Clear_IHttpResponse();
		// Headers are cleared as well as the body, so headers set earlier cannot conflict with the
		// Excel content type.
		super.get_Response_CSite().ClearHeaders_IHttpResponse();
		super.get_Response_CSite().set_ContentType_IHttpResponse("application/vnd.ms-excel");
		super.get_Response_CSite().set_Charset_IHttpResponse("");

		super.get_Response_CSite().set_ContentEncoding_IHttpResponse(Encoding.get_UTF8());        

		super.set_EnableViewState(false);

	}



}
