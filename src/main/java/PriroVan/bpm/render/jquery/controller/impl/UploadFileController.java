/*
 * Replaces the request data with the uploaded file's name and bytes, written under the bare
 * FILENAME and FILEDATA ids. Unlike SaveFileController, no XPath context or control xpath is
 * prefixed. Failures are logged and rethrown wrapped in a RuntimeException.
 */
package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.data.ValueTO;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;

public class UploadFileController extends Controller {

	private static final Logger log = LoggerFactory.getLogger(UploadFileController.class);

	@Override
	public void postProcessValues() {
		try {
			log.logParameters("postProcessValues", requestData);
			// After clearing, the list holds exactly two entries: the file name first, then the
			// data.
			requestData.clear();

			String fileName = (String)serviceParameters.getTypeParameter(RenderParameter.file_name.name());
			byte[] fileData = (byte[])serviceParameters.getTypeParameter(RenderParameter.file_data.name());

			ValueTO fileNameValueTO = new ValueTO();
			fileNameValueTO.setXpath(ControlDefinitions.FILENAME.getId());
			fileNameValueTO.setValue(fileName);
			requestData.add(fileNameValueTO);

			ValueTO dataValueTO = new ValueTO();
			dataValueTO.setXpath(ControlDefinitions.FILEDATA.getId());
			dataValueTO.setValue(fileData);
			requestData.add(dataValueTO);
			
		} catch (Exception exception) {
			log.error("Problem processing body request data at UploadFileController", exception);
			throw new RuntimeException(exception);
		}
	}
}
