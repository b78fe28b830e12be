/*
 * Validation exception that carries a list of messages besides the usual single message; the
 * one-message constructor also stores that message as the list's first entry.
 */
package PriroVan.Defs;

import java.util.LinkedList;
import java.util.List;

public class CValidationException extends BaseApplicationException {

	private List<String> messages;

	public static final String AN_iNET = "prirovan.defs";

	public CValidationException() {
		messages = new LinkedList<String>();
	}

	public CValidationException(String message) {
		super(message);
		messages = new LinkedList<String>();
		messages.add(message);
		set_HelpLink("ValidationException");
	}

	/**
	 * The caller's list is stored as given, without copying, so later changes to it show through
	 * getMessages; no message is passed to the base exception here.
	 */
	public CValidationException(List<String> messages) {
		this.messages = messages;
		set_HelpLink("ValidationException");
	}

	public static String get_ValidationExceptionMessage() {
		return "ValidationException: ";
	}

	public List<String> getMessages() {
		return messages;
	}
}
