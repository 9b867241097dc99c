package com.branevel.lib;

public class LoadingSpinner extends Thread {
	private LoadProgressListener statusView;

	private int frameIndex = -1;

	String nextFrame () {
		frameIndex++;
		if(frameIndex > 3 || frameIndex<0 )  {
			frameIndex=0;
		}

		if ( frameIndex == 0) {
			return "||";
		}
		else if (frameIndex == 1) {
			return "||";
		}
		else if (frameIndex == 2) {
			return "||";
		}
		else if (frameIndex == 3) {
			return "||";
		}
		else return "";

	}

	private boolean stopped = false;

	// Ends the loop and waits for it: a Thread.stop that lands while a frame is painted leaves
	// the AWT lock held and the program frozen.
	public void resetStop() {
		stopped = true;
		interrupt();
		try {
			join();
		} catch (InterruptedException e) {
		}
		statusView.reset();
	}

	public void run()
	{
		if(statusView ==null) return;
		while(!stopped)  {
			statusView.setLoadText(nextFrame());
			try{
				Thread.sleep(400);
			}catch (InterruptedException ge){
				statusView.reset();
			}
		}

	}

	public LoadingSpinner(LoadProgressListener status)	{
		statusView = status;
	}




}
