package PriroVan.bpm.render.jquery.view;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.integration.util.ServiceParameter;
import PriroVan.bpm.render.jquery.model.AbstractModel;
import PriroVan.bpm.render.jquery.model.response.ResponseValueInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns a file response into a ServiceParameter carrying the file name and its bytes.
 */
public class FileContentView extends BaseView {

	public static final String FILE_NAME_PARAMETER = "fileName";
	public static final String DATA_PARAMETER = "data";

	private static final Logger log = LoggerFactory
			.getLogger(FileContentView.class);

	public FileContentView(AbstractModel model) {
		super(model);
	}

	/**
	 * Converts the result object to the object type required by the response
	 * 
	 * @return a ServiceParameter holding the file name and a copy of its data
	 */
	@Override
	public Object render() {

		log.logParameters("Render");

		// Expects the value to be a list whose first row holds the file name at index 0 and the
		// byte array at index 1; any other shape fails with a cast or index exception.
		@SuppressWarnings("unchecked")
		List<List<Object>> propertyValue = (ArrayList<List<Object>>) ((ResponseValueInfo) getModel()
				.getResponseInfo()).getValue();
		List<Object> baseEntityData = (ArrayList<Object>) propertyValue.get(0);
		String fileName = (String) baseEntityData.get(0);
		Object fileData = baseEntityData.get(1);
		byte[] scopeValue = (byte[]) fileData;

		// Clones value
		byte[] data = Arrays.copyOf(scopeValue, scopeValue.length);

		// Prepares the object to be returned
		ServiceParameter serviceParameter = new ServiceParameter();

		serviceParameter.addParameter(FILE_NAME_PARAMETER, fileName);
		serviceParameter.addParameter(DATA_PARAMETER, data);

		return serviceParameter;
	}
}
