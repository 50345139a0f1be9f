/*
 * Derives metabolic rate and body fat from the measurements in its record and writes them back
 * into that record's current values, where they are saved like any other measurement. It also
 * tells whether a body dimensions model already holds the same numbers. copyFrom replaces its
 * record with a clone of a model's record. getCurrent hands that record to BodyDataUpdater, which
 * copies it into the model before saving.
 */
package weightgain.core.measurements;

import weightgain.core.UserStore;
import weightgain.core.callback.Chained;
import weightgain.core.callback.Filterable;
import weightgain.core.callback.ItemHolder;
import weightgain.core.profile.ProfileManager;
import weightgain.gui.editor.UnitFormatter;

public class BodyCompositionCalculator extends MeasurementBase 
																						 implements Filterable {

	private UnitFormatter formatter = new UnitFormatter ();

	public BodyCompositionCalculator (UserStore userData) 
		{
			super(userData);
		}
	
	 public void calculateMetabolicRate (ProfileManager unitsSettings) 
			{
					Double height = currentRecord().height;
					Double currentWeight = (Double)record.currentValues.get(Measurement.Weight.ordinal());
					double newRate = 0;
					// The metabolic formula works in cm and kg, so imperial inputs are converted
					// first, e.g. 70 in becomes 177.8 cm. A male of 70 kg, 175 cm and age 30 gives
					// 66 + 959 + 875 - 204 = 1696, or 7096.064 when energy is in kJ.
					if (!unitsSettings.isLengthInCm())
						{
							height = height/0.393700787;        // from inches to cm
						}
		
					if (!unitsSettings.isWeightInKg())
						{
							currentWeight = currentWeight/2.20462262; // from pounds to kg
						}
					
					if (record.male)			
						newRate = 66+(13.7*currentWeight)+(5.0*height)-(6.8*currentRecord().age);
					else
						newRate = 655+(9.6*currentWeight)+(1.8*height)-(4.7*currentRecord().age);
					
					if (unitsSettings.isEnergyInKj())
						{
							newRate = newRate * 4.184;
						}
					
					record.currentValues.set(Measurement.MetabolicRate.ordinal(), 
										new Double(formatter.formatValue(newRate)));
			}
	
	public void calculateBodyFat (ProfileManager unitmanager) 
		{
			Double waist = (Double)record.currentValues.get(Measurement.Waist.ordinal());
			Double currentWeight = (Double)record.currentValues.get(Measurement.Weight.ordinal());
			double newFat = 0;
			// Unlike the metabolic rate, this formula works in inches and pounds, so metric inputs
			// are converted. A male with a 34 in waist at 180 lb gives (-98.42 + 141.1 - 14.76) /
			// 180 * 100 = 15.51.
			if (unitmanager.isLengthInCm())
				{
					waist = waist*0.393700787;        // from cm to inches
				}
	
			if (unitmanager.isWeightInKg())
				{
					currentWeight = currentWeight*2.20462262; // from kg to pounds
				}
			
			if (record.male)
				newFat = (-98.42+(4.15*waist)-(0.082*currentWeight))/currentWeight*100;	                  
			else
				newFat = (-76.76+(4.15*waist)-(0.082*currentWeight))/currentWeight*100;
			
			record.currentValues.set(Measurement.BodyFat.ordinal(), new Double(formatter.formatValue(newFat)));
		}

	@Override
	public boolean matches (ItemHolder item) 
		{
			BodyDimensionsModel model = (BodyDimensionsModel)item ;
			boolean matches = true;
			for (Measurement measurement : Measurement.values())
				{
					// Values that are zero here are skipped, so only the measurements this side
					// has set must equal the model's. The cast requires a BodyDimensionsModel.
					if (((Double)(record.currentValues.get(measurement.ordinal()))).doubleValue() != 0.0)
						if (!record.currentValues.get(measurement.ordinal()).equals(model.record.currentValues.get(measurement.ordinal())))
							{
								matches = false;
								break;
							}
					}
			return matches;
		}

	public void copyFrom (ItemHolder from) 
		{
			this.record = (MeasurementRecord)from.getItem();
		}

	@Override
	public Chained getCurrent() 
		{
			return currentRecord();
		}


	
}
