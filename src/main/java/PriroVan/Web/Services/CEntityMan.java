package PriroVan.Web.Services;

import system.ComponentModel.IContainer;

	/**
	 * This web service has no operations of its own.
	 */
	public class CEntityMan extends CWebService
	{
        public static final String AN_iNET = "prirovan.web";

        /// <summary>
        /// Required designer variable.
        /// </summary>
        public IContainer components = null;

        /// <summary> 
        /// Clean up any resources being used.
        /// </summary>		
        @Override
        public void Dispose( boolean disposing )
        {
            // Components are released only when disposing is true and they were set. The base
            // Dispose runs in every case.
            if( disposing && components != null)
            {
                components.Dispose_IDisposable();
            }
            super.Dispose( disposing );
        }
		
        /// <summary>
        /// Required method for Designer support - do not modify
        /// the contents of this method with the code editor.
        /// </summary>
        public void InitializeComponent()
        {
        }
	}
