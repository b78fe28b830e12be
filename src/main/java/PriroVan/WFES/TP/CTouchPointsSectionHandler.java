package PriroVan.WFES.TP;

import system.Collections.IEnumerator;
import system.Collections.arrayList;
import system.Configuration.IConfigurationSectionHandler;
import system.IDisposable;
import system.Objectpeer;
import system.Xml.XmlNode;

/**
 * Turns the touch point configuration section into a CTouchPointsSettings list with one entry for
 * each child node that has attributes.
 */
public class CTouchPointsSectionHandler extends Objectpeer implements IConfigurationSectionHandler
{
	public static final String AN_iNET = "prirovan.wfes";

	//Implement the IConfigurationSectionHandler
	public Object Create_IConfigurationSectionHandler(Object parent,Object configContext,XmlNode section) {
		return Create(parent,configContext,section);
	}//END Create
		
	/// Builds the touch point settings from the assemblyName attribute
	/// of every child node of the section that has attributes.
	public Object Create(Object parent,Object configContext,XmlNode section) {
		CTouchPointsSettings tps = null;
		arrayList arrNodes = null;
		String sAssemblyName;
		XmlNode node = null;
		
		tps = null;
		arrNodes = new arrayList();
		tps = new CTouchPointsSettings();
		//Read every child node of the section
		IEnumerator enumerator = section.get_ChildNodes().GetEnumerator();
		try {
			while(enumerator.MoveNext_IEnumerator()) {
				node = (XmlNode)enumerator.get_Current_IEnumerator();
				if (node.get_Attributes() == null) continue;
				sAssemblyName = ConfigHelper.GetStringValue(node,"assemblyName");
				// Entries keep the order of the child nodes in the file, and that order is the
				// load order used by CTPEventListener.
				tps.Add(new CTouchPointsSettingsEntry(sAssemblyName));
			}//END while
		}//END using
		finally{
			IDisposable disposable = enumerator instanceof IDisposable ? (IDisposable)enumerator : null;
			if (disposable != null) disposable.Dispose_IDisposable();
		}//END finally
		return tps;
	}//END Create
}//END CTouchPointsSectionHandler
