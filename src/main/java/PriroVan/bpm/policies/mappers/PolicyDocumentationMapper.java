package PriroVan.bpm.policies.mappers;

import PriroVan.Defs.BusinessPolicies.PolicyDocumentationVO;
import PriroVan.bpm.catalog.objects.policies.PolicyDocumentation;

import com.google.inject.Inject;

public class PolicyDocumentationMapper implements IPolicyDocumentationMapper {

	private final static String POLICY_DOC_NAME_PREFIX = "PolicyDocumentation";

	/**
	 * Constructor
	 */
	@Inject
	public PolicyDocumentationMapper() {
		super();
	}

	/* (non-Javadoc)
	 * @see IPolicyDocumentationMapper#getPolicyDocumentationVO(PolicyDocumentation)
	 */
	@Override
	public PolicyDocumentationVO getPolicyDocumentationVO(PolicyDocumentation policyDocumentationBE) {

		// Get attachment files
		byte[] attachmentFile = null;
		if (policyDocumentationBE.getDocumentation() != null && policyDocumentationBE.getDocumentation().length > 0) {
			
			byte[] attachmentBytes = policyDocumentationBE.getDocumentation();
		
			attachmentFile = attachmentBytes;
		}

		// Construct VO object		
		PolicyDocumentationVO policyDocumentationVO = new PolicyDocumentationVO(
				policyDocumentationBE.getId(),
				policyDocumentationBE.getFileName(),
				attachmentFile,
				policyDocumentationBE.getRtf());

		// Set properties
		policyDocumentationVO.setUuidParent(policyDocumentationBE.getParentId());

		// Return VO
		return policyDocumentationVO;
	}

	/* (non-Javadoc)
	 * @see IPolicyDocumentationMapper#getPolicyDocumentationBE(PolicyDocumentationVO)
	 */
	@Override
	public PolicyDocumentation getPolicyDocumentationBE(PolicyDocumentationVO policyDocumentationVO) {

		// Construct PolicyDocumentation
		PolicyDocumentation policyDocumentationBE = new PolicyDocumentation();

		// Set properties
		policyDocumentationBE.setParentId(policyDocumentationVO.getUuidParent());
		policyDocumentationBE.setId(policyDocumentationVO.getUuid());

		// If there is not object file attached, set empty array
		byte[] attachmentBytes = ( policyDocumentationVO.getAttachmentFile() != null && policyDocumentationVO.getAttachmentFile().length != 0 ) ? policyDocumentationVO.getAttachmentFile() : new byte[0];
		policyDocumentationBE.setDocumentation(attachmentBytes);
		
		// Limpia el caracter null al final del contenido RTF
		policyDocumentationBE.setRtf(fixEndRtfDocumentation(policyDocumentationVO.getRtfDocumentation()));
		
		policyDocumentationBE.setFileName(policyDocumentationVO.getFileName());
		policyDocumentationBE.setName(POLICY_DOC_NAME_PREFIX + policyDocumentationVO.getUuid().toString());

		// Return object
		return policyDocumentationBE;
	}
	
	/**
	 * Corrige el caracter NULL que aparece al final del RTF.
	 *  
	 * @param rtfDocumentationVO Contenido RTF.
	 * @return Contenido RTF limpio.
	 */
	private String fixEndRtfDocumentation(String rtfDocumentationVO) {
		int lengthRtfDocumentationVO = rtfDocumentationVO.length();
		
		// Buscamos la posicion del caracter NULL
		int lastPositionNullChar = rtfDocumentationVO.lastIndexOf('\u0000');
		
		// Si la posicion corresponde al ultimo carcater se corrige el string,
		// de lo contrario se devuelve el contenido completo.
		rtfDocumentationVO = (lastPositionNullChar != -1 && lastPositionNullChar == (lengthRtfDocumentationVO - 1)) ? rtfDocumentationVO.substring(0, lengthRtfDocumentationVO - 1) : rtfDocumentationVO ;
		
		return rtfDocumentationVO;
	}

}
