package PriroVan.bpm.security.entities.enums;

/**
 * Enumeration for the supported states of the deployment.
 * 
 */
public enum EMetadataDeploymentState {
	/**
	 * Not relevant.
	 */
	None(0),
	/**
	 * Exists in DEVELOPMENT.
	 */
	ExistsInDev(0x1),
	/**
	 * Exists in PRODUCTION.
	 */
	ExistsInProd(0x2),
	/**
	 * Is in DEPLOY.
	 */
	IsInDeploy(0x4),
	/**
	 * Current environment is development.
	 */
	CurrEnvIsDev(0x8),
	/**
	 * Current environment is production.
	 */
	CurrEnvIsProd(0x10),
	/**
	 * Exists in TEST.
	 */
	ExistsInTest(0x20),
	/**
	 * Exists in STAGING.
	 */
	ExistsInStag(0x40),
	/**
	 * Current environment is test.
	 */
	CurrEnvIsTest(0x80),
	/**
	 * Current environment is staging.
	 */
	CurrEnvIsStag(0x100);

	/**
	 * Code for the deployment state.
	 */
	private int code;

	/**
	 * Private constructor.
	 */
	private EMetadataDeploymentState(int code) {
		// None is 0, so it adds nothing when combined into a mask.
		this.code = code;
	}

	/**
	 * Returns the value of this enum type.
	 * @return the code
	 */
	public int getCode() {
		return code;
	}

}
