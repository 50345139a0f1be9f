/*
 * Builds the About box as a JFace title-area dialog. The constructor tries to load a GIF from a
 * path resolved against the working directory. createDialogArea places labels, links and a logo
 * panel at fixed pixel positions and fills in the title and message. The button bar holds a single
 * OK button. close disposes the constructor's image before delegating to the parent.
 */
package weightgain.gui.dialogs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;

import util.graphics.GraphicsUtil;
import weightgain.gui.MainWindow;
import weightgain.gui.editor.LinkLauncher;
import weightgain.gui.theme.Palette;

public class AboutDialog extends TitleAreaDialog {

    /**
     * Null when the GIF could not be read; close checks for that before disposing.
     */
    private Image logo;

    public AboutDialog(Shell parent) {
        super(parent);

        // try-with-resources closes the stream once the Image is decoded; an IOException is
        // swallowed and leaves logo null, so the dialog still opens without it.
        try (InputStream in = new FileInputStream("images/jface.gif")) {
            logo = new Image(null, in);
        } catch (IOException e) {
        }
    }

    @Override
    public boolean close() {

        // The null check covers a failed load in the constructor.
        if (logo != null) {
            logo.dispose();
        }
        return super.close();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets
     * .Composite)
     */
    @Override
    protected Control createDialogArea(Composite parent) {
        // create the top level composite for the dialog area
        Composite composite = (Composite) super.createDialogArea(parent);

        // Now build up our site specific items
        Composite compLogo = new Composite(composite, SWT.NONE);
        GridData gridData = new GridData(GridData.FILL_BOTH);
        // compLogo is given no layout, so each child below is placed only by its setBounds
        // rectangle.
        compLogo.setLayoutData(gridData);

        final Link link = new Link(compLogo, SWT.NONE);
        link.setText("<a href=\"http://www.diet-journal.example\">www.diet-journal.example</a>");
        link.setBounds(109, 25, 184, 15);
        link.addMouseListener(new LinkLauncher());

        // The captions end at x 103 or 104 (56+47, 61+42, 15+89) and the links all start at x 109,
        // so the captions form a right-aligned column beside the links.
        final Label label = new Label(compLogo, SWT.NONE);
        label.setText("WebSite:");
        label.setBounds(56, 25, 47, 15);

        final Label forumsLabel = new Label(compLogo, SWT.NONE);
        forumsLabel.setText("Forums:");
        forumsLabel.setBounds(61, 44, 42, 15);

        final Label problemsLabel = new Label(compLogo, SWT.NONE);
        problemsLabel.setText("Report Problems:");
        problemsLabel.setBounds(15, 63, 89, 15);

        Composite logoComposite = new Composite(compLogo, SWT.BORDER);
        logoComposite.setBackground(Palette.whiteColor());
        // The logo box spans x 344 to 424, to the right of the website link, which ends at x 293
        // (109+184).
        logoComposite.setBounds(344, 10, 80, 47);

        // Load the logo image
        logoComposite.setBackgroundImage(GraphicsUtil.loadImage(MainWindow.class, "/weightgain/icons/site_logo.gif"));

        final Label copyrightLabel = new Label(compLogo, SWT.NONE);
        copyrightLabel.setText("Copyright \u00a9 2011 Sam Placeholder");
        copyrightLabel.setBounds(235, 63, 210, 15);

        final Link forumsLink = new Link(compLogo, SWT.NONE);
        forumsLink.setBounds(109, 44, 164, 13);
        forumsLink.setText("<a href=\"http://www.diet-journal.example/groups/\">eFit Forums</a>");
        // Each link gets its own LinkLauncher instance as a mouse listener.
        forumsLink.addMouseListener(new LinkLauncher());

        final Link contactLink = new Link(compLogo, SWT.NONE);
        contactLink.setBounds(109, 63, 80, 13);
        contactLink.setText("<a href=\"http://www.diet-journal.example/contact-us/\">Contact Us</a>");
        contactLink.addMouseListener(new LinkLauncher());

        // Set the title and message
        setTitle("eFit - Free Edition v2.1");
        setMessage("eFit Free Edition is a free version of software for keeping a journal of food intake and body measurements, for more information please visit our website. ");

        return composite;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse
     * .swt.widgets.Composite)
     */
    protected void createButtonsForButtonBar(Composite parent) {
        // Only OK is created; passing true makes it the default button, so Enter activates it.
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
    }

    protected Point getInitialSize() {
        // A fixed 478 x 245 size rather than one computed from content, to fit the absolute child
        // positions above.
        return new Point(478, 245);
    }
}
