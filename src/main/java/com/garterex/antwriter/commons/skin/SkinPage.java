/*
 * Hook each skinned page implements to restyle its own widgets.
 */
package com.garterex.antwriter.commons.skin;

public interface SkinPage {
    void renderWidgetsSkins();
}
