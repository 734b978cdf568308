/*
 * Exposes one permission name string as a constant inside a nested holder class.
 */
package com.dorraro.dajia;

public final class GetuiPermissions {

    public static final class Permission {
        public static final String GETUI_SERVICE_PERMISSION = "getui.permission.GetuiService.com.dorraro.dajia";
    }

}
