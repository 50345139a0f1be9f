/*
 * Online-services view with an embedded browser below a button group. One button brings back an
 * earlier panel through a shared stack layout, and the other loads the forum groups page. The
 * stack layout and back panel are stored after the controls are built; this works because the
 * buttons read them only when clicked.
 */
package weightgain.gui.online;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

import util.graphics.GraphicsUtil;
import weightgain.gui.MainWindow;
import weightgain.gui.editor.GridDataFactory;

public class OnlineServicesPanel extends Composite {

	StackLayout stackLayout;
	Composite backPanel;
	Browser browser;

	public OnlineServicesPanel(Composite parent, int style,
			StackLayout stackLayout, Composite backPanel) {
		super(parent, style);
		createControls();
		this.stackLayout = stackLayout;
		this.backPanel = backPanel;
	}

	private void createControls() {
		this.setLayout(new GridLayout());

		Group group = new Group(this, SWT.NONE);

		group.setText("Online Services");
		group.setLayoutData(GridDataFactory.fillHorizontal());

		browser = new Browser(this, SWT.NONE);
		browser.setLayoutData(GridDataFactory.fillBoth());
		

		Button back = new Button(group, SWT.NONE);
		back.addSelectionListener(new BackButtonListener(this));
		back.setImage(GraphicsUtil.loadImage(MainWindow.class,"/weightgain/icons/backToefit.png"));
		back.setBounds(10, 15, 80, 44);
		

		Button forum = new Button(group, SWT.NONE);
		forum.addSelectionListener(new ForumButtonListener(this));
		forum.setImage(GraphicsUtil.loadImage(MainWindow.class,"/weightgain/icons/efitForums.png"));
		forum.setBounds(166, 15, 80, 44);

	}

	public void loadGroupsPage() {
		// Loads the groups page only when nothing has been loaded yet, so a repeated call keeps
		// the page the user moved to.
		if ((browser.getUrl() == null) || (browser.getUrl().equals("about:blank"))) {
			browser.setUrl("http://www.forums-host.example/groups/");

		}

	}

}
