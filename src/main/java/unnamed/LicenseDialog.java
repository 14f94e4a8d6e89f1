/*
 * Shows a modal, fixed-size dialog with a long license text in a read-only scrolling text area,
 * and asks the user to accept or decline it. The constructor builds the whole component tree: the
 * text area sits in the center of a titled panel, and below it a two-row grid holds a prompt label
 * and a row of two buttons made by createButtonPanel. Both buttons report to this dialog's
 * actionPerformed, which tells them apart by identity. Accepting disposes the dialog so the caller
 * continues, and declining ends the process. The text is built once per instance in a field
 * initializer.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//-----------------------------------------------------------------------------------------
//
//      LicenseDialog class
//
//-----------------------------------------------------------------------------------------

public class LicenseDialog extends Dialog implements ActionListener {

    /**
     * Must stay declared above licenseText. Instance field initializers run in textual order, so
     * if this came later it would still be null while the text is built, and every paragraph break
     * would be appended as the four characters null.
     */
    private String lineSeparator = System.getProperty("line.separator");
    
    /**
     * Assembled once per dialog by chaining appends on one buffer and converting it to a String.
     * Paragraphs are separated by two line separators so they show as blank-line-separated blocks.
     * The opening sentence tells the reader how to scroll, since only a vertical scroll bar is
     * offered.
     */
    private String licenseText = new StringBuffer("SCROLL UP AND DOWN BY USING THE SCROLL BAR ON THE RIGHT")
            .append(" OR PRESSING THE UP/DOWN ARROWS AND/OR PageUp / PageDown KEYS TO VIEW THIS ENTIRE")
            .append(" AGREEMENT.").append(lineSeparator).append(lineSeparator)
            .append("BRACKET License Agreement").append(lineSeparator).append(lineSeparator)
            .append("Please read and understand this license agreement fully before using the BRACKET software. ")
            .append("This is an agreement between you, the end-user, and BRACKET, the sole proprietorship of Alex Sample. ")
            .append("Any reference to 'the software' or 'this software' in this agreement will mean referring to the ")
            .append("network software distributed under the trade name 'BRACKET' which is owned by ")
            .append("Alex Sample. By installing and/or using this software you are agreeing to be ")
            .append("bound by the terms and conditions of this agreement. If you do not agree with any of ")
            .append("the terms and conditions of this license agreement, the software must be removed, ")
            .append("including any installation files and archival files.")
            .append(lineSeparator).append(lineSeparator)
            .append("The BRACKET software may be used for personal non-commercial purposes only. ")
            .append("ANY OTHER USES OF THE SOFTWARE ARE EXPRESSLY FORBIDDEN.")
            .append(lineSeparator).append(lineSeparator)
            .append("The software is protected by copyright and other intellectual property laws and by ")
            .append("international treaties. You acknowledge that no title to the intellectual property ")
            .append("in the software is transferred to you. You further acknowledge that title and full ")
            .append("ownership rights to the software will remain the exclusive property of ")
            .append("BRACKET and you will not acquire any rights to the software except as ")
            .append("expressly set forth in this license. You agree that any copies of the software ")
            .append("will be completely unmodified and contain the same proprietary notices which ")
            .append("appear on and in the software.").append(lineSeparator).append(lineSeparator)
            .append("You acknowledge that this software contains trade secrets. You may not decompile, ")
            .append("reverse engineer, tamper with, disassemble, modify or otherwise reduce the software ")
            .append("to a human-perceivable form.").append(lineSeparator).append(lineSeparator)
            .append("THE END USER MAY NOT: (i) modify or create any derivative works of the software or ")
            .append("documentation, including translation or localization; (ii) decompile, disassemble, ")
            .append("reverse engineer, or otherwise attempt to derive the source code for the software; ")
            .append("(iii) redistribute, encumber, sell, rent, lease, sublicense, or otherwise transfer ")
            .append("rights to the software; (iv) remove or alter any trademark, logo, copyright or other ")
            .append("proprietary notices, legends, symbols or labels in the software; (v) use this software ")
            .append("with any derivative works based directly on this software; or (vi) use this software ")
            .append("with any third party products or applications that are directly and specifically ")
            .append("dependent on this software for any part of their functionality. THE END USER MAY NOT ")
            .append("DIRECTLY, INDIRECTLY OR INADVERTANTLY FACILITATE OR OTHERWISE AID OTHER INDIVIDUALS OR")
            .append(" ENTITIES IN ANY OF THE PREVIOUSLY LISTED ACTIVITIES, AND AGREES TO TAKE ALL REASONABLE")
            .append(" STEPS AND USE BEST EFFORTS TO ENSURE THAT NO UNAUTHORIZED DISCLOSURE OR DISTRIBUTION ")
            .append("OF THE SOFTWARE IN WHOLE OR IN PART IS MADE.").append(lineSeparator).append(lineSeparator)
            .append("THIS SOFTWARE IS PROVIDED ON AN \"AS IS\" BASIS, WITHOUT WARRANTY OF ANY KIND, INCLUDING ")
            .append("WARRANTIES THAT IT IS FREE OF DEFECTS, MERCHANTABLE, FIT FOR A PARTICULAR PURPOSE ")
            .append("OR NON-INFRINGING. YOU ASSUME RESPONSIBILITY FOR SELECTING THE SOFTWARE TO ACHIEVE ")
            .append("YOUR INTENDED RESULTS, AND FOR THE  USE OF, AND RESULTS OBTAINED FROM THE SOFTWARE. ")
            .append("BRACKET MAKES NO WARRANTY THAT THE SOFTWARE WILL BE ERROR-FREE OR FREE FROM ")
            .append("INTERRUPTIONS OR OTHER FAILURES OR THAT THE SOFTWARE WILL MEET YOUR REQUIREMENTS OR ")
            .append("ALWAYS BEHAVE IN A PREDICTABLE MANNER. THE USER AGREES THAT ANY USE OF THIS ")
            .append("SOFTWARE AND THUS ANY ACTIVITY CARRIED OUT BY HIM, WHETHER DIRECT, INDIRECT OR ")
            .append("CONSEQUENTIAL, AS A RESULT OF USING THIS SOFTWARE IS AT THE SOLE RISK OF THE USER.")
            .append(lineSeparator).append(lineSeparator)
            .append("UNDER NO CIRCUMSTANCES AND UNDER NO LEGAL THEORY, WHETHER IN TORT, CONTRACT, OR ")
            .append("OTHERWISE, SHALL BRACKET BE LIABLE TO YOU OR TO ANY OTHER PERSON FOR ANY DIRECT, ")
            .append("INDIRECT, SPECIAL, INCIDENTAL, OR CONSEQUENTIAL DAMAGES OF ANY CHARACTER INCLUDING, ")
            .append("WITHOUT LIMITATION, DAMAGES FOR LOSS OF GOODWILL, WORK STOPPAGE, COMPUTER FAILURE ")
            .append("OR MALFUNCTION, OR FOR ANY AND ALL OTHER DAMAGES OR LOSSES. IF THE BRACKET ")
            .append("SOFTWARE OR ANY DATA ACCESSED THEREFROM PROVES DEFECTIVE, YOU (AND NOT ")
            .append("BRACKET) ASSUME THE ENTIRE COST OF ALL REPAIR OR INJURY OF ANY KIND, EVEN IF BRACKET")
            .append(" HAVE BEEN ADVISED OF THE POSSIBILITY OF SUCH A DEFECT OR DAMAGES.")
            .append(lineSeparator).append(lineSeparator)
            .append("BRACKET MAY CHANGE, SUSPEND, OR, DISCONTINUE ANY ASPECT OF THE BRACKET SOFTWARE ")
            .append("AT ANY TIME, INCLUDING THE AVAILABILITY OF ANY BRACKET SOFTWARE FEATURE, ")
            .append("DATABASE, OR CONTENT. BRACKET MAY ALSO IMPOSE LIMITS ON CERTAIN FEATURES AND ")
            .append("SERVICES OR RESTRICT YOUR ACCESS TO PARTS OR ALL OF THE BRACKET SOFTWARE OR THE BRACKET WEBSITE ")
            .append("WITHOUT NOTICE OR LIABILITY. ALSO BRACKET RESERVES THE RIGHT ")
            .append("TO WITHDRAW AT ANY TIME, THE SUPPORT FOR ANY VERSION(S) OF THE SOFTWARE, ")
            .append("WITHOUT ANY PRIOR NOTICE. THE TERM 'SUPPORT FOR THE VERSION' MEANS THE VERY FACT ")
            .append("THAT THE VERSION IS FUNCTIONAL AND USER CAN LOGON TO THE BRACKET NETWORK ")
            .append("USING THAT VERSION. SUPPORT IN NO WAY MEANS ANY SORT OF REGULAR MAINTENANCE ")
            .append("ACTIVITY OR HELP WHICH IS BEING PROVIDED TO ASSIST THE USERS IN USING THE SOFTWARE. ")
            .append("BRACKET AS SUCH DOESN'T PROVIDE ANY HELP, MAINTENANCE OR TRAINING TO THE USERS TO PROPERLY")
            .append(" (OR AT ALL) USE THE SOFTWARE EXCEPT TO THE EXTENT THAT THERE COULD BE ")
            .append("SOME ONLINE INFORMATION MADE AVAILABLE ON THE OFFICIAL WEBSITE OF BRACKET ")
            .append("i.e. on home-site.example TO THE USERS REGARDING THE ")
            .append("FEATURES AND USAGE OF THE SOFTWARE. ").append("WITHDRAWAL OF SUPPORT FOR A PARTICULAR ")
            .append("VERSION WILL MEAN THAT THE VERSION WILL BE BLOCKED AND WILL BECOME ")
            .append("NON-FUNCTIONAL IN THE SENSE THAT NO MORE LOGINS CAN BE DONE USING ")
            .append("THAT VERSION. IN THE EVENT OF WITHDRAWAL OF SUPPORT FOR ANY VERSION(S) ")
            .append("OF THE SOFTWARE THE USER SHOULD IMMEDIATELY STOP USING IT/THEM AND DESTROY ")
            .append("ALL COPIES OF THE BLOCKED VERSION(S). THE USER MAY HOWEVER KEEP INTACT THE ")
            .append("DATA TRANSFERED DURING USAGE OF THE VERSION(S) WHICH HAS/HAVE NOW BEEN BLOCKED, PROVIDED, HE OTHERWISE HAS ")
            .append("THE RIGHT TO KEEP THAT DATA. ANY ATTEMPT BY THE USER TO USE A ")
            .append("BLOCKED VERSION OF THE SOFTWARE WILL BE TREATED AS A VIOLATION ")
            .append("OF THIS LICENSE AGREEMENT AND ")
            .append("WILL MAKE THE USER ELIGIBLE FOR LEGAL PENALTIES.")
            .append(lineSeparator).append(lineSeparator)
            .append("BRACKET reserves the right to charge fees for future use of or access to the BRACKET Software ")
            .append("or the BRACKET services and web sites in BRACKET's sole discretion. ")
            .append("If BRACKET decides to charge for the BRACKET Software Services, ")
            .append("such charges will be disclosed to you prior.")
            .append(lineSeparator).append(lineSeparator)
            .append("BRACKET makes no representations or warranties regarding the files which may get transfered by BRACKET's ")
            .append("users. Copying or distributing unauthorized files may violate copyright laws. ")
            .append("Compliance with the copyright law is solely the user's responsibility.")
            .append(lineSeparator).append(lineSeparator)
            .append("This license will terminate immediately without notice from BRACKET if you fail to comply ")
            .append("with any provision of this license. Upon termination you must destroy the software, ")
            .append("archival files, related documentation and all copies thereof.")
            .append(lineSeparator).append(lineSeparator)
            .append("This license shall be governed by and construed under the laws of the state of ")
            .append("Haryana, India without regard to its conflict of law provisions. In the event of any ")
            .append("conflicts between foreign law, rules, and regulations, and Indian law, rules, and ")
            .append("regulations, Indian law, rules and regulations shall prevail and govern. The United ")
            .append("Nations convention on contracts for the international sale of goods does not apply to ")
            .append("this license. If for any reason a court of competent jurisdiction finds any ")
            .append("provision of this license or portion thereof to be unenforceable, that provision ")
            .append("of the license shall be enforced to the maximum extent permissible so as to effect ")
            .append("the intent of the parties, and the remainder of this license shall continue in full ")
            .append("force and effect.")
            .append(lineSeparator).append(lineSeparator)
            .append("BRACKET, the BRACKET logo, and all trademarks, service marks and trade names ")
            .append("of BRACKET appearing in the BRACKET software, on the home-site.example ")
            .append("web site or any subdomains of the same website i.e. of home-site.example ")
            .append("are owned by Alex Sample.  BRACKET trademarks, logos, service marks, and trade ")
            .append("names may not be used in connection with any product or service that is not ")
            .append("BRACKET's, in any manner that is likely to cause confusion, or in any way ")
            .append("that disparages or discredits BRACKET.").toString();
    
    private TextArea     textArea;
    /**
     * Both button fields are assigned in createButtonPanel and compared by reference in
     * actionPerformed, so they must be set before any click can be recognized. A click from any
     * other source falls through both tests and is ignored.
     */
    private ActionButton acceptButton;
    private ActionButton declineButton;
    
    /**
     * Fixed outer size in pixels. The constructor also uses it to center the dialog, and
     * setResizable(false) keeps it, so the text area's row and column hints never change the
     * dialog's size.
     */
    private final int WIDTH  = 320;
    private final int HEIGHT = 400;
    
    /**
     * Read from the default toolkit when the instance is created, before the constructor body
     * runs, so centering uses the screen size at that moment and does not follow later resolution
     * changes.
     */
    private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    
//-----------------------------------------------------------------------------------------
//      LicenseDialog constructor
//-----------------------------------------------------------------------------------------
    
    LicenseDialog(Frame frame) {
        // The true argument makes the dialog modal: while it is visible, input to the owner frame
        // is blocked, and a call that shows it does not return until the dialog is hidden or
        // disposed, which in this class happens on accept.
        super(frame, "BRACKET License Agreement", true);
        this.setSize(WIDTH, HEIGHT);
        
        // Centers the dialog by subtracting half the dialog size from half the screen size; for a
        // 1024 by 768 screen that gives x = 512 - 160 = 352 and y = 384 - 200 = 184. On a screen
        // smaller than the dialog the results go negative and the dialog starts partly off-screen.
        this.setLocation((screenSize.width / 2) - (WIDTH / 2), (screenSize.height / 2) - (HEIGHT / 2));
        this.setLayout(new BorderLayout());
        this.setBackground(Color.lightGray);
        this.setResizable(false);
        
        // The 55 rows and 55 columns only set the preferred size; inside the BorderLayout center
        // the area is stretched to whatever space remains, so the fixed dialog size decides how
        // much text is visible. Only a vertical scroll bar is created, which is why the text tells
        // the reader to scroll up and down.
        this.textArea = new TextArea(licenseText, 55, 55, TextArea.SCROLLBARS_VERTICAL_ONLY);
        this.textArea.setFont(new Font("Arial", Font.PLAIN, 12));
        this.textArea.setBackground(Color.lightGray);
        // Read-only so the agreement cannot be altered, but it can still take focus, so the arrow
        // and page keys mentioned in the text and the key listener below still reach it.
        this.textArea.setEditable(false);
        
        this.textArea.addKeyListener(new KeyHandler(this.textArea));
        
        // Holds everything inside the dialog: the text area in its center and the prompt plus
        // buttons at its south edge. Its background is copied from the dialog so both read as one
        // surface.
        TitledPanel southPanel = new TitledPanel(1);
        southPanel.setLayout(new BorderLayout());
        southPanel.setBevelStyle(3);
        southPanel.setPanelBackground(this.getBackground());
        
        Container tmpPanel = new Panel(new GridLayout(2, 1));
        
        Component font = null;
        
        // Container.add returns the component it was given, so the assignment captures the new
        // Label in the variable named font, whose font is set on the next line; the variable holds
        // the label, not a Font.
        tmpPanel.add(font = new Label("Do you accept the terms of the above license agreement ?", Label.CENTER));
        font.setFont(new Font("Arial", Font.PLAIN, 11));
        
        // This call also creates and wires the accept and decline buttons, so it has to run during
        // construction for actionPerformed to recognize their clicks.
        tmpPanel.add(this.createButtonPanel());
        
        southPanel.add(this.textArea, BorderLayout.CENTER);
        southPanel.add(tmpPanel, BorderLayout.SOUTH);

        this.add(southPanel, BorderLayout.CENTER);
    }
    
//-----------------------------------------------------------------------------------------
//      actionPerformed method
//-----------------------------------------------------------------------------------------
    
    public void actionPerformed(ActionEvent evt) {
        // Accepting only disposes the dialog: this releases the window and ends a modal wait, so
        // code that showed the dialog continues; nothing about the choice is recorded here.
        if (evt.getSource() == this.acceptButton) {
            this.dispose();
        } else if (evt.getSource() == this.declineButton) {
            // Declining terminates the whole virtual machine with status 0, the same status as a
            // normal exit, so the caller never regains control and an exit code cannot tell a
            // decline from an ordinary shutdown.
            System.exit(0);
        }
    }
    
    /**
     * Builds the button row and, as a side effect, stores both buttons in fields. FlowLayout
     * centers them side by side and wraps the second to a new line if the dialog is too narrow for
     * both.
     */
    private Panel createButtonPanel() {
        Panel panel = new Panel(new FlowLayout());
        
        this.acceptButton = new ActionButton("ACCEPT AGREEMENT");
        this.acceptButton.setFont(new Font("Arial", Font.PLAIN, 11));
        this.acceptButton.setBorderColor(new Color(0x234567));
        // A Color built from the packed RGB value 0 has all three components at zero, giving black
        // text.
        this.acceptButton.setForeground(new Color(0));
        // The accept button takes its background from the theme returned by Session, while the
        // decline button below uses a fixed color.
        this.acceptButton.setBackground(Session.getTheme().getBackground());
        this.acceptButton.addActionListener(this);
        
        this.declineButton = new ActionButton("DECLINE AGREEMENT");
        this.declineButton.setFont(new Font("Arial", Font.PLAIN, 11));
        this.declineButton.setBorderColor(new Color(0x234567));
        this.declineButton.setForeground(new Color(0));
        // The expression puts the same value into the red byte (times 65536), the green byte
        // (times 256) and the blue byte, so all three channels are equal and the color is a
        // neutral gray that does not depend on the theme.
        this.declineButton.setBackground(new Color(0xCD*256*256 + 0xCD*256 + 0xCD));
        this.declineButton.addActionListener(this);
        
        panel.add(this.acceptButton);
        panel.add(this.declineButton);
        
        return panel;
    }
}
//-----------------------------------------------------------------------------------------
//                              End of LicenseDialog class
