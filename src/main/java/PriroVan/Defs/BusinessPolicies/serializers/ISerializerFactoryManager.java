/*
 * Returns the serializer factory to use for a given format version.
 */
package PriroVan.Defs.BusinessPolicies.serializers;

public interface ISerializerFactoryManager {

  public ISerializerFactory getSerializerFactory(Integer Version);

}
