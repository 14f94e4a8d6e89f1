/*
 * Lists region names from a bundled resource in a modal dialog and records the one picked. Each
 * valid "id=name" line adds its id to a Vector and its name to the on-screen list in the same
 * step, so index i in one matches index i in the other. Either the Select button or a list action
 * event calls choose, which stores the name and id and disposes the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * A modal list of the regions a new account may belong to, read from /regions.txt (one
 * "id=name" a line)
 */
public class RegionPicker extends Dialog {

    private final List list = new List(12);
    private final Vector ids = new Vector();
    private String[] region = new String[] { "", "" };

    RegionPicker(Frame owner) {
        super(owner, "Select your region", true);
        setSize(260, 300);
        setLocationRelativeTo(owner);
        setLayout(new BorderLayout());
        try (BufferedReader in = new BufferedReader(new InputStreamReader(RegionPicker.class.getResourceAsStream("/regions.txt"), "UTF-8"))) {
            String line;
            while ((line = in.readLine()) != null) {
                // A line with no '=' or with '=' first (an empty id) is skipped, e.g. "a=North"
                // gives id "a" and name "North".
                if (line.indexOf('=') > 0) {
                    ids.addElement(line.substring(0, line.indexOf('=')).trim());
                    list.add(line.substring(line.indexOf('=') + 1).trim());
                }
            }
        } catch (IOException e) {
            Logger.log("3", "Error !!! Regions could not be read : ", e);
        }
        Button select = new Button("Select");
        select.addActionListener(e -> choose());
        list.addActionListener(e -> choose());
        Panel buttons = new Panel();
        buttons.add(select);
        add(list, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent event) {
                // Closing the window this way leaves region as two empty strings.
                dispose();
            }
        });
    }

    private void choose() {
        int index = list.getSelectedIndex();
        if (index < 0) {
            // With nothing selected the dialog stays open.
            DialogUtil.playAlert();
            return;
        }
        region = new String[] { list.getItem(index), (String) ids.elementAt(index) };
        dispose();
    }

    /**
     * The chosen region's name and id, two empty strings when none was chosen
     */
    public String[] getRegion() {
        return region;
    }
}
