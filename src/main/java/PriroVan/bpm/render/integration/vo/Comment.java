/*
 * Serializable value holder carrying an Integer id, a text field named jsonComments and a rad
 * number string, with no logic beyond getters and setters.
 */
package PriroVan.bpm.render.integration.vo;

import java.io.Serializable;

public class Comment implements Serializable{

	private Integer id;	
	private String jsonComments;
	private String radNumber;	
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getJsonComments() {
		return jsonComments;
	}
	public void setJsonComments(String jsonComments) {
		this.jsonComments = jsonComments;
	}
	public String getRadNumber() {
		return radNumber;
	}
	public void setRadNumber(String radNumber) {
		this.radNumber = radNumber;
	}
		
	
	
}
