/*
 * Carries the outcome of a web service call for a URL: either a result or an exception, each set
 * by its own constructor, with isError telling the two apart.
 */
package PriroVan.Interop;

public class WebServiceEvent {
	private Object result = null;
	private Exception exception = null;
	private String url = null;
	public WebServiceEvent(final String url, final Object result) {
		this.url = url;
		this.result = result;
	}
	public WebServiceEvent(final String url, final Exception exception) {
		this.url = url;
		this.exception = exception;
	}
	public Object getResult() {
		return result;
	}
	public Exception getException() {
		return exception;
	}
	public boolean isError() {
		return exception != null;
	}
	public String getUrl() {
		return url;
	}
}
