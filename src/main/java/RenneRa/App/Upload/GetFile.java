/*
 * A file-retrieval page that adds nothing to its base beyond calling an empty InitializeComponent
 * before the base OnInit.
 */
package RenneRa.App.Upload;

import PriroVan.UI.WFBiz.CGetFile;

import system.EventArgs;

public class GetFile extends CGetFile {
    public static final String AN_iNET = "rennera";


    @Override
    public void OnInit(EventArgs e)
    {
        InitializeComponent();
        super.OnInit(e);
    }

    public void InitializeComponent()
    {
    }
}
