/*
 * Maps a BAECMMETADATA row to a named metadata entry with an id string and an XPath expression,
 * grouped by a render id. ECMMetadataFacadeBean.getEcmMetadataByIdRender loads every entry for one
 * render id through findByIdRender.
 */
package PriroVan.bpm.contentmanager;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@Entity
@Table(name = "BAECMMETADATA")
@NamedQueries({ 
	// Uses equality on idRender, so rows whose idRender is null never match any value.
	@NamedQuery(name="BAECMMetadata.findByIdRender", query="SELECT ecm FROM BAECMMetadata ecm WHERE ecm.idRender = :idRender") 
})
public class BAECMMetadata implements Serializable {
	@Id
	@Column(name = "idBAECMMetadata", nullable = false)
	private int idBAECMMetadata;

	@Column(name = "metadataName")
	private String metadataName;

	@Column(name = "metadataId")
	private String metadataId;

	// A nullable Integer, unlike the primitive key, so a row can exist without a render id.
	@Column(name = "idRender")
	private Integer idRender;

	// Held as text only; nothing in this class evaluates it.
	@Column(name = "xpath")
	private String xpath;

	public int getIdBAECMMetadata() {
		return idBAECMMetadata;
	}

	public void setIdBAECMMetadata(int idBAECMMetadata) {
		this.idBAECMMetadata = idBAECMMetadata;
	}

	public String getMetadataName() {
		return metadataName;
	}

	public void setMetadataName(String metadataName) {
		this.metadataName = metadataName;
	}

	public String getMetadataId() {
		return metadataId;
	}

	public void setMetadataId(String metadataId) {
		this.metadataId = metadataId;
	}

	public Integer getIdRender() {
		return idRender;
	}

	public void setIdRender(Integer idRender) {
		this.idRender = idRender;
	}

	public String getXpath() {
		return xpath;
	}

	public void setXpath(String xpath) {
		this.xpath = xpath;
	}
}
