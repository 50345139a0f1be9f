/*
 * Holds one profile's body measurements for a day and for the latest earlier day, read from and
 * written to a per-profile XML file through its own BodyDimensionsStorage. loadDimensions fills
 * the current slot from the day's node and the previous slot from the latest earlier dated node.
 * It then gives the attached calculator a clone of the record. saveAndWait writes the current slot
 * on a SaveThread and blocks until the storage signals. The loaded document is kept so getWeightOn
 * can look up other days.
 */
package weightgain.core.measurements;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;

import weightgain.core.AppPaths;
import weightgain.core.SaveThread;
import weightgain.core.UserStore;
import weightgain.core.callback.Chained;
import weightgain.core.callback.Filterable;
import weightgain.core.callback.ItemHolder;

public class BodyDimensionsModel extends MeasurementBase implements ItemHolder

	{
		private BodyDimensionsStorage storage = new BodyDimensionsStorage();
		private BodyCompositionCalculator calculator;
		private Document document;

		public BodyDimensionsModel(UserStore userData) {
			super(userData);
		}

		private void readRecord(Element dayNode, int currentEntry) {
			// Age, date parts, height and sex are not kept per slot, so whichever node is read
			// last sets them.
			currentRecord().age = Short.valueOf(dayNode.getChildText("Age"));
			currentRecord().day = dayNode.getChildText("Day");
			currentRecord().month = dayNode.getChildText("Month");
			currentRecord().year = dayNode.getChildText("Year");

			if (currentEntry == currentIndex) {
				record.currentValues.clear();
				for (Measurement measurement : Measurement.values()) {
					// Values are read by enum name in ordinal order, so list positions match
					// ordinals. A missing element makes the parse throw, which loadDimensions
					// reports as a load failure.
					record.currentValues.add(Double.valueOf(dayNode.getChildText(measurement.toString())));
				}
			} else {
				record.previousValues.clear();
				for (Measurement measurement : Measurement.values()) {
					record.previousValues.add(Double.valueOf(dayNode.getChildText(measurement.toString())));
				}
			}
			currentRecord().height = Double.valueOf(dayNode.getChildText("Height"));
			currentRecord().entryDates[currentEntry] = dayNode.getAttributeValue("date");

			// Any Sex text other than male is treated as female.
			if (dayNode.getChildText("Sex").equals("male"))
				currentRecord().male = true;
			else
				currentRecord().male = false;
		}

		public double getWeightOn(String date) {
			String weight = "0";
			String dateNode = "Date" + date;
			// Dashes are removed, so a dashed date names the same node as the compact form. With
			// no document, or no node for that date, the result is 0.
			dateNode = dateNode.replaceAll("-", "");
			if (document != null) {
				Element node = document.getRootElement().getChild(dateNode);
				if (node != null) {
					weight = node.getChildText("Weight");
				}
			}
			return Double.valueOf(weight);
		}

		public void loadDimensions(String profile, String date) {
			try {
				String profilePath = AppPaths.profilesDir + profile + "/BodyDimensions";
				String currentDay = "Date" + date;
				currentDay = currentDay.replaceAll("-", "");
				document = storage.load(profilePath);
				try {
					Element root = document.getRootElement();
					Element dayNode = root.getChild(currentDay);
					if (dayNode != null)
						readRecord(dayNode, currentIndex);
					else
						resetRecord(currentIndex, currentDay);

					// look for previous day
					int lastIndex = 0;
					// Dates compare as integers, which orders yyyyMMdd days. The loop keeps the
					// largest date strictly before the current one, and 0 means none was found.
					int currentEntry = Integer.valueOf(currentRecord().entryDates[currentIndex]);
					for (Element node : (List<Element>) root.getChildren()) {
						if (node.getAttribute("date") != null) {
							int attr = node.getAttribute("date").getIntValue();
							if (lastIndex < attr && attr < currentEntry)
								lastIndex = attr;
						}
					}
					if (lastIndex != 0) {
						String lastEntry = "Date" + lastIndex;
						readRecord(root.getChild(lastEntry), previousIndex);
					} else {
						resetRecord(previousIndex, "Empty");

					}

					// The calculator gets a clone, so its edits stay apart from this model until
					// saved.
					if (getCalculator() != null)
						getCalculator().copyFrom(this);
				} catch (Exception e) {
					e.printStackTrace();
					throw new Exception("Unable to load body dimensions file");
				}
			} catch (Throwable t) {
				throw sneakyThrow(t);
			}
		}

		public void loadToday(String userFolder) {
			Date todaysDate = new Date(Calendar.getInstance().getTimeInMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			String date = format.format(todaysDate);

			loadDimensions(userFolder, date);
		}

		public void saveAndWait(String userFolder, String date)
			{
				// This thread holds the model's lock from before the save thread starts until wait
				// releases it. The storage notifies while locked on the model, so the wake-up
				// cannot come before the wait. If interrupted, the method returns without waiting
				// for the write.
				synchronized (this) {
					new SaveThread(this, userFolder, date, storage).start();
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		private void resetRecord(int currentEntry, String currentDay) {
			final int measureCount = Measurement.values().length;
			if (currentEntry == currentIndex) {
				record.currentValues.clear();
				for (int n = 0; n < measureCount; n++) {
					record.currentValues.add(new Double(0));
				}
			} else {
				record.previousValues.clear();
				for (int n = 0; n < measureCount; n++) {
					record.previousValues.add(new Double(0));
				}
			}
			// A Date-prefixed day is kept without the prefix, while the Empty marker is stored
			// unchanged.
			currentRecord().entryDates[currentEntry] = currentDay.replaceFirst("Date", "");
		}

		@Override
		public void accept(Chained record) {
			this.record = (MeasurementRecord) record;
		}

		/**
		 * Keys match the names readRecord reads back, and only the current values are included.
		 */
		HashMap toMap() {
			HashMap m = new HashMap();
			m.put("Age", Short.toString(currentRecord().age));
			m.put("Day", currentRecord().day);
			m.put("Month", currentRecord().month);
			m.put("Year", currentRecord().year);
			m.put("Height", Double.toString(currentRecord().height));
			for (Measurement measurement : Measurement.values()) {
				m.put(measurement.toString(), Double.toString(((Double) record.currentValues.get(measurement.ordinal())).doubleValue()));
			}
			if (currentRecord().male)
				m.put("Sex", "male");
			else
				m.put("Sex", "female");
			return m;
		}

		@Override
		public MeasurementRecord getItem() {
			// Returns a clone, so changes to it do not reach this model's record.
			return (MeasurementRecord) record.clone();
		}

		public BodyCompositionCalculator getCalculator() {
			return this.calculator;
		}

		public void setRecord(Filterable item) {
			this.calculator = (BodyCompositionCalculator) item;

		}

		// Rethrows a checked exception without declaring it.
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
			throw (T) t;
		}

	}
