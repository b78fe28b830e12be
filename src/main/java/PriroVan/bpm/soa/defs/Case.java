package PriroVan.bpm.soa.defs;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * JAXB binds the fields directly, so renaming a field changes the element name even though the
 * getters stay the same.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Case {
	private Integer idCase;
	private String radNumber;
	private String abortReason;
	
	
	/**
	 * Public no-argument constructor kept so JAXB can instantiate the class when unmarshalling.
	 */
	public Case() {
	}
	
	
	
	/**
	 * @return the idCase
	 */
	public Integer getIdCase() {
		return idCase;
	}

	
	/**
	 * @param idCase the idCase to set
	 */
	public void setIdCase(Integer idCase) {
		this.idCase = idCase;
	}

	
	/**
	 * @return the radNumber
	 */
	public String getRadNumber() {
		return radNumber;
	}

	
	/**
	 * @param radNumber the radNumber to set
	 */
	public void setRadNumber(String radNumber) {
		this.radNumber = radNumber;
	}

	/**
	 * @return the abortReason
	 */
	public String getAbortReason() {
		return abortReason;
	}



	/**
	 * @param abortReason the abortReason to set
	 */
	public void setAbortReason(String abortReason) {
		this.abortReason = abortReason;
	}
	
}
