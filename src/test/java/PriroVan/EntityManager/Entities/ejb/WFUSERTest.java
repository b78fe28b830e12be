package PriroVan.EntityManager.Entities.ejb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WFUSERTest
{
    /**
     * The delegation flag lives in the small-integer column DelegateEnabled and reaches the user
     * administration as a Boolean, with the delegate converted along (once, even in a cycle).
     */
    @Test
    public void delegationFlagAndDelegateReachTheBusinessUser()
    {
        WFUSER user = new WFUSER();
        user.setId(5);
        WFUSER delegate = new WFUSER();
        delegate.setId(7);
        user.setDelegateEnabled(Boolean.TRUE);
        user.setIdDelegate(delegate);
        delegate.setDelegateEnabled(Boolean.FALSE);
        delegate.setIdDelegate(user);

        // The Boolean is stored as a Short: TRUE becomes 1 and FALSE becomes 0.
        assertEquals(Short.valueOf((short) 1), user.getDelegateEnabledValue());
        assertEquals(Short.valueOf((short) 0), delegate.getDelegateEnabledValue());

        PriroVan.EntityManager.Entities.WFUSER business = (PriroVan.EntityManager.Entities.WFUSER) user.getBaseEntity();
        assertTrue(business.getDelegateEnabled());
        assertEquals(7, business.getIdDelegate().getId());
        assertFalse(business.getIdDelegate().getDelegateEnabled());
        // The two users point at each other. Conversion must reuse the business object already
        // made for the user, or it would recurse without end.
        assertSame(business, business.getIdDelegate().getIdDelegate());

        // Setting the flag again overwrites the stored short; nothing is cached.
        user.setDelegateEnabled(Boolean.FALSE);
        assertEquals(Short.valueOf((short) 0), user.getDelegateEnabledValue());
    }
}
