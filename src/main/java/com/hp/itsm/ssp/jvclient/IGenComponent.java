package com.hp.itsm.ssp.jvclient;

import java.awt.Component;

/**
 *  A class that can generate a component (which is supposed to be added
 *  to the Right Pane of JvClient).
 */
public interface IGenComponent
{

    /**
     *  Generate the component (to be added to Right Pane).
     *  @return A component in case of success
     *  @return A JLabel containing a suitable error message if the component
     *  could not be generated.
     */
    public Component generate();


}
