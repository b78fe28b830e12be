/*
 * JPA mapping of a PROVIDER row with its id and name; the native query in Entity joins this table
 * by idProvider.
 */
package PriroVan.entitygenerator.metadata.entities;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

@javax.persistence.Entity
@Table(name="PROVIDER")
public class Provider implements Serializable
{
	@Id
	@Column(name="idProvider", nullable=false)
	private Integer idProvider;
	
	/**
	 * Field named with a capital letter; the setter assigns it without this because the parameter
	 * name differs in case.
	 */
	@Column(name="ProviderName", nullable=false)
    private String ProviderName;

	public String getProviderName() {
		return ProviderName;
	}

	public void setProviderName(String providerName) {
		ProviderName = providerName;
	}

	public Integer getIdProvider() {
		return idProvider;
	}

	public void setIdProvider(Integer idProvider) {
		this.idProvider = idProvider;
	}
	
	
}
