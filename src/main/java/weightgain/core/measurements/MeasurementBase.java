/*
 * Shared base for the measurement model and the calculator. It owns one MeasurementRecord holding
 * current and previous value lists indexed by Measurement ordinal, plus age, height, sex, date
 * parts and two entry dates. Setters write the record's fields, and toTableRows turns the two
 * lists into display rows.
 */
package weightgain.core.measurements;

import java.util.ArrayList;

import weightgain.core.UserStore;
import weightgain.gui.editor.UnitFormatter;

public class MeasurementBase
	{
		/**
		 * Slot indexes into entryDates, also used to choose between the current and previous
		 * lists.
		 */
		protected static int previousIndex = 1;
		protected static int currentIndex = 0;

		protected MeasurementRecord record = null;

		protected UserStore userData;

		public MeasurementBase(UserStore userData)
			{
				this.userData = userData;
				setRecord(new MeasurementRecord(this));
							
				final int measureCount = Measurement.values().length;
				// One zero per measurement goes into both lists, so get and set by ordinal work
				// before anything is loaded.
				for (int n = 0; n < measureCount; n++) 
					{
						currentRecord().currentValues.add(new Double(0));
				    currentRecord().previousValues.add(new Double(0));
				  }
							
				// Holds the current and previous slots, which stay null until a date is loaded or
				// reset.
				currentRecord().entryDates = new String[2];
			}
		
		public UserStore getUserData() 
			{
				return this.userData;
			}

		
		
		public void setDate(String day, String month, String year) 
			{
				currentRecord().day = day;
				currentRecord().month = month;
				currentRecord().year = year;
			}
		
		public void setAge(short age) 
			{
				currentRecord().age = age;
			}
		
		public void setHeight(double height) 
			{
				currentRecord().height = height;
			}
		
		public void setMale(boolean male) 
			{
				currentRecord().male = male;
			}
		
		public short getAge() 
			{
				return currentRecord().age;
		  }

		public String getCurrentDate() 
			{
				return currentRecord().entryDates[currentIndex];
			}

		public String getPreviousDate()
			{
				return currentRecord().entryDates[previousIndex];
			}

		public String getValueText (Measurement measurement) 
			{
				return Double.toString(((Double)record.currentValues.get(measurement.ordinal())).doubleValue());
			}

		public void setValue (Measurement id, double value) 
			{
				// Replaces only the current value, boxed to the Double that readers cast to.
				this.record.currentValues.set(id.ordinal(), value);
			}		

		private void setRecord(MeasurementRecord rec) 
			{
				record = rec;
			}
		
		protected MeasurementRecord currentRecord() 
			{
				return record;
			}

		
		public Object[] toTableRows() 
			{
				ArrayList addTo = new ArrayList();
				UnitFormatter formatter = new UnitFormatter();
				for (Measurement measurement : Measurement.values())
				  {
						ArrayList line = new ArrayList();
						line.add(measurement.getLabel());
						line.add(((Double)currentRecord().previousValues.get(measurement.ordinal())).toString());
						line.add(((Double)currentRecord().currentValues.get(measurement.ordinal())).toString());
						// Each row is label, previous, current and the formatted change, e.g.
						// previous 80.0 and current 82.5 give the formatted value of 2.5.
						line.add(formatter.formatValue(((Double)currentRecord().currentValues.get(measurement.ordinal())).doubleValue()-(((Double)currentRecord().previousValues.get(measurement.ordinal())).doubleValue())));
						addTo.add(line);
					}
		
				return addTo.toArray();
		  }

	}
