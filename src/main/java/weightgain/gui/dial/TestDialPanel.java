/*
 * A composite that fills its parent grid cell, with a white header strip 35 pixels high above an
 * area showing a dial chart drawn in AWT. The constructor sets its grid layout before buildLayout
 * adds both children, top to bottom.
 */
package weightgain.gui.dial;

import org.eclipse.swt.SWT;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

import weightgain.core.AppController;
import weightgain.gui.editor.GridDataFactory;
import weightgain.gui.food.DialChartPanel;
import weightgain.gui.theme.Palette;

public class TestDialPanel extends Composite {
	
	@SuppressWarnings("unused")
  private AppController app;
	
	public TestDialPanel(final Composite parent, final int style, 
			final AppController app) {
		super(parent,style);
		
		this.app = app;
		
		this.setLayout(new GridLayout());
		this.setLayoutData(GridDataFactory.fillBoth());
		
		buildLayout();
	}
	
	void buildLayout() {
		
		Composite header = new Composite(this, SWT.NONE);
			header.setBackground(Palette.whiteColor());
			header.setLayout(new FormLayout());
			header.setLayoutData(GridDataFactory.fillHorizontalWithHeight(35));
		
		
		// SWT.EMBEDDED is needed because SWT_AWT.new_Frame only accepts an embedded composite as
		// the host of an AWT frame.
		Composite chartArea = new Composite(this, SWT.EMBEDDED);
			chartArea.setLayout(new GridLayout());
			chartArea.setLayoutData(GridDataFactory.fillBoth());
			
		java.awt.Frame chartFrame = SWT_AWT.new_Frame(chartArea);
			
		DialChartPanel chartPanel = new DialChartPanel("Test Dial");
		
		
		
		chartFrame.add(chartPanel);
	
	}

}
