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

/**
 * Writes intake and body measurements, skipping any store whose data already matches.
 */
public class BodyDataUpdater
	{
		private BodyDimensionsModel localModel = null;
		private DailyIntake backupStore = null;

		public BodyDataUpdater(BodyDimensionsModel model, DailyIntake backup) {
			localModel = model;
			backupStore = backup;
		}

		public void saveBoth(BodyCompositionCalculator calculator, IntakeSelection selection, String date, String profile) {
			// The intake backup is written before the body dimensions.
			saveToBackup(selection, date, profile);
			saveLocal(calculator, date, profile);
		}

		public void saveFromSettings(ProfileManager settings, BodyCompositionCalculator calculator, IntakeSelection selection, String date) {
			saveBoth(calculator, selection, date, settings.getProfileName());
		}

		public void saveToBackup(IntakeSelection selection, String date, String profile) {
			try {
				applyIfChanged(selection, backupStore);
				backupStore.startLoad(profile, date);
			} catch (FoodException e) {
				// FoodException from applyIfChanged only means nothing changed, so no save
				// happens.
				System.out.println("No update needed");
			}
		}

		/**
		 * Always saves under today's yyyyMMdd date, with no match check.
		 */
		public void saveLocal(String profile, BodyCompositionCalculator calculator) {
			String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
			localModel.accept(calculator.getCurrent());
			localModel.saveAndWait(profile, date);
		}

		public void saveLocal(BodyCompositionCalculator calculator, String date, String profile) {
			try {
				applyIfChanged(calculator, localModel);
				localModel.saveAndWait(profile, date);
			} catch (FoodException e) {
				System.out.println("No update needed");
			}
		}

		/**
		 * Throws FoodException to skip the save when the data matches. Otherwise the holder gets
		 * next(), which for a MeasurementRecord is a copy.
		 */
		private void applyIfChanged(Filterable filterable, ItemHolder model) throws FoodException {
			if (filterable.matches(model))
				throw new FoodException();
			model.accept(filterable.getCurrent().next());
		}
	}
