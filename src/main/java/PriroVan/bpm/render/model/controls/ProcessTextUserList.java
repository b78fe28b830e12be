package PriroVan.bpm.render.model.controls;

import java.util.ArrayList;

/**
 * Process text that lists users (for example the current assignees).
 */
public class ProcessTextUserList extends ProcessText {

	private ArrayList<String> users = new ArrayList<String>();

	public ArrayList<String> getUsers() { return users; }
	public void setUsers(ArrayList<String> users) { this.users = users; }
}
