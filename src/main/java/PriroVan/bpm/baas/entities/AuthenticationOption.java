/*
 * Names the known authentication settings, each paired with the primary key of its AUTHOPTION row.
 * AuthOptionFacadeBean.find passes getIdAuthOption to the entity manager to fetch that row.
 */
package PriroVan.bpm.baas.entities;

public enum AuthenticationOption { 
	AuthenticationType(1),
	PendingRequestServiceTime(2),
	SendMailOnUserRequest(3),
	UserAdminMail(4),
	UnlockRequestNotificationSubject(5),
	UnlockRequestNotificationBody(6),
	CustomAuthenticationComponent(7),
	SentPasswordNotificationSubject(8),
	SentPasswordNotificationBody(9),
	MaxLogonAttempts(10),
	PasswordExpirationTime(11),
	PasswordMinLength(12),
	/**
	 * Ids are not contiguous, since 13 has no constant. getIdAuthOption therefore cannot be
	 * replaced by ordinal() + 1.
	 */
	PasswordMustHaveNumbers(14),
	PasswordMustHaveLetters(15),
	UseSecretQuestion(16),
	PasswordReminderNotificationSubject(17),
	PasswordReminderNotificationBody(18),
	PasswordMaxLength(19),
	LogAuthenticationEvents(20),
	CustomAuthenticationClass(21),
	EnableLockAccount(22),
	PrirovanDomain(23),
	OtherAuthenticationType(24);

	private int idAuthOption;
	
	AuthenticationOption(int idAuthOption) {
		this.idAuthOption = idAuthOption;
	}
	
	/**
	 * Gets the idAuthOption field
	 *
	 * @return Returns the idAuthOption.
	 */
	public int getIdAuthOption() {
		return idAuthOption;
	}
}
