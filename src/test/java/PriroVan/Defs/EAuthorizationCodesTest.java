package PriroVan.Defs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EAuthorizationCodesTest {

    @Test
    public void pageWithoutAuthorizationIsCodeMinusOne() {
        // CSite checks m_eAuthorizationNeeded.getCode() != -1 before asking for page access.
        assertSame(EAuthorizationPages.None, EAuthorizationPages.getValue(-1));
        // The check compares the code, not the ordinal, so None must keep -1 wherever it is
        // declared.
        assertEquals(-1, EAuthorizationPages.getValue(-1).getCode());
    }

    @Test
    public void everyPageCodeMapsBackToItsPage() {
        // getValue must invert getCode for every constant, so two pages may never share a code.
        for (EAuthorizationPages page : EAuthorizationPages.values())
            assertSame(page, EAuthorizationPages.getValue(page.getCode()));
        // An unknown code gives null, not an exception.
        assertNull(EAuthorizationPages.getValue(9999));
    }

    @Test
    public void profileObjectTypesHaveTheCodesTheProfileSearchSwitchesOn() {
        // These numbers are switched on elsewhere, so renumbering the enum changes what the
        // profile search does.
        assertEquals(8, EAuthorizationObjectType.Position.getCode());
        assertEquals(9, EAuthorizationObjectType.Skill.getCode());
        assertEquals(10, EAuthorizationObjectType.Role.getCode());
        assertEquals(11, EAuthorizationObjectType.UserGroup.getCode());
        assertEquals(12, EAuthorizationObjectType.Organization.getCode());
    }

    /**
     * The grant is decided by declaration order, so Allow must stay the second constant declared.
     */
    @Test
    public void permissionStatusAllowIsOrdinalOne() {
        // CProfilesAdminSearch grants the permission when the status ordinal is 1.
        assertEquals(1, EAuthorizationPermissionStatus.Allow.ordinal());
        assertEquals(EAuthorizationPermissionStatus.Deny, EAuthorizationPermissionStatus.getValue(EAuthorizationPermissionStatus.Deny.getCode()));
        assertSame(EAuthorizationPermissions.Manage, EAuthorizationPermissions.getValue(EAuthorizationPermissions.Manage.getCode()));
    }
}
