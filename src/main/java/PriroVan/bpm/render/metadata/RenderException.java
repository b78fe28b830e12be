package PriroVan.bpm.render.metadata;

/**
 * Abstracts the allowable exceptions for the Field Factory modules.
 * 
 */
public class RenderException extends Exception {

	/** The id render. */
	private int idRender;

	/**
	 * Instantiates a new render exception.
	 */
	public RenderException() {
		super();
	}

	/**
	 * Instantiates a new render exception.
	 * 
	 * @param message
	 *            the message
	 */
	public RenderException(String message) {
		super(message);
	}

	/**
	 * Instantiates a new render exception.
	 * 
	 * @param idRender
	 *            the id render
	 */
	public RenderException(int idRender) {
		// The message stays null here, so getMessage returns "null. IdRender = " followed by the
		// id.
		setIdRender(idRender);
	}

	/**
	 * Instantiates a new render exception.
	 * 
	 * @param idRender
	 *            the id render
	 * @param message
	 *            the message
	 */
	public RenderException(int idRender, String message) {
		super(message);
		setIdRender(idRender);
	}

	/**
	 * Instantiates a new render exception.
	 * 
	 * @param idRender
	 *            the id render
	 * @param ex
	 *            the ex
	 */
	public RenderException(int idRender, Exception ex) {
		super(ex);
		setIdRender(idRender);
	}

	/**
	 * Instantiates a new render exception.
	 * 
	 * @param idRender
	 *            the id render
	 * @param message
	 *            the message
	 * @param ex
	 *            the ex
	 */
	public RenderException(int idRender, String message, Exception ex) {
		super(message, ex);
		setIdRender(idRender);
	}

	/**
	 * Gets the id render.
	 * 
	 * @return the id render
	 */
	public int getIdRender() {
		return idRender;
	}

	/**
	 * Sets the id render.
	 * 
	 * @param idRender
	 *            the new id render
	 */
	public void setIdRender(int idRender) {
		this.idRender = idRender;
	}	

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage() {
		// The render id is always appended, so a null message reads as "null. IdRender = 0" when
		// no id was given.
		return super.getMessage() + ". IdRender = " + getIdRender();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Throwable#printStackTrace()
	 */
	@Override
	public void printStackTrace() {
		super.printStackTrace();
		// The cause is printed again after the full trace, which already includes it under "Caused
		// by".
		if (getCause() != null) {
			System.err.println("Error cause: ");
			getCause().printStackTrace();
		}
	}
	

}
