/*
 * Shows the current user's body measurements in a four-column table (measurement, previous,
 * selected date, difference), with two buttons that estimate metabolic rate and body fat. The
 * constructor wraps the app's body dimensions in a BodyCompositionCalculator, which becomes the
 * TableViewer input. The content provider turns the calculator into row lists, the label provider
 * draws them, and the cell modifier writes edits of the selected-date column back to the
 * calculator. refreshLabels() puts the current and previous dates into the column headers and
 * redraws the rows.
 */
package weightgain.gui.table;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

import weightgain.core.AppController;
import weightgain.core.measurements.BodyCompositionCalculator;
import weightgain.core.measurements.BodyDimensionsModel;
import weightgain.core.measurements.Measurement;
import weightgain.gui.editor.DigitsOnlyVerifier;
import weightgain.gui.editor.UnitFormatter;

public class MeasurementsPanel extends Composite
{
	/** table to handle information */ 
	private Table table;
	private TableViewer viewer;
	
	/** calculator model */
	private BodyCompositionCalculator model;
	
	/** store, which currently hold measurements of selected user */
	private BodyDimensionsModel measurements;
	
	/** reference to app we are running */
	private AppController app;
	
	
	private TableColumn selectedColumn;
	private TableColumn measurementColumn;
	private TableColumn previousColumn;
	private TableColumn differenceColumn;
	
	
	
	/**
	 * Instantiates a new measurements panel.
	 * 
	 * @param app the app
	 * @param parent the parent
	 * @param style the style
	 * 
	 */
	public MeasurementsPanel( AppController app, Composite parent, int style ) 
	{
		super( parent, style );
			
		// get profile store		
		this.app = app;
		this.measurements = app.getBodyDimensions( );
		
		// use calculator 
		model = new BodyCompositionCalculator( measurements.getUserData( ) );
		// The calculator starts from the store's user data and is filled from the store before
		// setRecord hands it back to the store as its record.
		model.copyFrom( measurements );
		measurements.setRecord( model );
		
		createControls( );	
	}
	
	/**
	 ** This method initializes this window, which shows details
	 * of body composition	
	 */
	public void createControls( ) 
	{
		// metabolic rate button
		Button metabolicRate = new Button(this, SWT.NONE);
		metabolicRate.setText("Estimate Metabolic Rate");
		// The panel has no layout manager, so everything is placed by absolute bounds. The table
		// runs from y 46 to 323, and these buttons start 10 pixels below it, at x 150 and 295,
		// with a 5-pixel gap between them.
		metabolicRate.setBounds(150, 333, 140, 30);
		metabolicRate.addSelectionListener( new EstimateMetabolicRateListener(this) );
		
		// Estimate bodyfat button
		Button estimateBodyFatButton = new Button(this, SWT.NONE);
		estimateBodyFatButton.setText("Estimate Body Fat %");
		estimateBodyFatButton.setBounds(295, 333, 140, 30); // x, y, width, height
		estimateBodyFatButton.addSelectionListener( new EstimateBodyFatListener( this ) );
		
		// user composition panel
		viewer = new TableViewer( this, SWT.BORDER | SWT.FULL_SELECTION );
		
		table = viewer.getTable( );
		// Scrollbars are hidden; the column widths 119 + 160 + 160 + 130 = 569 fit inside the
		// table's 576-pixel width.
		table.getHorizontalBar( ).setVisible( false );
		table.getVerticalBar( ).setVisible( false );
		table.setLinesVisible( true );
		table.setHeaderVisible( true );
		table.setBounds( 150, 46, 576, 277 );
		
		measurementColumn = new TableColumn( table, SWT.NONE );
		measurementColumn.setResizable( false );
		measurementColumn.setText( "Measurement of" );
		measurementColumn.setWidth( 119 );
			
		previousColumn = new TableColumn(table, SWT.RIGHT );
		previousColumn.setResizable( false );
		previousColumn.setWidth( 160 );
		previousColumn.setText( "Previous " );
			
		selectedColumn = new TableColumn(table, SWT.RIGHT );
		selectedColumn.setResizable( false );
		selectedColumn.setWidth( 160 );
		selectedColumn.setText( "Selected date " );
		
		differenceColumn = new TableColumn(table, SWT.RIGHT );
		differenceColumn.setResizable( false );
		differenceColumn.setWidth( 130 );
		differenceColumn.setText( "Difference" );
				
		viewer.setContentProvider( new MeasurementContentProvider( ) );
		viewer.setLabelProvider( new MeasurementLabelProvider( ) );

		// setInput hands the calculator to MeasurementContentProvider.getElements, so the content
		// and label providers are set before it.
		viewer.setInput( model );
		// The property names follow the column order; "curr" is index 2, the only property
		// canModify accepts and the only slot given an editor below.
		viewer.setColumnProperties( new String [ ] { "lbl", "prev", "curr", "diff" } );
		
		viewer.setCellModifier( new MeasurementCellModifier( model, viewer ) );
		
		// create a cell text editor with restriction to digits only
		CellEditor [ ] editors = new CellEditor [ 4 ];
		TextCellEditor textEditor = new TextCellEditor( viewer.getTable( ), SWT.RIGHT );
		((Text) textEditor.getControl( ) ).addVerifyListener( new DigitsOnlyVerifier( ) );
		// Only slot 2, the selected-date column, has an editor; the others stay null and cannot be
		// edited. Its text field accepts only what DigitsOnlyVerifier lets through.
		editors [ 2 ] = textEditor;

		viewer.setCellEditors( editors );		
	}
	
	/**
	 * Method to estimate metabolic rate
	 * and display it to user
	 */
	protected void estimateMetabolicRate( )
	{		
		String msgLine1 = "You must do the following to calculate an estimate:"	+ "\n\nPlease enter your weight\n";
		String msgLine2 = "";
		
		MessageBox mb = new MessageBox( this.getShell( ), SWT.OK | SWT.ICON_INFORMATION );

		
		// weightValid is true when the weight text parses to exactly 0.0, and in that case the
		// user gets the message instead of an estimate; text that is not a number makes
		// Double.valueOf throw NumberFormatException.
		boolean weightValid = Double.valueOf( app.getBodyDimensions( ).getCalculator( ).getValueText( Measurement.Weight ) ).doubleValue( ) == 0.0;									
		
		if( weightValid )
		{			
			mb.setMessage( msgLine1 + msgLine2 );
			mb.open( );
		}
		else
		{		
			// After the calculator computes the rate from the profile, the viewer is refreshed to
			// redraw the rows.
			app.getBodyDimensions( ).getCalculator( ).calculateMetabolicRate( app.getProfile( ) );			
			viewer.refresh( );
		}
	}
	
	/** method to estimate bodyfat */
	final void estimateBodyFat( )
	{
		String msgLine1 = "You must do the following to calculate an estimate:"	+ "\n\nPlease enter your weight and waist length\n";
		String msgLine2 = "";
		
		MessageBox mb = new MessageBox( this.getShell( ), SWT.OK | SWT.ICON_INFORMATION );

		boolean waistValid = Double.valueOf( app.getBodyDimensions( ).getCalculator( ).getValueText( Measurement.Waist ) ).doubleValue( ) == 0.0;
		boolean weightValid = Double.valueOf( app.getBodyDimensions( ).getCalculator( ).getValueText( Measurement.Weight ) ).doubleValue( ) == 0.0;				
		
		// Either value parsing to 0.0 shows the message, so both weight and waist must be non-zero
		// before calculateBodyFat runs.
		if( waistValid || weightValid )
		{			
			mb.setMessage( msgLine1 + msgLine2 );
			mb.open( );
		}
		else
		{		
			app.getBodyDimensions( ).getCalculator( ).calculateBodyFat( app.getProfile( ) );			
			viewer.refresh( );
		}	
	
	}
	
	
	/**
	 * To change, what labels say... is based on selected date.
	 */
	public void refreshLabels( )
	{				
		// Both headers embed dates read from the model and formatted with the profile's day-first
		// setting; the viewer is then refreshed so the rows match.
		selectedColumn.setText( "Selected date (" + UnitFormatter.formatDate( model.getCurrentDate( ), app.getProfile( ).isDayFirst( ) ) + ")" );		
		previousColumn.setText( "Previous (" + UnitFormatter.formatDate( model.getPreviousDate( ), app.getProfile( ).isDayFirst( ) ) + ")" );		
		
		viewer.refresh( );	
	}
}
