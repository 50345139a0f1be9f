/*
 * Builds the wizard's first page, a two-column grid holding only a large bold title that spans
 * both columns; the page collects no input.
 */
package weightgain.gui.wizard;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

import util.graphics.GraphicsUtil;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.editor.GridDataFactory;

/**
 * First introductory page, just to set the scene 
 */
public class WelcomePage extends WizardPage 
{
	private Composite container;
	private ProfileManager profile;
	
	protected WelcomePage (String pageName, ProfileManager profile)
	{
		// Title and page name are the same string, and no image is given.
		super(pageName,pageName,null);
		this.profile = profile;
	}

	public void createControl(Composite parent) 
	{
    	container = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        layout.marginRight = 10;layout.marginLeft = 10;layout.marginTop = 5;layout.marginBottom = 5;
        layout.horizontalSpacing = 10; layout.verticalSpacing = 10;
	    container.setLayout(layout);
        container.setLayoutData(GridDataFactory.fillBoth());

        CLabel label = new CLabel(container, SWT.NONE);	        
        label.setFont(GraphicsUtil.createFont("",18, SWT.BOLD));
        label.setText("Welcome to eFit");
        label.setLayoutData(GridDataFactory.horizontalSpan(2));

        // Unlike the other pages, this one never calls setPageComplete(false), so it keeps
        // WizardPage's default complete state and Next is available at once.
        setControl(container);
	}
}
