/*
 * Replaces the request data with two values for a file save: the bytes from file_data and the name
 * from file_name. Each value is written under an XPath joined from the hidden XPath context, the
 * inherited xpath, and a DATA or FILENAME suffix. Any failure is logged and rethrown wrapped in a
 * RuntimeException.
 */
package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.data.ValueTO;
import PriroVan.bpm.render.jquery.parameter.RenderParameter;
import PriroVan.bpm.xpath.parser.XPathUtil;

public class SaveFileController extends Controller {

	private static final Logger log = LoggerFactory.getLogger(SaveFileController.class);

	@Override
	public void postProcessValues() {
		try {
			log.logParameters("postProcessValues", requestData);
			// Earlier request data is discarded, so after this method only the data entry and the
			// file-name entry remain, in that order.
			requestData.clear();

			byte[] binData = (byte[])serviceParameters.getTypeParameter(RenderParameter.file_data.name());

			ValueTO letterUploadRecordTO = new ValueTO();

			String xpathContext = (String)serviceParameters.getTypeParameter(ControlDefinitions.HIDDEN_XPATHCONTEXT.getId());
			// The join order is context, then the control's xpath; both suffixes below are
			// appended to this combined path.
			String completeXPath = XPathUtil.concatXPath(xpathContext, xpath);

			String dataXPath = XPathUtil.concatXPath(completeXPath, ControlDefinitions.DATA.getId());

			letterUploadRecordTO.setXpath(dataXPath);
			letterUploadRecordTO.setValue(binData);

			requestData.add(letterUploadRecordTO);

			letterUploadRecordTO = new ValueTO();

			String fileNameXPath = XPathUtil.concatXPath(completeXPath, ControlDefinitions.FILENAME.getId());
			letterUploadRecordTO.setXpath(fileNameXPath);

			String fileName = (String)serviceParameters.getTypeParameter(RenderParameter.file_name.name());

			letterUploadRecordTO.setValue(fileName);

			requestData.add(letterUploadRecordTO);

		} catch (Exception exception) {
			log.error("Problem processing body request data at SaveFileController", exception);
			throw new RuntimeException(exception);
		}
	}
}
