/*
 * Reads the raw body of the HTTP request stored under "httpRequest" as the letter contents. It
 * replaces the request data with a single value at the control's xpath plus the DATA suffix. Read
 * failures are logged and rethrown wrapped in a RuntimeException.
 */
package PriroVan.bpm.render.jquery.controller.impl;

import PriroVan.Util.IOUtil;
import PriroVan.Util.Logger;
import PriroVan.Util.LoggerFactory;
import PriroVan.bpm.render.jquery.model.controls.ControlDefinitions;
import PriroVan.bpm.render.jquery.model.data.ValueTO;
import PriroVan.bpm.xpath.parser.XPathUtil;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;

public class UploadLetterController extends Controller {

	private static final Logger log = LoggerFactory.getLogger(UploadLetterController.class);

	@Override
	public void postProcessValues() {
		
		//Generate used parameters
		
		log.logParameters("postProcessValues", requestData);
		
		HttpServletRequest servletRequest = (HttpServletRequest)serviceParameters.getTypeParameter("httpRequest");
				
		// The clear runs before the try, so if reading the body fails, the request data is left
		// empty while the exception propagates.
		requestData.clear();		
        try
        {
            InputStream inputStream = servletRequest.getInputStream();

            // The whole request body is read into one byte array in memory.
            byte[] binData = IOUtil.getBytesFromInputStream(inputStream);

            ValueTO letterUploadRecordTO = new ValueTO();

            String letterDataXpath = XPathUtil.concatXPath(xpath, ControlDefinitions.DATA.getId());

            letterUploadRecordTO.setXpath(letterDataXpath);

            byte[] letterContent = binData;

            letterUploadRecordTO.setValue(letterContent);
            
            requestData.add(letterUploadRecordTO);
		}
		catch (Exception exception) {
			log.error("Problem processing body request data at UploadLetterController", exception);
			throw new RuntimeException(exception);
		}
	}
}
