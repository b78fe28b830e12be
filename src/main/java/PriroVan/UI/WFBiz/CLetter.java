package PriroVan.UI.WFBiz;

import PriroVan.Defs.ILetter;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpRequest;
import PriroVan.ServerFacade.Implementation.Sys.Web.HttpResponse;
import PriroVan.WFES.CProcess;

import system.Convert;
import system.EventArgs;
import system.Reflection.MethodInfo;
import system.eventHandler;
import system.exception;

/**
 * Page-side wrapper for letters: every operation builds a short-lived server-facade letter from
 * the six identifiers, delegates to it and always disposes it in a finally block, so no facade
 * instance outlives a call.
 */
public class CLetter extends CSite implements ILetter
{
	// PriroVan namespace
	public static final String AN_iNET = "prirovan.ui";

	// Constants
	public static String RTFExtension;
	public static String HTMLExtension;
	public static String OutputFilePrefix;

	// Case and letter identifiers
	public int m_idCase;
	public int m_idWFClass;
	public int m_idAttrib;
	public int m_idLetter;
	public int m_idEntity;
	public int m_idKey;

	//--------------------------------------------------------------------------------
	// ILetter members
	//--------------------------------------------------------------------------------
	public String get_DirLetter_ILetter()
	{
		return this.get_DirLetter();
	}

	/**
	 * The ILetter members only forward to the public methods below, so an ILetter caller gets
	 * whatever those do.
	 */
	public String get_Template_ILetter()
	{
		return this.get_Template();
	}

	public void GenerateLetter_ILetter(boolean bEditable)
	{
		//..............................................
		this.GenerateLetter(bEditable);
		//..............................................
	}

	//--------------------------------------------------------------------------------
	// Public properties
	//--------------------------------------------------------------------------------

	// Output path

	/**
	 * Gets output path of the letter file
	 *
	 *
	 * @return A string that represents the output path of the letter file
	 */
	public String get_m_sOutputPath()
	{
		// Holds only the identifiers and the page request; the facade letter works out the output
		// path itself.
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter _Letter = null;
		String sOutputPath = "";

		try
		{
			// Read the identifiers from the request when they were not set yet
			if( m_idCase == 0 )
			{
				// Fills all six identifiers from the request only while m_idCase is zero, so a
				// page built with a nonzero case keeps its values and later getters skip the
				// request. A request whose idCase converts to zero is read again on every call.
				m_idCase = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idCase"));
				m_idWFClass = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idWFClass"));
				m_idAttrib = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idAttrib"));
				m_idLetter = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idLetter"));
				m_idEntity = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idEntity"));
				m_idKey = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idKey"));
			}

			// The facade letter must get the identifiers before request and response are attached,
			// as the constructor is the only place they pass in here.
			_Letter = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter(m_idCase, m_idWFClass, m_idAttrib, m_idLetter, m_idEntity, m_idKey);
			//.....................................

			// Assign response and request to retrieve letter data
			_Letter.m_Response = new HttpResponse(null);
			// The facade reads letter data through this request wrapper; the response wrapper
			// above is built with no underlying response.
			_Letter.m_Request = new HttpRequest(super.get_PageRequest());
			//.....................................

			_Letter.getFullOutputFileName();
			//.....................................
			sOutputPath = _Letter.m_sOutputPath;
			//.....................................
			return sOutputPath;
		}
		finally
		{
			// Runs on the normal return and on any exception, so the facade letter is disposed on
			// every path.
			if( _Letter != null )
			{
				_Letter.Dispose();
				_Letter = null;
			}
		}
	}


	// Output file

	/**
	 * Gets output file name for a letter
	 *
	 *
	 * @param idLetter Specifies letter ID
	 * @return A string that represents the output file name for a letter
	 */
	public String get_m_sOutputFile(int idLetter)
	{
		// Only the letter ID passed in matters here; the stored identifiers and the request are
		// not used.
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter _Letter = null;
		String sOutputFile = "";

		try
		{
			// Built with no identifiers because GetRTFName takes the letter ID directly.
			_Letter = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter();
			//.....................................
			sOutputFile = PriroVan.ServerFacade.Implementation.UI.WFBiz.CUpload.GetDocNameNoExtension(_Letter.GetRTFName(idLetter));
			//.....................................
			return sOutputFile;
		}
		finally
		{
			if( _Letter != null )
			{
				_Letter.Dispose();
				_Letter = null;
			}
		}
	}


	// Full output file name

	/**
	 * Gets full output file name
	 *
	 *
	 * @return A string that represents a full output file name
	 */
	public String get_m_sFullOutputFileName()
	{
		// Same load-then-delegate steps as get_m_sOutputPath, but returns the value of
		// getFullOutputFileName instead of reading m_sOutputPath.
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter _Letter = null;
		String sFullOutputFileName = "";

		try
		{
			if( m_idCase == 0 )
			{
				m_idCase = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idCase"));
				m_idWFClass = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idWFClass"));
				m_idAttrib = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idAttrib"));
				m_idLetter = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idLetter"));
				m_idEntity = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idEntity"));
				m_idKey = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idKey"));
			}

			_Letter = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter(m_idCase, m_idWFClass, m_idAttrib, m_idLetter, m_idEntity, m_idKey);
			//.....................................

			// Assign response and request to retrieve letter data
			_Letter.m_Response = new HttpResponse(null);
			_Letter.m_Request = new HttpRequest(super.get_PageRequest());
			//.....................................

			sFullOutputFileName = _Letter.getFullOutputFileName();
			//.....................................
			return sFullOutputFileName;
		}
		finally
		{
			if( _Letter != null )
			{
				_Letter.Dispose();
				_Letter = null;
			}
		}
	}


	// Template

	/**
	 * Gets the letter template
	 *
	 *
	 * @return A string that represents the letter template
	 */
	public String get_m_sTemplate()
	{
		// No request or response is attached here, unlike the other getters; the template is read
		// straight after construction.
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter _Letter = null;
		String sTemplate = "";

		try
		{
			if( m_idCase == 0 )
			{
				m_idCase = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idCase"));
				m_idWFClass = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idWFClass"));
				m_idAttrib = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idAttrib"));
				m_idLetter = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idLetter"));
				m_idEntity = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idEntity"));
				m_idKey = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idKey"));
			}

			_Letter = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter(m_idCase, m_idWFClass, m_idAttrib, m_idLetter, m_idEntity, m_idKey);
			//.....................................

			sTemplate = _Letter.m_sTemplate;
			//.....................................
			return sTemplate;
		}
		finally
		{
			if( _Letter != null )
			{
				_Letter.Dispose();
				_Letter = null;
			}
		}
	}


	/**
	 * Gets the HTML contents of the letter file
	 *
	 *
	 * @return A string that contains the HTML contents of the letter file
	 */
	public String get_m_sFileHTMLContents()
	{
		// Inicio must run before m_sFileHTMLContents is read, since the contents are read from the
		// facade only after that call.
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter _Letter = null;
		String sFileHTMLContents = "";

		try
		{
			if( m_idCase == 0 )
			{
				m_idCase = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idCase"));
				m_idWFClass = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idWFClass"));
				m_idAttrib = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idAttrib"));
				m_idLetter = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idLetter"));
				m_idEntity = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idEntity"));
				m_idKey = Convert.ToInt32(super.get_Request_CSite().get_Item_IHttpRequest("idKey"));
			}

			_Letter = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter(m_idCase, m_idWFClass, m_idAttrib, m_idLetter, m_idEntity, m_idKey);
			//.....................................
			// Assign response and request to retrieve letter data
			_Letter.m_Response = new HttpResponse(null);
			_Letter.m_Request = new HttpRequest(super.get_PageRequest());
			//.....................................
			_Letter.Inicio();
			//.....................................
			sFileHTMLContents = _Letter.m_sFileHTMLContents;
			//.....................................
			return sFileHTMLContents;
		}
		finally
		{
			if( _Letter != null )
			{
				_Letter.Dispose();
				_Letter = null;
			}
		}
	}


	//--------------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------------

	public CLetter(int idCase, int idWFClass, int idAttrib, int idLetter, int idEntity, int idKey)
	{
		m_idCase = idCase;
		m_idWFClass = idWFClass;
		m_idAttrib = idAttrib;
		m_idLetter = idLetter;
		m_idEntity = idEntity;
		m_idKey = idKey;
	}

	public CLetter()
	{
		return;
	}

	/**
	 * Gets the path for the directory where the letter files are saved
	 *
	 *
	 * @return A string that represents the letter files directory
	 */
	public String get_DirLetter()
	{
		// Also reached through get_DirLetter_ILetter, so that interface member throws too.
		throw new exception("Not Implemented");
	}


	/**
	 * Gets the letter template
	 *
	 *
	 * @return A string that represents the letter template
	 */
	public String get_Template()
	{
		// Also reached through get_Template_ILetter; use get_m_sTemplate for the template value.
		throw new exception("Not Implemented");
	}
	//--------------------------------------------------------------------------------
	// Other public properties
	//--------------------------------------------------------------------------------
	public CProcess get_pInfo()
	{
		throw new exception("Not Implemented");
	}

	//--------------------------------------------------------------------------------
	// Overrides methods
	//--------------------------------------------------------------------------------

	/**
	 * Initialize properties when Init event is invoked
	 *
	 *
	 * @param e Defines an EventArgs object to fire the Init event
	 * @return System.Void
	 */
	@Override
	public void OnInit(EventArgs e)
	{
		// Registers the Load handler before the base OnInit runs, so the handler is in place when
		// the page raises Load.
		InitializeComponent();
		super.OnInit(e);
	}

	/**
	 * Method called when Unload event is invoked
	 *
	 *
	 * @param e Defines an EventArgs object to fire the Unload event
	 * @return System.Void
	 */
	@Override
	public void OnUnload(EventArgs e)
	{
	}
	// OnUnload

	//--------------------------------------------------------------------------------
	// Web Form Designer generated code
	//--------------------------------------------------------------------------------

	/**
	 * Registers the page event handlers
	 *
	 * @return System.Void
	 */
	public void InitializeComponent()
	{
		super.add_Load(new eventHandler(this, MethodInfo.GetMethodInfo(this, "Page_Load", new Class[]{Object.class, EventArgs.class})));
	}
	//InitializeComponent

	/**
	 * Handler invoked when the page is loaded
	 */
	public void Page_Load(Object sender, EventArgs e)
	{
		return;
	}

	/**
	 * Opens a letter
	 *
	 *
	 * @return System.Void
	 */
	public void OpenLetter()
	{
		// Uses neither the stored identifiers nor their request lookup; the facade letter gets
		// only the page request and Inicio runs before OpenLetter.
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter _Letter = null;

		try
		{
			//..............................................
			_Letter = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter();
			//..............................................

			// Assign response and request to retrieve letter data
			_Letter.m_Response = new HttpResponse(null);
			_Letter.m_Request = new HttpRequest(super.get_PageRequest());
			//..............................................
			_Letter.Inicio();
			//..............................................
			_Letter.OpenLetter();
			//..............................................
		}
		catch(PriroVan.Defs.CRedirectException redirectEx)
		{
			// The facade letter redirects to the letter's file through its detached response
			super.get_Response_CSite().Redirect_IHttpResponse(redirectEx.get_RedirectedURL());
		}
		finally
		{
			if( _Letter != null )
			{
				_Letter.Dispose();
				_Letter = null;
			}
		}
	}


	/**
	 * Generate a letter
	 *
	 *
	 * @return System.Void
	 */
	public void GenerateLetter(boolean bEditable)
	{
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter _locLetter = null;

		try
		{
			// Uses the stored identifiers as they stand, with no request lookup; they stay zero
			// unless set earlier.
			_locLetter = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter(m_idCase, m_idWFClass, m_idAttrib, m_idLetter, m_idEntity, m_idKey);
			//..............................................
			_locLetter.GenerateLetter(bEditable);
			//..............................................
		}
		finally
		{
			if( _locLetter != null )
			{
				_locLetter.Dispose();
				_locLetter = null;
			}
		}
	}

	/**
	 * Takes the request and identifiers as arguments and ignores the page's stored values.
	 */
	public String ProcessGenerateAlways(system.Web.HttpRequest PageRequest, int idCase, int idWFClass, int idAttrib, int idLetter, int idEntity, int idKey, boolean bGenerateAlways)
	{
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter _Letter = null;
		String sRtn = "";

		try
		{
			_Letter = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter();
			//..............................................
			// Assign response and request to retrieve letter data
			_Letter.m_Response = new HttpResponse(null);
			_Letter.m_Request = new HttpRequest(PageRequest);
			//..............................................
			sRtn = _Letter.ProcessGenerateAlways(idCase, idWFClass, idAttrib, idLetter, idEntity, idKey, bGenerateAlways);
			//..............................................
			return sRtn;
		}
		finally
		{
			if( _Letter != null )
			{
				_Letter.Dispose();
				_Letter = null;
			}
		}
	}


	/**
	 * Determine if directory where the letter files are saved exists
	 *
	 *
	 * @return A value indicating if the directory where the letter files are saved exists
	 */
	public boolean LetterDirectoryExists()
	{
		boolean bRtn = false;
		// Declare variables
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter _locLetter = null;

		try
		{
			// Operation
			//..............................................
			_locLetter = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter(m_idCase, m_idWFClass, m_idAttrib, m_idLetter, m_idEntity, m_idKey);
			//..............................................
			bRtn = _locLetter.LetterDirectoryExists();
			//..............................................
			return bRtn;
		}
		finally
		{
			if( _locLetter != null )
			{
				_locLetter.Dispose();
				_locLetter = null;
			}
		}
	}


	/**
	 * Gets the files in the letter files directory
	 *
	 *
	 * @return An array with the files in the letter files directory
	 */
	public String[] GetLetterDirectoryFiles()
	{
		String[] aRtn = null;
		// Declare variables
		PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter _locLetter = null;

		try
		{
			// Operation
			//..............................................
			_locLetter = new PriroVan.ServerFacade.Implementation.UI.WFBiz.CLetter(m_idCase, m_idWFClass, m_idAttrib, m_idLetter, m_idEntity, m_idKey);
			//..............................................
			aRtn = _locLetter.GetLetterDirectoryFiles();
			//..............................................
			return aRtn;
		}
		finally
		{
			if( _locLetter != null )
			{
				_locLetter.Dispose();
				_locLetter = null;
			}
		}
	}

}
