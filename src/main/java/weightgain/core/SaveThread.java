/*
 * Runs one save off the calling thread by passing the holder, folder and date to the SaveListener.
 * For BodyDimensionsStorage, that listener writes the file and wakes the caller blocked in
 * saveAndWait.
 */
package weightgain.core;

import weightgain.core.callback.ItemHolder;
import weightgain.core.callback.SaveListener;

public class SaveThread extends Thread
	{
		private String userFolder;
		private String date;
		private SaveListener storage;
		private ItemHolder model;

		public SaveThread(ItemHolder model, String path, String date, SaveListener store) {
			this.userFolder = path;
			this.date = date;
			this.storage = store;
			this.model = model;
		}

		@Override
		public void run() {
			storage.notifyChanged(model, userFolder, date);
			System.out.println("Saved/Updated");
		}

	}
