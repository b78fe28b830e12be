/*
 * Maps the USERAUTH table to a JPA entity holding a user's credential state: password, secret
 * question and answer, locked and expired flags, last logon and last password change times, and a
 * count of failed logins. Each row links one to one to a WFUser through the idUser foreign key.
 * This entity owns that link, so the column is written from its idUser field. The database
 * generates the key, and equality and hashing depend on it alone.
 */
package PriroVan.bpm.baas.entities;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 *
 * Entity class for Entity: UserAuth
 */
@Entity
@Table(name = "USERAUTH")
@NamedQueries(
{
    // findByIdUser navigates through the WFUser association to that user's primary key, so callers
    // pass an Integer user id rather than a WFUser.
    @NamedQuery(name = "UserAuth.findByIdUserAuth", query = "SELECT u FROM UserAuth u WHERE u.idUserAuth = :idUserAuth"),
    @NamedQuery(name = "UserAuth.findByIdUser", query = "SELECT u FROM UserAuth u WHERE u.idUser.idUser = :idUser")
})
public class UserAuth implements Serializable
{

    private static final long serialVersionUID = 1L;
    // Generated by an identity column, so it stays null until the row is inserted.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "idUserAuth", nullable = false)
    private Integer idUserAuth;
    @Column(name = "password")
    private String password;
    @Column(name = "secretQuestion")
    private String secretQuestion;
    @Column(name = "secretAnswer")
    private String secretAnswer;
    // Primitive fields default to false and 0 on a new instance, so a row persisted without
    // setting them stores not locked, not expired and zero failed attempts.
    @Column(name = "locked", nullable = false)
    private boolean locked;
    @Column(name = "expired", nullable = false)
    private boolean expired;
    // Both dates are mapped as not nullable, so they must be set before persisting; the
    // no-argument and id-only constructors leave them null.
    @Column(name = "lastLogonDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date lastLogonDate;
    @Column(name = "lastChangePasswordDate", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private java.util.Date lastChangePasswordDate;
    @Column(name = "failedLoginAttempts", nullable = false)
    private int failedLoginAttempts;
    // Owning side of the one-to-one, and WFUser.userAuth is its inverse. Only this field decides
    // what the idUser column holds, so setting WFUser.userAuth alone does not link the rows.
    @JoinColumn(name = "idUser", referencedColumnName = "idUser")
    @OneToOne
    private WFUser idUser;

    public UserAuth()
    {
    }

    // Leaves every other field at its default, which suits a reference that carries only the key.
    public UserAuth(Integer idUserAuth)
    {
        this.idUserAuth = idUserAuth;
    }

    // Fills the columns mapped as not nullable; the password, the secret question and answer, and
    // the user link stay null.
    public UserAuth(Integer idUserAuth, boolean locked, boolean expired, java.util.Date lastLogonDate, java.util.Date lastChangePasswordDate, int failedLoginAttempts)
    {
        this.idUserAuth = idUserAuth;
        this.locked = locked;
        this.expired = expired;
        this.lastLogonDate = lastLogonDate;
        this.lastChangePasswordDate = lastChangePasswordDate;
        this.failedLoginAttempts = failedLoginAttempts;
    }

    /**
     * Retrieves idUserAuth
     *
     * @return a Integer object.
     */
    public Integer getIdUserAuth()
    {
        return this.idUserAuth;
    }

    /**
     * Sets idUserAuth
     *
     * @param idUserAuth
     */
    public void setIdUserAuth(Integer idUserAuth)
    {
        this.idUserAuth = idUserAuth;
    }

    /**
     * Retrieves password
     *
     * @return a String object.
     */
    public String getPassword()
    {
        return this.password;
    }

    /**
     * Sets password
     *
     * @param password
     */
    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Retrieves secretQuestion
     *
     * @return a String object.
     */
    public String getSecretQuestion()
    {
        return this.secretQuestion;
    }

    /**
     * Sets secretQuestion
     *
     * @param secretQuestion
     */
    public void setSecretQuestion(String secretQuestion)
    {
        this.secretQuestion = secretQuestion;
    }

    /**
     * Retrieves secretAnswer
     *
     * @return a String object.
     */
    public String getSecretAnswer()
    {
        return this.secretAnswer;
    }

    /**
     * Sets secretAnswer
     *
     * @param secretAnswer
     */
    public void setSecretAnswer(String secretAnswer)
    {
        this.secretAnswer = secretAnswer;
    }

    /**
     * Retrieves locked
     *
     * @return a boolean object.
     */
    public boolean getLocked()
    {
        return this.locked;
    }

    /**
     * Sets locked
     *
     * @param locked
     */
    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    /**
     * Retrieves expired
     *
     * @return a boolean object.
     */
    public boolean getExpired()
    {
        return this.expired;
    }

    /**
     * Sets expired
     *
     * @param expired
     */
    public void setExpired(boolean expired)
    {
        this.expired = expired;
    }

    /**
     * Retrieves lastLogonDate
     *
     * @return a java.util.Date object.
     */
    public java.util.Date getLastLogonDate()
    {
        return this.lastLogonDate;
    }

    /**
     * Sets lastLogonDate
     *
     * @param lastLogonDate
     */
    public void setLastLogonDate(java.util.Date lastLogonDate)
    {
        this.lastLogonDate = lastLogonDate;
    }

    /**
     * Retrieves lastChangePasswordDate
     *
     * @return a java.util.Date object.
     */
    public java.util.Date getLastChangePasswordDate()
    {
        return this.lastChangePasswordDate;
    }

    /**
     * Sets lastChangePasswordDate
     *
     * @param lastChangePasswordDate
     */
    public void setLastChangePasswordDate(java.util.Date lastChangePasswordDate)
    {
        this.lastChangePasswordDate = lastChangePasswordDate;
    }

    /**
     * Retrieves failedLoginAttempts
     *
     * @return a int object.
     */
    public int getFailedLoginAttempts()
    {
        return this.failedLoginAttempts;
    }

    /**
     * Sets failedLoginAttempts
     *
     * @param failedLoginAttempts
     */
    public void setFailedLoginAttempts(int failedLoginAttempts)
    {
        this.failedLoginAttempts = failedLoginAttempts;
    }

    /**
     * Retrieves idUser
     *
     * @return a WFUser object.
     */
    public WFUser getIdUser()
    {
        return this.idUser;
    }

    /**
     * Sets idUser
     *
     * @param idUser
     */
    public void setIdUser(WFUser idUser)
    {
        // Re-points the foreign key on the next flush; WFUser.userAuth on the old and new users is
        // not touched here, so the caller must keep both sides in step.
        this.idUser = idUser;
    }

    @Override
    public int hashCode()
    {
        int hash = 0;
        // The id's own value, or 0 when the id is unset.
        hash += (idUserAuth != null ? idUserAuth.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UserAuth))
        {
            return false;
        }
        UserAuth other = (UserAuth) object;
        // Both-null ids fall through to true; otherwise the two ids must be equal.
        if ((this.idUserAuth == null && other.idUserAuth != null) || (this.idUserAuth != null && !this.idUserAuth.equals(other.idUserAuth)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        // Only the key is printed, never the password or the secret fields.
        return "PriroVan.bpm.baas.UserAuth[idUserAuth=" + idUserAuth + "]";
    }
}
