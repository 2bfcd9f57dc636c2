package com.hp.itsm.ssp.jvclient;

import com.hp.itsm.ssp.beans.SdClientBean;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Main window with a left pane and a right pane, each holding one component at a time.
 */
public class JvClient extends JFrame
{

    String app_server;
    SdClientBean sd_client_bean;
    JPanel left_pane = new JPanel();
    JPanel right_pane = new JPanel();
    /**
     * Resolves to "images" under the working directory, using the platform's separator.
     */
    private static final String default_images_dir = "." +
        System.getProperty("file.separator") + "images";

    String images_dir;

    /**
     *  Redraw the window (i.e. re-arrange windows).
     *  When we add or remove components, this method must be called.
     */
    public void re_draw()
    {
        // Needed after adding or removing components, or the new layout is not applied to the
        // visible window.
        getRootPane().revalidate();
    }

    /**
     *  Set the Left Pane to display a certain component.
     *  The component currently being displayed in the Left Pane is replaced.
     *  @param component is the component to be displayed.
     */
    public void set_left_pane(Component component)
    {
        // Clearing first keeps exactly one component in the pane.
        left_pane.removeAll();
        left_pane.add(component);
        re_draw();
    }

    /**
     *  Set the Right Pane to display a certain component.
     *  The component currently being displayed in the Right Pane is replaced.
     *  @param component is the component to be displayed.
     */
    public void set_right_pane(Component component)
    {
        right_pane.removeAll();
        right_pane.add(component);
        re_draw();
    }


    /**
     *  Reset the Right Pane so that it displays the default image.
     */
    public void reset_right_pane()
    {
        // The image is loaded from images_dir on every reset.
        set_right_pane(new JLabel(new ImageIcon(
            images_dir +
            System.getProperty("file.separator") +
            "ProductIdentifier.jpg" )));
    }

    JvClient(String app_server, String images_dir)
    {
        super("SD/SSP Prototype");

        this.app_server = app_server;
        this.images_dir = images_dir;

        // Get the dimension of the screen, so that we can center the window
        Dimension screen_size = Toolkit.getDefaultToolkit().getScreenSize();

        Container hbox1 = Box.createHorizontalBox();
        Container hbox2 = Box.createHorizontalBox();
        Container vbox1 = new JPanel();
        Container vbox2 = new JPanel();


        vbox1.setLayout(new BoxLayout(vbox1, BoxLayout.Y_AXIS));
        vbox2.setLayout(new BoxLayout(vbox2, BoxLayout.Y_AXIS));
        hbox1.add(Box.createHorizontalStrut(10));
        hbox1.add(left_pane);
        hbox1.add(Box.createHorizontalStrut(10));

        vbox1.add(Box.createVerticalGlue());
        vbox1.add(hbox1);
        vbox1.add(Box.createVerticalGlue());
        hbox2.add(Box.createHorizontalStrut(20));
        hbox2.add(right_pane);
        hbox2.add(Box.createHorizontalStrut(20));

        vbox2.add(Box.createVerticalGlue());
        vbox2.add(hbox2);
        vbox2.add(Box.createVerticalGlue());


        getContentPane().setLayout(
            new BoxLayout(getContentPane(), BoxLayout.X_AXIS));

        getContentPane().add(vbox1);
        getContentPane().add(vbox2);
        addWindowListener(new WinClosing());
        // Centers an 800x600 window; for a 1920x1080 screen the origin is (560, 240).
        setBounds((screen_size.width-800)/2,
                  (screen_size.height-600)/2, 800, 600);
        // The window is shown before the panes are filled, so the set_*_pane calls below depend on
        // re_draw.
        setVisible(true);

        JButton b = new JButton("login");
        b.setActionCommand("login-button");
        // This listener receives the window itself, not the bean.
        b.addActionListener(new LoginListener(this));

        set_left_pane(b);
        reset_right_pane();
    }

    private static class WinClosing extends WindowAdapter
    {
        public void windowClosing(WindowEvent e)
        {
            // Closing the window ends the whole JVM.
            System.exit(0);
        }
    }


   /** 
     *  Retrieve a SdClientBean, given a login and a password.
     *  @param ls is the login.
     *  @param passwd is the password.
     *  @return the SdClientBean instance.
     */
    SdClientBean login_and_passwd(String ls, String passwd)
    {
        try 
        {
            // The field is replaced on every attempt.
            sd_client_bean = new SdClientBean(this.app_server, ls, passwd);
            return(sd_client_bean);
        }
        catch(Throwable t)
        {
            // Any failure, including errors, is shown in a dialog. The field is cleared so an
            // earlier bean does not outlive a failed login, and callers must handle the null
            // result.
            JOptionPane.showMessageDialog(null, t, "Error", JOptionPane.ERROR_MESSAGE);
            sd_client_bean =null;
            return(null);
        }
    }

    /**
     *  Main program, just instantiate a JvClient.
     */

    public static void main(String[] args)
    {
        String images_dir = default_images_dir;
        // The application server must be the first argument; images always come from the default
        // directory.
        new JvClient(args[0],images_dir);

    }
}
