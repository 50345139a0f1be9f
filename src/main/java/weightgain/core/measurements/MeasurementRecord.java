/*
 * Carries measurements for a current and a previous day, with shared age, height, sex and date
 * fields. clone copies the value lists and the date array, so a clone can change without touching
 * the source. next returns such a clone for holders that take a copy.
 */
package weightgain.core.measurements;

import java.util.ArrayList;
import java.util.Iterator;

import weightgain.core.callback.Chained;

class MeasurementRecord implements Chained

	{
		public short age;
		public String day;
		public String month;
		public String year;
		public ArrayList currentValues;
		public ArrayList previousValues;
		public double height;
		public String[] entryDates;
		public boolean male;
		/**
		 * clone shares the owner rather than copying it.
		 */
		final MeasurementBase owner;
		
		MeasurementRecord (MeasurementBase owner)
			{
				this.owner = owner;
				currentValues = new ArrayList();
				previousValues = new ArrayList();
			}
		
		@Override
		public MeasurementRecord clone()
			{
				MeasurementRecord addTo = new MeasurementRecord(owner);
				addTo.age = age;
				addTo.day = day;
				addTo.month = month;
				addTo.year = year;
				addTo.height = height;
		        
				Iterator it = currentValues.iterator();
				addTo.currentValues.clear();
				int n=0;
				while (it.hasNext())
					{
						addTo.currentValues.add(new Double(new Double((Double)it.next()).doubleValue()));
						n++;
					}

				it = previousValues.iterator();
				addTo.previousValues.clear();
				n=0;
				while (it.hasNext())
				{
					addTo.previousValues.add(new Double(new Double((Double)it.next()).doubleValue()));
					n++;
				}
				
				// entryDates must be set before cloning, which MeasurementBase's constructor does.
				addTo.entryDates = entryDates.clone();
				addTo.male = this.male;
				return addTo;
			}

    
		@Override
		public Chained next() 
			{
				return this.clone();
			}		

	}
