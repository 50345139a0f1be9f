/*
 * Builds and runs the application's main SWT window. The constructor registers the window with the
 * AppController. run() then creates the shell, restores saved bounds from the shared properties,
 * builds every panel in createLayout(), shows a first-run profile wizard when no profile name is
 * set, and pumps events until the shell is disposed. The shell stacks a navigation-plus-content
 * area over an online services panel, and the content area stacks the daily intake view over the
 * food search, shopping list, dial and calendar panels, which the navigation buttons switch
 * between. refresh() and updateDateLabel() push the app's current day and profile back into the
 * labels and panels once they exist.
 */
package weightgain.gui;

import java.util.Calendar;
import java.util.Properties;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

import util.graphics.GraphicsUtil;
import weightgain.core.AppController;
import weightgain.gui.calendar.CalendarPanel;
import weightgain.gui.dial.TestDialPanel;
import weightgain.gui.editor.GridDataFactory;
import weightgain.gui.editor.TabSelectionListener;
import weightgain.gui.editor.UnitFormatter;
import weightgain.gui.food.FoodSelectionPanel;
import weightgain.gui.food2.FoodSearchPanel;
import weightgain.gui.online.OnlineServicesPanel;
import weightgain.gui.shopping.ShoppingListPanel;
import weightgain.gui.table.MeasurementsPanel;
import weightgain.gui.theme.Palette;
import weightgain.gui.wizard.LogoWizardDialog;
import weightgain.gui.wizard.ProfileWizard;

public class MainWindow 
{
	/**
	 * Window settings shared with the shutdown and resize listeners; run() fills it before the
	 * layout is built, and FoodSelectionPanel receives the same object.
	 */
	Properties properties = new Properties();

	private final Display display;
	private int tabIndex = -1;
	CalendarPanel calPanel;
	private Label dateLabel;
	private Label profileLabel;

	private MeasurementsPanel measurementsPanel;

	private FoodSelectionPanel dailyIntakePanel;
	/**
	 * Created in run(); the listeners read it directly, so it is null until run() starts.
	 */
	protected Shell shell;
	AppController app;
	
	
	
	private Calendar calendar = java.util.Calendar.getInstance();
	
	/**
	 * Registers this window with the controller before any widget exists; display is the default
	 * Display that the event loop in run() uses.
	 */
	public MainWindow( AppController app )
	{		
		super( );		
		this.app = app; 			
		app.setWindow( this );
		this.display = Display.getDefault();
	}	
	
	public void run() 
	{
		shell = new Shell( );
		shell.setMinimumSize(1024,734);
		shell.setText("eFit - Free Edition v2.1");
	  
		// Restores the size and position saved under the key MainWindow, the same key
		// WindowResizeListener writes on every resize.
		WindowSettings.loadShellSettings( shell, properties, "MainWindow" );	
	  
		createLayout();
		shell.open();
		
		shell.setImage(GraphicsUtil.loadImage( MainWindow.class,"/weightgain/icons/e_logo_small_32x32.png"));
		// Disposing the shell, whether the user closes it or the wizard cancel path below disposes
		// it, saves the settings and writes the app's files through ShutdownListener.
		shell.addListener( SWT.Dispose, new ShutdownListener( this ) );		
		shell.addControlListener( new WindowResizeListener( this ) );
		shell.addControlListener( new MainWindowMoveListener( this ) );
	
		// Show the e logo wizard		
		if( app.getProfile().getProfileName() == null )
		{			
			// A null profile name marks a first run. Cancelling the wizard disposes the shell,
			// which fires ShutdownListener, and then saveOnExit runs; the event loop below exits
			// at once because the shell is already disposed.
			if( new LogoWizardDialog( shell, new ProfileWizard( app ) ).open( ) == Window.CANCEL )
			{
				shell.dispose();
				app.saveOnExit( );				
			}
			else
			{
				// The day is loaded first, then refresh() rereads it for the labels and panels.
				app.reloadDay();
				refresh( );
			}
		}
		
		// Standard SWT loop: it dispatches pending events, sleeps when none are queued, and
		// returns only after the shell is disposed.
		while (!shell.isDisposed()) 
		{			
			if (!display.readAndDispatch()) 
			{
					display.sleep();
			}
		}
	}

	/**
	 * Builds the whole widget tree and sets the fields dateLabel, profileLabel, dailyIntakePanel,
	 * measurementsPanel and calPanel that refresh() and updateDateLabel() dereference.
	 */
	protected void createLayout() 
	{
		final StackLayout stack = new StackLayout( );
		// The shell's StackLayout shows one child at a time: stackContent by default, or
		// onlineServicesPanel when its button is pressed.
		shell.setLayout( stack );				
		
		// composite that holds navigation group and all other panels	
		final Composite stackContent = new Composite( shell, 0 );		
		GridLayout gridLayout = new GridLayout( );		
		// Two columns: the navigation group on the left and mainContent filling the rest.
		gridLayout.numColumns = 2;		
		stackContent.setLayout( gridLayout );		
				
		stack.topControl = stackContent;
		
		///////////////////////////////////////////
		// A new navigation panel with buttons
		///////////////////////////////////////////

		final Group navigationGroup = new Group( stackContent, SWT.NULL );
		navigationGroup.setLayoutData( GridDataFactory.fillVertical( ) );

		LayoutToggleListener toggleListener = new LayoutToggleListener( this, navigationGroup, stackContent );
		
		navigationGroup.addListener( SWT.Hide, toggleListener );
		navigationGroup.addListener( SWT.Show, toggleListener );
		
		///////////////////////////////////////////
		// Online services
		///////////////////////////////////////////		
		
		final Composite onlineServicesPanel = new OnlineServicesPanel( shell, 0, stack, stackContent ); 
		
		///////////////////////////
		// Content composite
		///////////////////////////
		
		// holder for panels
		final StackLayout stackLayout = new StackLayout( );
		// mainContent's StackLayout holds dailyIntake, foodSearchPanel, shoppingListPanel,
		// dialPanel and calPanel; the navigation buttons change its topControl.
		final Composite mainContent = new Composite( stackContent, 0 );
		mainContent.setLayout( stackLayout );
		mainContent.setLayoutData( GridDataFactory.fillBoth( ) );
		
		// panel with daily intake
		final Composite dailyIntake = new Composite( mainContent, 0 );		
		dailyIntake.setBackground( Palette.blueColor( ) );		
		dailyIntake.setLayout( new GridLayout( ) );
		dailyIntake.setLayoutData( GridDataFactory.fillBoth( ) );		
					
		Composite topPanel = new Composite( dailyIntake, 0 );		
		topPanel.setBackground( Palette.whiteColor( ) );
		// A 35-pixel strip holding the profile name, the date and the day and month buttons,
		// positioned with FormLayout.
		GridData topPanelLayoutData = GridDataFactory.fillHorizontalWithHeight( 35 );
		topPanel.setLayout( new FormLayout( ) );		
		topPanel.setLayoutData( topPanelLayoutData );
		
		profileLabel = new Label( topPanel, 0 );
		profileLabel.setForeground( GraphicsUtil.createColor( 128, 128, 128 ) );
		profileLabel.setBackground( Palette.whiteColor( ) );		
		profileLabel.setFont( GraphicsUtil.createFont( "Arial", 12, SWT.BOLD ) );
		FormData profileLabelLayoutData = new FormData( );
		profileLabelLayoutData.height = 20;
		profileLabelLayoutData.width = 200;
		profileLabelLayoutData.left = new FormAttachment( 0,5 );
  	// FormAttachment(1, 2, -10) means half the panel height minus 10 pixels, the same offset as
  	// the 50/-10 attachments used for the date label and buttons.
  	profileLabelLayoutData.top = new FormAttachment( 1, 2, -10);
		profileLabel.setLayoutData( profileLabelLayoutData );
		profileLabel.setText( "Profile: " + app.getProfile( ).getProfileName( ) );
		
		dateLabel = new Label( topPanel, SWT.CENTER | SWT.BORDER | SWT.SHADOW_NONE );
		dateLabel.setFont( GraphicsUtil.createFont( "Arial", 14,SWT.BOLD ) );
    FormData dateLabelLayoutData = new FormData( );
    // A left edge at 50% minus 130 with a width of 260 centres the date label horizontally; in a
    // 1000-pixel-wide panel it spans 370 to 630.
    dateLabelLayoutData.left = new FormAttachment( 50, -130 );
    dateLabelLayoutData.width = 260;
    dateLabelLayoutData.top = new FormAttachment( 50, -10 );		
		dateLabel.setLayoutData( dateLabelLayoutData );		
		
		Button dayRightButton = new Button( topPanel, 0 );
		dayRightButton.setText( "  Day > " );
		dayRightButton.addSelectionListener( new SelectNextDayListener( this ) );
    FormData dayRightButtonLayoutData = new FormData( );
    // The day buttons attach 5 pixels to either side of the date label, and the month buttons
    // attach 5 pixels outside the day buttons, so the whole row stays centred with the label.
    dayRightButtonLayoutData.left = new FormAttachment( dateLabel, 5 );  
    dayRightButtonLayoutData.top = new FormAttachment( 50, -10 );
    dayRightButton.setLayoutData( dayRightButtonLayoutData );		
		
		final Button dayLeftButton = new Button( topPanel, 0 );
		dayLeftButton.setText( " < Day  " );
		dayLeftButton.addSelectionListener( new SelectPreviousDayListener( this ) );
    FormData dayLeftButtonLayoutData = new FormData( );
    dayLeftButtonLayoutData.right = new FormAttachment( dateLabel, -5 );  
    dayLeftButtonLayoutData.top = new FormAttachment( 50, -10 );
    dayLeftButton.setLayoutData( dayLeftButtonLayoutData );
		
		final Button monthLeftButton = new Button( topPanel, 0 );
		monthLeftButton.setText( "<< Month" );
		monthLeftButton.addSelectionListener( new SelectPreviousMonthListener( this ) );
    FormData monthLeftButtonLayoutData = new FormData( );
    monthLeftButtonLayoutData.right = new FormAttachment( dayLeftButton, -5 );  
    monthLeftButtonLayoutData.top = new FormAttachment( 50, -10 );
    monthLeftButton.setLayoutData( monthLeftButtonLayoutData );
		
		Button monthRightButton = new Button( topPanel, 0 );
		monthRightButton.setText( "Month >>" );
		monthRightButton.addSelectionListener( new SelectNextMonthListener( this ) );
    FormData monthRightButtonLayoutData = new FormData( );
    monthRightButtonLayoutData.left = new FormAttachment( dayRightButton, 5 );  
    monthRightButtonLayoutData.top = new FormAttachment( 50, -10 ); 
    monthRightButton.setLayoutData( monthRightButtonLayoutData );
		
		// tab folder
		
		final TabFolder tabFolder = new TabFolder( dailyIntake, 0 );
		tabFolder.setBounds( 5, 45, 895, 625 );		
		tabFolder.setLayoutData( GridDataFactory.fillBoth( ) );
		
    
		
		///////////////////////////
    // daily intake tab //////
		///////////////////////////
		
		final TabItem dailyIntakeTab = new TabItem ( tabFolder, 0 );	
    dailyIntakeTab.setText( "Daily Intake" );
   
		// The panel is built inside a holder that is already the tab's control: under GTK, setControl
		// on a finished panel destroys the window of its Serving cell editor.
		final Composite dailyIntakeHolder = new Composite( tabFolder, SWT.NULL );
		dailyIntakeHolder.setLayout( new FillLayout( ) );
		dailyIntakeTab.setControl( dailyIntakeHolder );
   
    // The panel receives the shared properties and the app's food, intake, profile and recipe
    // data; refresh() and updateDateLabel() both refresh its energy column.
    dailyIntakePanel = new FoodSelectionPanel( dailyIntakeHolder, SWT.NULL, app, app.getFoodDatabase(), app.getIntakeTracker(), 
    																	  app.getProfile(), app.getRecipeDb(), properties );
		
		dailyIntakePanel.setLayout( new GridLayout(2, false ) );
		dailyIntakePanel.setLayoutData( GridDataFactory.fillBoth( ) );		
    
    //////////////////////////////
		// measurements tab ////////////////
		//////////////////////////////
    
    final TabItem measurementsTab = new TabItem( tabFolder, 0 );
		measurementsTab.setText( "Measurements" );		
			
		final Group measurementsGroup = new Group( tabFolder, SWT.NULL );		
		// The Group has no layout, so the panel below is placed by absolute bounds starting 21
		// pixels down.
		measurementsTab.setControl( measurementsGroup );
		measurementsGroup.setText("Measurements"); 
		
		measurementsPanel = new MeasurementsPanel( app, measurementsGroup, SWT.NULL );			
    measurementsPanel.setBounds(1, 21, 850, 800);
    
		/////////////////////////////////
				
		// add all panels to stack
		
				
		final FoodSearchPanel foodSearchPanel = new FoodSearchPanel( mainContent, SWT.NULL, app );
		foodSearchPanel.setBackground( Palette.blueColor( ) );
			
		final Composite shoppingListPanel = new ShoppingListPanel( mainContent, SWT.NULL, app, navigationGroup );
		shoppingListPanel.setBackground( Palette.blueColor( ) );
			
		
		final Composite dialPanel = new TestDialPanel( mainContent, SWT.NULL, app );
		dialPanel.setBackground( Palette.blueColor( ) );
			
		calPanel = new CalendarPanel( mainContent, SWT.NULL, dailyIntake, app );
		calPanel.setBackground( Palette.blueColor( ) );
		// Fills the date label for the app's current day; dateLabel, measurementsPanel and
		// dailyIntakePanel are all created above, so none of them is null here.
		updateDateLabel( );
		
		// Focus on the daily intake composite triggers a refresh through FocusRefreshListener.
		dailyIntake.addFocusListener( new FocusRefreshListener( this ) );
		
		///////// buttons ////////
		
		final Button calButton = new Button( navigationGroup, SWT.NULL );
		calButton.setSelection( true );
		calButton.setImage( GraphicsUtil.loadImage( MainWindow.class,"/weightgain/icons/calendar.png"));
		// Navigation buttons are 80-pixel squares stacked at y = 16, 102, 188, 274 and 360, an
		// 86-pixel step that leaves 6 pixels between buttons.
		calButton.setBounds( 5, 16, 80, 80);
		
		calButton.addSelectionListener( new TabSelectionListener( calPanel, stackLayout ) );
		
		final Button plannerButton = new Button( navigationGroup, SWT.NULL );
		plannerButton.setImage( GraphicsUtil.loadImage( MainWindow.class,"/weightgain/icons/planner_icon.png"));
		plannerButton.setBounds( 5, 102, 80, 80 );	
	
		// Unlike the other buttons, the planner button also calls updateDateLabel() when it brings
		// dailyIntake back to the top.
		plannerButton.addSelectionListener( new PlannerSelectionListener( this, stackLayout, dailyIntake, mainContent ) );
		
		final Button shoppingListButton = new Button( navigationGroup, SWT.NULL );
		shoppingListButton.setBounds( 5, 188, 80, 80 );	
		shoppingListButton.addSelectionListener( new TabSelectionListener( shoppingListPanel, stackLayout ) );
		shoppingListButton.setImage( GraphicsUtil.loadImage( MainWindow.class,"/weightgain/icons/shopping.png") );
		
		final Button onlineServicesButton = new Button( navigationGroup, SWT.NULL );
		// This button switches the shell-level stack rather than mainContent's, so the online
		// services panel replaces the navigation group as well.
		onlineServicesButton.addSelectionListener( new TabSelectionListener( onlineServicesPanel, stack ) );
		onlineServicesButton.setImage( GraphicsUtil.loadImage( MainWindow.class, "/weightgain/icons/online_services_icon.png" ) );
		onlineServicesButton.setBounds( 5, 274, 80, 80 );	
		
		final Button updateButton = new Button( navigationGroup, SWT.NULL );
		updateButton.setImage( GraphicsUtil.loadImage( MainWindow.class, "/weightgain/icons/Update_icon.png" ) );
		updateButton.setBounds( 5, 360, 80, 80 );	
		// The update button starts hidden and is handed to the app's visibility toggle; pressing
		// it goes to UpdateLinkListener.
		updateButton.setVisible( false );
		
		updateButton.addMouseListener( new UpdateLinkListener( this ) );
		
		app.getVisibilityToggle().setButton( updateButton );
		
		/////////////////////////////////
		// Main menu
		/////////////////////////////////
		
    MainMenu mainMenu = new MainMenu( this, app, shell, SWT.BAR );

    shell.setMenuBar( mainMenu ); 

		// The daily intake view is shown first; StackLayout applies a new topControl only on the
		// next layout(), which is why both layout calls follow.
		stackLayout.topControl = dailyIntake;		
			
		mainContent.layout( );
		shell.layout( );
	}

	/**
	 * Re-reads everything tied to the current day and profile: the intake energy column, the
	 * calendar (reset to today), the measurement column headers, the profile name and the
	 * formatted date of the current file. Unlike updateDateLabel(), it formats the file name as
	 * returned, without removing hyphens.
	 */
	public void refresh( ) 
	{
		dailyIntakePanel.refreshEnergyColumn( );
		calPanel.resetToToday( );
		measurementsPanel.refreshLabels( );
		profileLabel.setText( "Profile: " + app.getProfile( ).getProfileName( ) );
		dateLabel.setText( UnitFormatter.formatDate( app.getCurrentFile( ), app.getProfile( ).isDayFirst( ) ) );
	}

	/**
	 * Removes every hyphen from the current file name, formats it with the profile's day-first
	 * setting, and also refreshes the measurement headers and the energy column. Each call prints
	 * the old label text, the file name and the formatted result to standard output.
	 */
	public void updateDateLabel( ) 
	{
		// reminding us how we have selected file and formated date
		System.out.println( "datelabel: " + dateLabel.getText( )  + " Selected: " + app.getCurrentFile( ) + " formated " + 
		UnitFormatter.formatDate( app.getCurrentFile( ).replaceAll( "-",  "" ), app.getProfile( ).isDayFirst( ) ) );
		
		dateLabel.setText( UnitFormatter.formatDate( app.getCurrentFile( ).replaceAll( "-",  "" ), app.getProfile( ).isDayFirst( ) ) );
		measurementsPanel.refreshLabels( ); 		
		dailyIntakePanel.refreshEnergyColumn( );
	}
}
