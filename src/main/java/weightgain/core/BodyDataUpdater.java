/*
 * Saves a profile's food intake and body dimensions for a date, skipping each one that has not
 * changed. For each, applyIfChanged asks the Filterable source whether it already matches the
 * holder. A match throws FoodException, which the save method catches to skip the write. Otherwise
 * the holder takes a fresh copy of the source's current item, and saveAndWait blocks until it is
 * stored. The intake and body model are fixed at construction and reused on every call.
 */
package weightgain.core;

import java.text.SimpleDateFormat;
import java.util.Date;

import weightgain.core.intake.DailyIntake;
import weightgain.core.intake.IntakeSelection;
import weightgain.core.exception.FoodException;
import weightgain.core.callback.Filterable;
import weightgain.core.callback.ItemHolder;
import weightgain.core.profile.ProfileManager;
import weightgain.core.measurements.BodyCompositionCalculator;
import weightgain.core.measurements.BodyDimensionsModel;

public class BodyDataUpdater
	{
		private BodyDimensionsModel bodyDimensions = null;
		private DailyIntake intake = null;

		public BodyDataUpdater(BodyDimensionsModel bodyDimensions, DailyIntake intake) {
			this.bodyDimensions = bodyDimensions;
			this.intake = intake;
		}

		public void saveBoth(BodyCompositionCalculator calculator, IntakeSelection selection, String date, String profile) {
			// The intake is written before the body dimensions.
			saveIntake(selection, date, profile);
			saveBodyDimensions(calculator, date, profile);
		}

		public void saveFromSettings(ProfileManager profileManager, BodyCompositionCalculator calculator, IntakeSelection selection, String date) {
			saveBoth(calculator, selection, date, profileManager.getProfileName());
		}

		public void saveIntake(IntakeSelection selection, String date, String profile) {
			try {
				applyIfChanged(selection, intake);
				intake.saveAndWait(profile, date);
			} catch (FoodException e) {
				System.out.println("No update needed");
			}
		}

		public void saveBodyDimensions(String profile, BodyCompositionCalculator calculator) {
			// This overload takes today's date as yyyyMMdd and does no change check. It gives the
			// model the calculator's own current record rather than a copy made through next().
			String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
			bodyDimensions.accept(calculator.getCurrent());
			bodyDimensions.saveAndWait(profile, date);
		}

		public void saveBodyDimensions(BodyCompositionCalculator calculator, String date, String profile) {
			try {
				applyIfChanged(calculator, bodyDimensions);
				bodyDimensions.saveAndWait(profile, date);
			} catch (FoodException e) {
				System.out.println("No update needed");
			}
		}

		/**
		 * The exception is the unchanged signal, so both callers skip their write in one catch.
		 */
		private void applyIfChanged(Filterable filterable, ItemHolder model) throws FoodException {
			if (filterable.matches(model))
				throw new FoodException();
			model.accept(filterable.getCurrent().next());
		}
	}
