// Replacement for .NET System.Configuration.IConfigurationSectionHandler: the members this application calls.
package system.Configuration;

public interface IConfigurationSectionHandler {
    Object Create_IConfigurationSectionHandler(Object parent, Object configContext, system.Xml.XmlNode section);
}
