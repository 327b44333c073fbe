package net.dravator.temp.action;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInbackground off the main thread, with the listener called on the main thread before and after.
 */
public abstract class BaseAction {
	protected Context context;
	private Object data;
	private TaskListener taskListener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public BaseAction(Context context) {
		this.context = context;
	}

	public interface TaskListener {
		void onPreExecute();

		void onPostExecute();
	}

	public void setTaskListener(TaskListener taskListener) {
		this.taskListener = taskListener;
	}

	public Object getData() {
		return data;
	}

	protected void setData(Object data) {
		this.data = data;
	}

	protected abstract void doInbackground();

	public void execute(boolean inBackground) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (taskListener != null) {
					taskListener.onPreExecute();
				}
			}
		});
		Runnable task = new Runnable() {
			@Override
			public void run() {
				doInbackground();
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (taskListener != null) {
							taskListener.onPostExecute();
						}
					}
				});
			}
		};
		// Called off the main thread (one action from another's background), it runs right there, so the caller
		// goes on only once this action is done.
		if (inBackground && Looper.myLooper() == Looper.getMainLooper()) {
			new Thread(task).start();
		} else {
			task.run();
		}
	}
}
